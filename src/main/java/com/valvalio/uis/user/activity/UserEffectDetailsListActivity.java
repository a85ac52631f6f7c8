/*
 * Lists the people who agreed with one impression, fetched page by page, with a head count above
 * the first row. start passes the impression id and name; handleIntent reads them and initViews
 * runs loadDetails. loadDetails uses the status layout and builds the RecyclerView on the first
 * non-empty page. Pull-to-refresh calls reloadList for page 0 and load-more calls loadMore with
 * the page counter; all three fill the shared items list that the adapter draws through bindItem.
 */
package com.valvalio.uis.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.UserEffectListBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserEffectDetailsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, OnRefreshListener, LoadMoreWrapper.OnLoadMoreListener {

    /**
     * These keys are shared by start and handleIntent and must stay in step.
     */
    private static final String impressionIdKey = "impressionId";
    private static final String impressionNameKey = "impressionName";

    private String impressionId;
    private String impressionName;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    /**
     * Created over items in setupRecyclerView, so it stays null until a non-empty first page
     * arrives.
     */
    private CommonAdapter<UserEffectListBean.ListBean> adapter;

    @Override
    protected void handleIntent() {
        impressionId = getIntent().getStringExtra(impressionIdKey);
        impressionName = getIntent().getStringExtra(impressionNameKey);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        tvTitleLayout.setTitle(impressionName);
        // 加载列表
        loadDetails();
        stateLayout.setOnRequestRetryListener(() -> loadDetails());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_effect_details_list;
    }

    /**
     * Next page to request. Each successful load adds one and a refresh resets it to 1: the
     * initial page 0 sets it to 1, then a load-more fetches page 1 and sets it to 2.
     */
    private int page = 0;
    private List<UserEffectListBean.ListBean> items = new ArrayList<>();

    /**
     * 加载印象
     */
    private void loadDetails(){
        // The loading state stays until handleList chooses content or empty, or requestFinish
        // shows the error view.
        stateLayout.showLoading();
        UserRequest.INSTANCE.getUserImpressionList(page, impressionId, new EmbaSubscriber<UserEffectListBean>() {
            @Override
            public void onNext(UserEffectListBean result) {
                handleList(result);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleList(UserEffectListBean details) {
                if (!CollectionUtils.isEmpty(details.getList())){
                    stateLayout.showContent();
                    items.clear();
                    // The adapter and both refresh listeners are rebuilt each time this path
                    // succeeds.
                    setupRecyclerView();
                    // 为列表第一行添加人数信息
                    details.getList().get(0).setFirst(true);
                    // Only the page's first row carries the total from listCount, which bindItem
                    // shows as the head count.
                    details.getList().get(0).setListCount(details.getListCount());
                    items.addAll(details.getList());
                    adapter.notifyDataSetChanged();
                    page++;
                }else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    private void setupRecyclerView(){

        // SmartRefreshLayout calls back into onRefresh(RefreshLayout) and
        // onLoadMore(RefreshLayout) below.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        swipeRefreshLayout.setOnLoadMoreListener(this);

        adapter = new CommonAdapter<UserEffectListBean.ListBean>(this, R.layout.activity_user_effect_details_list_item, items) {
            @Override
            protected void convert(ViewHolder holder, UserEffectListBean.ListBean model, int position) {
                if (holder == null || model == null){
                    return;
                }
                bindItem(holder, model);
            }
        };

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    /**
     * Only a row flagged as first shows the count label; other rows hide it explicitly because
     * recycled views keep the earlier visibility.
     */
    private void bindItem(ViewHolder holder, UserEffectListBean.ListBean item){

        TextView tvCountLabel = holder.getView(R.id.tvCountLabel);
        if (item.isFirst()){
            tvCountLabel.setVisibility(View.VISIBLE);
            tvCountLabel.setText(getString(R.string.card_effect_person_count, String.valueOf(item.getListCount())));
        }else{
            tvCountLabel.setVisibility(View.GONE);
        }

        ((SimpleDraweeView) holder.getView(R.id.simpleDrawView)).setImageURI(item.getHeadImgUrl());
        ((TextView) holder.getView(R.id.tvUserName)).setText(item.getRealName());
        ((TextView) holder.getView(R.id.tvSchoolName)).setText(getString(R.string.school_and_class, item.getSchool(), item.getSessional()));
        ((TextView) holder.getView(R.id.tv_lautch_title)).setText(getString(R.string.company_and_position, item.getCustomerName(), item.getPosition()));
        ((SimpleDraweeView) holder.getView(R.id.authIcon)).setImageURI(item.getAuthIcon());
        // 设置Vip标签
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.vipIcon);
        ScreenUtils.DensityHelper.loadIcon(simpleDraweeView, item.getVipIcon());
        holder.getConvertView().setOnClickListener(v -> {
            // A row click opens that user's card page with their id and name.
            EmbaCardActivity.start(this, item.getUserId(), item.getRealName());
        });
    }

    /**
     * 重新加载列表
     */
    private void reloadList(){
        // Always requests page 0. A non-empty result replaces the rows and sets page to 1, so the
        // next load-more fetches page 1. An empty result keeps the old rows and page.
        UserRequest.INSTANCE.getUserImpressionList(0, impressionId, new EmbaSubscriber<UserEffectListBean>() {
            @Override
            public void onNext(UserEffectListBean result) {
                handleList(result);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            public void handleList(UserEffectListBean details) {
                swipeRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(details.getList())){
                    items.clear();
                    // 为列表第一行添加人数信息
                    details.getList().get(0).setFirst(true);
                    details.getList().get(0).setListCount(details.getListCount());
                    items.addAll(details.getList());
                    adapter.notifyDataSetChanged();
                    page = 1;
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore(){
        UserRequest.INSTANCE.getUserImpressionList(page, impressionId, new EmbaSubscriber<UserEffectListBean>() {
            @Override
            public void onNext(UserEffectListBean result) {
                handleList(result);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishLoadMore(false);
            }

            public void handleList(UserEffectListBean details) {
                // A non-empty page is appended and advances the counter. An empty page ends
                // load-more in the no-more-data state and leaves the rows and page unchanged.
                if (!CollectionUtils.isEmpty(details.getList())){
                    stateLayout.showContent();
                    // The new page is appended after the shown rows, and its first row is not
                    // marked.
                    items.addAll(details.getList());
                    adapter.notifyDataSetChanged();
                    page++;
                    swipeRefreshLayout.finishLoadMore(true);
                }else{
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Packs the impression id and name into a Bundle under the keys above and launches this screen
     * through startActivity2.
     */
    public static void start(Context context, String impressionId, String impressionName){
        Bundle args = new Bundle();
        args.putString(impressionIdKey, impressionId);
        args.putString(impressionNameKey, impressionName);
        startActivity2(context, UserEffectDetailsListActivity.class, args);
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        reloadList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reloadList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }
}
