/*
 * Shows the paged activity list inside a SmartRefreshLayout with pull-to-refresh and load-more.
 * Its header buttons open search and publishing after an AppPermissionConfig check and open
 * messages directly. The first load drives the StatusLayout and, on a non-empty result, creates
 * the adapter and attaches the refresh listeners; later refreshes and load-more requests only talk
 * to the refresh layout. All paths share items and page, and an ActivityListUpdateEvent triggers
 * an automatic refresh.
 */
package com.valvalio.uis.action.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.uis.action.activitys.PlatformActionApplyActivity;
import com.valvalio.uis.action.activitys.PublishActionActivity;
import com.valvalio.uis.action.adapter.ActionDetailsAdapter;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    @BindView(R.id.ivMessage)
    ImageView ivMessage;

    @BindView(R.id.tvRightIcon)
    TextView tvRightIcon;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    @BindView(R.id.ivPersonalPublish)
    ImageView ivPersonalPublish;

    /**
     * One list instance for the fragment's lifetime; bindFirstPage clears it and appendPage
     * extends it.
     */
    private List<MultiItem> items = new ArrayList<>();
    private ActionDetailsAdapter adapter;
    /**
     * Next page index to request: bindFirstPage leaves it at 1 and each appendPage adds 1, so
     * load-more after a first page asks for 1, then 2.
     */
    private int page = 0;
    /**
     * Set in onAttach by casting the context, which must be a FragmentActivity.
     */
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed for the whole fragment lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.action_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivSearch.setOnClickListener(
                v -> {
                    ToastUtil.showToast("ActivityPage_search");
                    AppPermissionConfig.INSTANCE.checkPermission(
                            activity,
                            "activity_search",
                            () -> EmbaSearchActivity.start(activity, 3));
                });

        // Unlike search and publish, messages open without a permission check.
        ivMessage.setOnClickListener(v -> UserMessageActivity.Companion.start(activity));
        tvRightIcon.setOnClickListener(
                v -> {
                    ToastUtil.showToast("ActivityPage_releaseActivity");
                    AppPermissionConfig.INSTANCE.checkPermission(
                            activity,
                            "activity_publish",
                            () -> PublishActionActivity.PublishActionBuilder.builder(activity).start());
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionRefreshEvent(ActivityListUpdateEvent event) {
        // The null check skips events that arrive before the views are bound or after unbind has
        // cleared them.
        if (event != null && smartRefreshLayout != null) {
            // Posted so that it runs after the current layout pass. autoRefresh triggers onRefresh,
            // which calls refresh.
            smartRefreshLayout.post(
                    () -> {
                        smartRefreshLayout.autoRefresh();
                    });
        }
    }

    private void retry() {
        loadFirstPage();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retry reruns the full first load with its loading state.
        stateLayout.setOnRequestRetryListener(this::retry);

        ivPersonalPublish.setOnClickListener(
                view ->
                        AppPermissionConfig.INSTANCE.checkPermission(
                                activity,
                                "activity_publish",
                                () -> PlatformActionApplyActivity.launch(activity)));

        // Loads the first page; loadFirstPage resets page to 0.
        loadFirstPage();
    }

    @SuppressLint({"InflateParams"})
    private void setupList() {
        if (isAdded()) {
            smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
            smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

            adapter = new ActionDetailsAdapter(activity, items);
            recycleView.setLayoutManager(new LinearLayoutManager(activity));
            recycleView.setAdapter(adapter);
        }
    }

    /** 第一页活动列表的数据 */
    private void loadFirstPage() {
        stateLayout.showLoading();
        page = 0;
        ActivityApi.loadActivities(
                page,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object entity) {
                        onResult((ActionBean) entity);
                    }

                    // Results that arrive after the fragment is detached are dropped. Content
                    // needs only one of getBanna or getList to be non-empty.
                    public void onResult(ActionBean action) {
                        if (!isAdded()) {
                            return;
                        }
                        if (CollectionUtils.isEmpty(action.getBanna())
                                && CollectionUtils.isEmpty(action.getList())) {
                            stateLayout.showEmpty();
                        } else {
                            stateLayout.showContent();
                            setupList();
                            bindFirstPage(action);
                        }
                    }

                    @Override
                    public void requestFinish() {
                        stateLayout.showError();
                    }
                });
    }

    /**
     * Replaces all rows: an optional type 1 row holding the whole getBanna list, then one type 2
     * row per list entry, with the first entry flagged. For example, a banner list and three
     * entries give four rows.
     */
    private void bindFirstPage(ActionBean action) {
        items.clear();
        if (!CollectionUtils.isEmpty(action.getBanna())) {
            items.add(new MultiItem(1, action.getBanna()));
        }

        if (action.getList() != null) {
            for (int i = 0; i < action.getList().size(); i++) {
                ActionBean.ListBean it = action.getList().get(i);
                if (i == 0) {
                    it.setFirst(true);
                }
                items.add(new MultiItem(2, it));
            }
        }
        page++;
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests page 0 and enables load-more again; paging restarts when the result arrives.
     */
    private void refresh() {
        smartRefreshLayout.setNoMoreData(false);
        smartRefreshLayout.setEnableLoadMore(true);
        ActivityApi.loadActivities(
                0,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object entity) {
                        onResult((ActionBean) entity);
                    }

                    public void onResult(ActionBean action) {
                        smartRefreshLayout.finishRefresh(true);
                        // No list or fewer than 10 entries marks no more data, e.g. 7 entries stop
                        // load-more at once, while 10 keep it available.
                        if (action.getList() == null || action.getList().size() < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Reset before bindFirstPage so page ends at 1, the same as after a fresh
                        // first load.
                        page = 0;
                        bindFirstPage(action);
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * New entries go after the existing rows without a first flag, then page advances to the next
     * index.
     */
    private void appendPage(ActionBean action) {
        if (action.getList() != null) {
            for (int i = 0; i < action.getList().size(); i++) {
                items.add(new MultiItem(2, action.getList().get(i)));
            }
        }
        page++;
        adapter.notifyDataSetChanged();
    }

    public static ActionFragment newInstance() {
        return new ActionFragment();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ActivityApi.loadActivities(
                page,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object entity) {
                        onResult((ActionBean) entity);
                    }

                    public void onResult(ActionBean action) {
                        if (!CollectionUtils.isEmpty(action.getList())) {
                            smartRefreshLayout.finishLoadMore();
                            appendPage(action);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }
}
