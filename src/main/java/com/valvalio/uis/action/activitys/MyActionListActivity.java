/*
 * Fetches a user's activities page by page from ActivityApi.loadMySelfActivities and shows them in
 * a RecyclerView; the request uses the type and the optional activity id from the launching
 * extras. Three request paths share dataList and pageIndex: loadData fills the list on first show
 * or on retry and drives the StatusLayout, refreshData replaces the list with page 0, and
 * onLoadMore appends the page that pageIndex names. After each non-empty page, pageIndex names the
 * next page to fetch. For the "publish" type, tapping a row whose handle flag is not "3" opens
 * PublishActionActivity for that activity; every other tap opens ActionDetailActivity.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MyActionBean;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.LoadMoreLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of the user's activities of one type, given by the "type" extra. A
 * ActivityListUpdateEvent reloads it starting from page 0.
 */
public class MyActionListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Keys shared by the start methods and handleIntent.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ACTIVITY_ID = "activityId";

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private String type;
    private String title;
    private String activityId;

    /**
     * The list given to the adapter when it is built; the load paths change it in place and then
     * call notifyDataSetChanged.
     */
    private List<MyActionBean.ListBean> dataList = new ArrayList<>();
    private CommonAdapter<MyActionBean.ListBean> adapter;
    private LoadMoreLayout loadMoreLayout;

    /**
     * The next page to request. The first non-empty load of page 0 leaves it at 1, and one
     * load-more of page 1 leaves it at 2. A non-empty refresh then resets it to 1.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.user_action_list_activity;
    }

    /**
     * This overload leaves EXTRA_ACTIVITY_ID unset, so handleIntent reads null for activityId.
     */
    public static void start(Context context, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TITLE, title);
        startActivity2(context, MyActionListActivity.class, bundle);
    }

    public static void start(Context context, String type, String activityId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_ACTIVITY_ID, activityId);
        startActivity2(context, MyActionListActivity.class, bundle);
    }

    @Override
    protected void handleIntent() {
        // Any missing extra gives null; a null type never matches "publish", so every row then
        // opens the detail screen.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy, so refresh events stop reaching the screen once it
        // is destroyed.
        EventBus.getDefault().register(this);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        tvTitleLayout.setTitle(title);
        initRecycler();
        loadData();
    }

    /**
     * Only initViews calls this, once, before the first load. After that adapter and
     * loadMoreLayout are set.
     */
    private void initRecycler() {
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Retry repeats loadData with the current pageIndex.
        stateLayout.setOnRequestRetryListener(this::reloadData);
        recycleView.setLayoutManager(new LinearLayoutManager(MyActionListActivity.this));

        loadMoreLayout = new LoadMoreLayout(this);
        // The footer's height is 35 dp, converted to pixels for this device.
        loadMoreLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.DensityHelper.dp2px(this, 35f)));

        adapter = new CommonAdapter<MyActionBean.ListBean>(MyActionListActivity.this, R.layout.user_action_list_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, MyActionBean.ListBean bean, int position) {
                // A null row is skipped, and the recycled holder keeps whatever it showed last.
                if (bean != null) {
                    ActionCellView actionCellView = (ActionCellView) holder.getView(R.id.actionCellView);
                    actionCellView.bindData(bean.getActivityImageUrl(), bean.getTheme(), bean.getActivityDate(), bean.getActivityCity(),
                            bean.getLabel());
                    actionCellView.setOnClickListener(view -> {
                        // The constant goes first in each equals call, so a null type or a null
                        // handle flag fails the test instead of throwing.
                        if ("publish".equals(type)) {
                            if ("3".equals(bean.getHandleFlag())) {
                                ActionDetailActivity.start(MyActionListActivity.this, bean.getActivityId());
                            } else {
                                PublishActionActivity.PublishActionBuilder.builder((MyActionListActivity.this)).withActionId(bean.getActivityId()).withFullBack(true).start();
                            }
                        } else {
                            ActionDetailActivity.start(MyActionListActivity.this, bean.getActivityId());
                        }
                    });
                    // Only "publish" rows set a state from the handle flag; other types never call
                    // setActionState.
                    if ("publish".equals(type)) {
                        actionCellView.setActionState(bean.getHandleFlag());
                    }
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyActionRefreshEvent(ActivityListUpdateEvent event) {
        if (event != null) {
            // The event only serves as a signal; none of its contents are read.
            refreshData();
        }
    }

    private void reloadData() {
        loadData();
    }

    private void loadData() {
        // The loading view stays until handleList shows either the empty view or the content.
        stateLayout.showLoading();
        ActivityApi.loadMySelfActivities(type, activityId, pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object newsArticleBean) {
                // Unchecked cast of the subscriber's payload; a payload that is not a list fails
                // here with ClassCastException.
                List<MyActionBean.ListBean> list = (List<MyActionBean.ListBean>) newsArticleBean;
                handleList(list);
            }

            @Override
            public void requestFinish() {
                // requestFinish switches the screen to the error view, whose retry listener calls
                // reloadData.
                stateLayout.showError();
            }

            public void handleList(List<MyActionBean.ListBean> list) {
                // A null or empty list shows the empty view and leaves pageIndex and dataList as
                // they were.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // A page shorter than 10 is treated as the last: 7 rows mark the footer
                    // complete, while 10 rows keep it loading.
                    if (list.size() < 10) {
                        loadMoreLayout.showComplete();
                    } else {
                        loadMoreLayout.showLoading();
                    }
                    pageIndex++;
                    // The list is replaced rather than appended to, so it holds only this page.
                    dataList.clear();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshData() {
        // a refresh always starts again from the first page
        ActivityApi.loadMySelfActivities(type, activityId, 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object newsArticleBean) {
                List<MyActionBean.ListBean> list = (List<MyActionBean.ListBean>) newsArticleBean;
                handleList(list);
            }

            @Override
            public void requestFinish() {
                // Ends the refresh spinner with the failure flag.
                smartRefreshLayout.finishRefresh(false);
            }

            public void handleList(List<MyActionBean.ListBean> list) {
                // The spinner is stopped as successful before the list is checked, so an empty
                // result still ends the refresh but keeps the old rows and pageIndex.
                smartRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.size() < 10) {
                        loadMoreLayout.showComplete();
                    } else {
                        loadMoreLayout.showLoading();
                    }
                    // The next load-more fetches page 1, the page after the page 0 just shown.
                    pageIndex = 1;
                    dataList.clear();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // pull to refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    // load the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex only moves after a non-empty page, so after an empty or failed request a later
        // load-more asks for the same page again.
        ActivityApi.loadMySelfActivities(type, activityId, pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object newsArticleBean) {
                List<MyActionBean.ListBean> list = (List<MyActionBean.ListBean>) newsArticleBean;
                handleList(list);
            }

            public void handleList(List<MyActionBean.ListBean> list) {
                if (CollectionUtils.isEmpty(list)) {
                    // An empty page puts the refresh layout in its no-more-data state and leaves
                    // pageIndex and the list untouched.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (list.size() < 10) {
                        loadMoreLayout.showComplete();
                    } else {
                        loadMoreLayout.showLoading();
                    }
                    pageIndex++;
                    // Appends, unlike loadData and refreshData, which replace the list's contents.
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void requestFinish() {
                // Ends the load-more footer with the failure flag.
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }
}
