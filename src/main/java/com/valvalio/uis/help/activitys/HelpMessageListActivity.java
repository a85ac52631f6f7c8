/*
 * Shows one user's publishes as a paged list, fetched through CooperationApi getPublishes, with
 * pull-to-refresh and load-more. handleIntent reads the user id, name and publish type from the
 * intent extras, and initViews then sets the title and calls loadData. The first non-empty reply
 * builds the RecyclerView and adapter and registers this activity as the refresh and load-more
 * listener, so those callbacks only start after the adapter exists. The shared pageIndex is the
 * next page to ask for: every non-empty page advances it, and refresh resets it to 1.
 */
package com.valvalio.uis.help.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.user.views.HelpResourceView;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子列表
 **/
public class HelpMessageListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra keys, plus the publish type value that selects the resource title; any type
     * other than TYPE_HELP or TYPE_RESOURCE, null included, gets the demand title.
     */
    private static final String KEY_PUBLISH_TYPE = "publishType",
            KEY_USER_ID = "userId",
            KEY_USER_NAME = "userName",
            TYPE_RESOURCE = "2";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    private String publishType;
    private String userId, userName;
    private static final String TYPE_HELP = "1";
    private List<PlatformPublishBean> publishList = new ArrayList<>();
    private CommonAdapter<PlatformPublishBean> adapter;
    /**
     * Next page number to request; it starts at 0, so the first load asks for page 0 and moves
     * this to 1.
     */
    private int pageIndex = 0;

    @Override
    protected void handleIntent() {
        publishType = getIntent().getStringExtra(KEY_PUBLISH_TYPE);
        userId = getIntent().getStringExtra(KEY_USER_ID);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_message_list_activity;
    }

    @Override
    protected void initViews() {
        // The title is set only when both the id and the name arrived, so start(Context) with no
        // extras keeps the layout's default title.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            if (TYPE_HELP.equals(publishType)) {
                tvTitleLayout.setTitle(userName + "的互助");
            } else if (TYPE_RESOURCE.equals(publishType)) {
                tvTitleLayout.setTitle(userName + "的资源");
            } else {
                tvTitleLayout.setTitle(userName + "的需求");
            }
        }
        // Retry repeats loadData with the current pageIndex, which is still 0 if no page has
        // loaded yet.
        stateLayout.setOnRequestRetryListener(() -> retryLoad());
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // The right-hand action opens PublishHelpActivity with the value 1, whatever type this
        // list shows.
        tvTitleLayout.setRightText("发求助", Color.parseColor("#F14400"), 14, v -> PublishHelpActivity.start(this, 1));
        loadData();
    }

    private void retryLoad() {
        loadData();
    }

    private void loadMore() {
        CooperationApi.CooperationConcernRequest.getPublishes(pageIndex, userId, publishType, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleList((List<PlatformPublishBean>) o);
            }

            // A non-empty page is appended and advances pageIndex; an empty page tells the layout
            // there is no more data, and pageIndex stays put.
            public void handleList(List<PlatformPublishBean> resultlist) {
                if (!CollectionUtils.isEmpty(resultlist)) {
                    pageIndex++;
                    publishList.addAll(resultlist);
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    private void loadData() {
        stateLayout.showLoading();
        CooperationApi.CooperationConcernRequest.getPublishes(pageIndex, userId, publishType, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleList((List<PlatformPublishBean>) o);
            }

            // Empty replies show the empty state and leave pageIndex unchanged. Otherwise a new
            // adapter is built, the list is cleared and refilled, and pageIndex moves on, e.g. 10
            // rows from page 0 leave pageIndex at 1.
            public void handleList(List<PlatformPublishBean> resultlist) {
                if (CollectionUtils.isEmpty(resultlist)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    setupRecyclerView();
                    publishList.clear();
                    pageIndex++;
                    publishList.addAll(resultlist);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }
        });
    }

    private void setupRecyclerView() {
        // Width for three items after three 10dp gaps and two 7dp gaps, e.g. 1080px wide at
        // density 3: (1080 - 90 - 42) / 3 = 316px.
        int itemWidth = (int) ((ScreenUtils.DensityHelper.getScreenWidth(this) - ScreenUtils.DensityHelper.dp2pxFloat(this, 10.0F) * 3.0F - ScreenUtils.DensityHelper.dp2pxFloat(this, 7.0F) * 2.0F) / 3.0F);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, -2);
        int leftMargin = ScreenUtils.DensityHelper.dp2px(this, 5);
        int topMargin = 0;
        int rightMargin = ScreenUtils.DensityHelper.dp2px(this, 5);
        int bottomMargin = 0;
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        // Listeners are registered here rather than in initViews, so onRefresh and onLoadMore
        // never run while adapter is still null.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter = new CommonAdapter<PlatformPublishBean>(this, R.layout.help_platform_publish_item_wrapper, publishList) {
            @Override
            protected void convert(ViewHolder holder, PlatformPublishBean item, int position) {
                // Null rows are left unbound. The cast requires the root of the item layout to be
                // a HelpResourceView, or binding throws ClassCastException.
                if (item != null) {
                    ((HelpResourceView) holder.getConvertView()).populate(HelpMessageListActivity.this, item);
                }
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);

    }


    /**
     * Opens the list with no extras, so userId, publishType and userName are null and requests are
     * sent with null filters.
     */
    public static void start(Context context) {
        startActivity3(context, HelpMessageListActivity.class);
    }

    /**
     * Argument order is userId, publishType, userName; each is put under its own key, so swapping
     * arguments silently swaps the extras.
     */
    public static void start(Context context, String userId, String publishType, String userName) {
        Bundle args = new Bundle();
        args.putString(KEY_PUBLISH_TYPE, publishType);
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_USER_NAME, userName);
        startActivity2(context, HelpMessageListActivity.class, args);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh starts again from the first page. If the reply is empty, pageIndex and
        // the old rows stay as they were.
        CooperationApi.CooperationConcernRequest.getPublishes(0, userId, publishType, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleList((List<PlatformPublishBean>) o);
            }

            public void handleList(List<PlatformPublishBean> resultlist) {
                // The refresh spinner is finished as successful before the result is checked, even
                // for an empty reply.
                smartRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(resultlist)) {
                    publishList.clear();
                    // Page 0 was just reloaded, so the next load-more asks for page 1.
                    pageIndex = 1;
                    publishList.addAll(resultlist);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadMore();
    }
}
