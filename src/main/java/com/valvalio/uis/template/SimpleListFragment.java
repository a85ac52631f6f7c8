/*
 * Fragment counterpart of the list activity: it binds the same layout, hides the title bar,
 * creates a ListPresenter in onViewReady and starts the first-page load in onActivityCreated.
 * Presenter callbacks map onto StatusLayout and SmartRefreshLayout the same way, with pull-down
 * reloading from page 0 and load-more appending. It also exposes the held item list to subclasses
 * for reading and in-place removal, plus switches for load-more and auto load-more.
 */
package com.valvalio.uis.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseFragment;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SimpleListFragment<T, K> extends BaseFragment implements ListContract.View2<T>, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tt_title_layout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    private ListContract.Presenter presenter;

    private List<K> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void onViewReady() {
        // onActivityCreated calls loadFirstPage on presenter, so this must have run before it.
        onResult(new ListPresenter(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared layout's title bar is not used in the fragment.
        tvTitleLayout.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(createAdapter(items));
        // Unlike the activity, there is no shouldLoadOnStart switch: the first page is always
        // requested here.
        presenter.loadFirstPage(getParams());
        statusLayout.setOnRequestRetryListener(() -> presenter.loadFirstPage(getParams()));
    }

    protected void setRefreshing(boolean refresh){
        // Sets the layout's load-more flag; finishLoading passes false, resetRefresh passes true.
        smartRefreshLayout.setEnableLoadMore(refresh);
    }

    protected void setLoadMoreEnabledNow(boolean enable){
        // Controls whether load-more triggers automatically on reaching the list end, separate
        // from the enable flag.
        smartRefreshLayout.setEnableAutoLoadMore(enable);
    }

    protected List<K> getItems() {
        // Returns the live list, not a copy, so changes made by callers are seen by showData and
        // mergeItems.
        return items;
    }

    @Override
    public void showData(List<T> items, boolean isRefresh) {
        // Same rule as the activity: non-refresh results replace the list, refresh results extend
        // it through mergeItems.
        if (!isRefresh && !CollectionUtils.isEmpty(this.items)) {
            this.items.clear();
        }
        mergeItems(this.items,items);
    }

    protected abstract void mergeItems(List<K> source,List<T> target);

    @Override
    public void hideLoading() {
        statusLayout.showContent();
    }

    @Override
    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        statusLayout.showEmpty();
    }


    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // setLoadMoreEnabled ends the pull-down refresh with enabled as the success flag.
        smartRefreshLayout.finishRefresh(enabled);
    }


    protected void removeItems(String key,ItemMatcher<K> itemMatcher){
        // Iterator.remove lets items be dropped during traversal without a
        // ConcurrentModificationException. Every item matching the key is removed, not just the
        // first, and only the list changes, so refreshing the adapter is left to the caller.
        Iterator<K> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (itemMatcher.matches(iterator.next(),key)) {
                iterator.remove();
            }
        }
    }

    protected boolean isEmpty(){
        // Checks the held K list, not any presenter result.
        return items.size() == 0;
    }

    @Override
    public void finishLoading() {
        // Marks no more data and disables load-more; resetRefresh clears the no-more-data mark on
        // the next pull-down.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        smartRefreshLayout.finishLoadMore(enabled);
    }

    @Override
    public void resetRefresh() {
        // Unlike the activity version, load-more is re-enabled only while refreshing.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void showContent() {
        statusLayout.showContent();
    }

    @Override
    public void onResult(ListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    protected ListContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadNextPage(getParams());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.refreshPage(getParams());
    }

    /**
     *  请求参数
     * @return 传给 presenter 的请求参数
     */
    protected abstract String[] getParams();
    /**
     * 创建列表的 adapter
     * @param items 列表数据
     * @return 列表 adapter
     */
    protected abstract MultiItemTypeAdapter<K> createAdapter(List<K> items);

    /**
     * Decides whether an item belongs to the given key; removeItems drops each item for which it
     * returns true.
     */
    public interface ItemMatcher<K>{
        boolean matches(K item,String key);
    }
}
