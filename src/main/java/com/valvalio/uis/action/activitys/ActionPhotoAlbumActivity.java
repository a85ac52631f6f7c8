/*
 * Shows one activity's photos in a three-column grid, loaded PAGE_SIZE at a time from
 * ActivityApi.loadMessageImages with the id taken from the intent. The first load goes through the
 * status layout and, once it returns photos, builds the adapter and registers the refresh and
 * load-more callbacks, so pulling has no listener until then. Each non-empty page advances
 * pageIndex, which load-more sends as the next page number; refresh asks for page 0 and replaces
 * the list. Tapping a photo opens a preview of the imglimurl values of every loaded photo,
 * starting at the tapped position.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.weight.GridSpacingItemDecoration;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情-活动相册
 */
public class ActionPhotoAlbumActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout) SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView) RecyclerView recycleView;
    @BindView(R.id.stateLayout) StatusLayout stateLayout;
    /**
     * The first load treats a page with fewer than 21 photos as the last one.
     */
    private static final int PAGE_SIZE = 21;
    private List<ImageUrlBean> photos = new ArrayList<>();
    private static final String ACTION_ID_KEY = "actionId";
    private int pageIndex = 0;
    private String actionId;
    /**
     * One square params object, sized in initViews, that every cell shares.
     */
    private ViewGroup.MarginLayoutParams itemLayoutParams;
    private CommonAdapter<ImageUrlBean> adapter;

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        actionId = intent.getStringExtra(ACTION_ID_KEY);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // Example: a 1080 px screen with 10dp equal to 30 px gives (1080 - 3 * 30) / 3 = 330 px
        // per cell; integer division drops any remainder.
        int width = DensityHelper.getScreenWidth(this);
        int spanSize = 3;
        int spacing = DensityHelper.dp2px(this, 10.0F);
        int itemWidth = (width - spanSize * spacing) / 3;
        itemLayoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemWidth);
        // Loads pageIndex 0 on the first call; the retry listener below calls it again with
        // whatever pageIndex holds then.
        loadPhotos();
        stateLayout.setOnRequestRetryListener(this::loadPhotos);
    }
    
    /**
     * Shows loading, then asks for the page at pageIndex with PAGE_SIZE; an empty result switches
     * to the empty view and changes nothing else.
     */
    private void loadPhotos() {
        stateLayout.showLoading();
        ActivityApi.loadMessageImages(actionId, pageIndex, PAGE_SIZE, new EmbaSubscriber<List<ImageUrlBean>>() {
            @Override
            public void onNext(List<ImageUrlBean> imageUrlBeans) {
                handleResult(imageUrlBeans);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleResult(List<ImageUrlBean> imageUrlBeans) {
                if (!CollectionUtils.isEmpty(imageUrlBeans)) {
                    stateLayout.showContent();
                    photos.clear();
                    // initAdapter also registers the refresh and load-more callbacks, so they are
                    // attached only from here.
                    initAdapter();
                    // Goes from 0 to 1 on the first success, so the next load-more requests page
                    // 1.
                    pageIndex++;
                    photos.addAll(imageUrlBeans);
                    adapter.notifyDataSetChanged();
                    // Example: 15 photos is fewer than 21, so load-more is marked finished;
                    // exactly 21 ends the refresh state and clears the no-more-data flag so more
                    // can load.
                    if (imageUrlBeans.size() < PAGE_SIZE) {
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        swipeRefreshLayout.finishRefresh(true);
                        swipeRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Registers this activity for both refresh callbacks, then builds the photo adapter and
     * attaches it to a three-column grid with 10dp spacing.
     */
    private void initAdapter() {
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        swipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter = new CommonAdapter<ImageUrlBean>(this, R.layout.action_photo_album_item, photos) {
            @Override
            protected void convert(ViewHolder viewHolder, ImageUrlBean bean, int position) {
                if (bean != null) {
                    // The item layout's root view is itself the SimpleDraweeView, which is what
                    // makes this cast hold.
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) viewHolder.getConvertView();
                    // Applying the shared params makes every cell the same square size.
                    simpleDraweeView.setLayoutParams(itemLayoutParams);
                    simpleDraweeView.setImageURI(bean.getImgviewurl());
                    simpleDraweeView.setOnClickListener(view -> {
                        // The URL list is built again on each tap from the current photos, so it
                        // includes pages loaded after this row was bound; position indexes into it
                        // because it keeps the same order.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (ImageUrlBean imageUrlBean : photos) {
                            imageUrls.add(imageUrlBean.getImglimurl());
                        }
                        PhotoPreviewLauncher.previewPhotos(ActionPhotoAlbumActivity.this, imageUrls, position);
                    });
                }
            }
        };
        recycleView.addItemDecoration(new GridSpacingItemDecoration(3, DensityHelper.dp2px(this, 10.0F), true));
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setAdapter(adapter);
    }

    private void refreshPhotos() {
        // Paging is reset once the result arrives, and setNoMoreData(false) and setEnableLoadMore(true) run before the result
        // arrives.
        swipeRefreshLayout.setNoMoreData(false);
        swipeRefreshLayout.setEnableLoadMore(true);
        ActivityApi.loadMessageImages(actionId, 0, PAGE_SIZE, new EmbaSubscriber<List<ImageUrlBean>>() {
            @Override
            public void onNext(List<ImageUrlBean> imageUrlBeans) {
                // Reset before handling so the increment below makes it 1; after an empty refresh
                // it stays 0.
                pageIndex = 0;
                handleRefreshResult(imageUrlBeans);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            public void handleRefreshResult(List<ImageUrlBean> imageUrlBeans) {
                swipeRefreshLayout.finishRefresh(true);
                // A non-empty refresh replaces the whole list with page 0 and redraws.
                if (!CollectionUtils.isEmpty(imageUrlBeans)) {
                    photos.clear();
                    pageIndex++;
                    photos.addAll(imageUrlBeans);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.finishRefresh(true);
                } else {
                    // An empty refresh leaves the photos already shown and turns load-more off
                    // until the next refresh turns it back on.
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Asks for the page at pageIndex; photos that arrive are appended and advance pageIndex, and
     * an empty page turns load-more off.
     */
    private void loadMorePhotos() {
        ActivityApi.loadMessageImages(actionId, pageIndex, PAGE_SIZE, new EmbaSubscriber<List<ImageUrlBean>>() {
            @Override
            public void onNext(List<ImageUrlBean> imageUrlBeans) {
                handleMoreResult(imageUrlBeans);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishLoadMore(false);
            }

            public void handleMoreResult(List<ImageUrlBean> imageUrlBeans) {
                if (!CollectionUtils.isEmpty(imageUrlBeans)) {
                    pageIndex++;
                    photos.addAll(imageUrlBeans);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.finishLoadMore(true);
                } else {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Stores actionId under the key handleIntent reads and opens the screen through
     * BaseActivity.startActivity2.
     */
    public static void start(Context context, String actionId) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_ID_KEY, actionId);
        BaseActivity.startActivity2(context, ActionPhotoAlbumActivity.class, bundle);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reached only after initAdapter has registered this activity as the listener.
        refreshPhotos();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Triggered by the refresh layout when the grid is pulled past its end.
        loadMorePhotos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_photo_album;
    }
}
