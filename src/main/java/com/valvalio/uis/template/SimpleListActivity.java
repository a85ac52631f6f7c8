/*
 * Activity base for a single pull-to-refresh list. It creates a ListPresenter that stores itself
 * here through onResult, binds the adapter from createAdapter to its own item list, and translates
 * presenter callbacks into StatusLayout states and SmartRefreshLayout finish calls. Presenter
 * results arrive as T and subclasses fold them into the K list through mergeItems; pulling down
 * reloads from page 0 and loading more appends the next page.
 */
package com.valvalio.uis.template;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListActivity<T, K> extends BaseActivity implements ListContract.View2<T>, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tt_title_layout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    private ListContract.Presenter presenter;

    /**
     * Held list passed to createAdapter; showData clears or extends this same object and never
     * replaces it.
     */
    private List<K> items = new ArrayList<>();


    @Override
    protected void initAfterCreate() {
        // The ListPresenter constructor calls back onResult, so presenter is set before
        // initViews uses it.
        onResult(new ListPresenter(this));
    }

    public void setTitle(String title) {
        tvTitleLayout.setTitle(title);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // The same object is registered as both listeners.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with items before any load, so later showData calls fill the list
        // it was given.
        recycleView.setAdapter(createAdapter(items));
        if (shouldLoadOnStart()) {
            presenter.loadFirstPage(getRequestParams());
        } else {
            statusLayout.showContent();
        }
        // Retry always restarts from the first page with the current getRequestParams().
        statusLayout.setOnRequestRetryListener(() -> presenter.loadFirstPage(getRequestParams()));
    }

    @Override
    public void showData(List<T> items, boolean isRefresh) {
        // A non-refresh result (first page or pull-down) replaces the list, while a refresh result
        // is added to it. Example: with 10 items held, a 5-item pull-down result clears the 10
        // first, but a 5-item refresh result leaves them for mergeItems to extend.
        if (!isRefresh && !CollectionUtils.isEmpty(this.items)) {
            this.items.clear();
        }
        mergeItems(this.items, items);
    }

    protected abstract void mergeItems(List<K> source, List<T> target);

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
        // The presenter's setLoadMoreEnabled maps to ending the pull-down refresh, with enabled as
        // its success flag.
        smartRefreshLayout.finishRefresh(enabled);
    }

    @Override
    public void finishLoading() {
        // Marks no more data and stops load-more until resetRefresh re-enables it on the next
        // pull-down.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // setRefreshEnabled ends the load-more gesture, with enabled as its success flag.
        smartRefreshLayout.finishLoadMore(enabled);
    }

    @Override
    public void resetRefresh() {
        // Undoes finishLoading so paging can resume after a pull-down.
        smartRefreshLayout.setEnableLoadMore(true);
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
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }


    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down restarts paging from page 0 through loadNextPage.
        presenter.loadNextPage(getRequestParams());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more appends the page at the presenter's current counter through refreshPage.
        presenter.refreshPage(getRequestParams());
    }

    /**
     * 请求参数
     *
     * @return 传给 presenter 的请求参数
     */
    protected abstract String[] getRequestParams();

    /**
     * 创建列表的 adapter
     *
     * @param items 列表数据
     * @return 列表 adapter
     */
    protected abstract MultiItemTypeAdapter<K> createAdapter(List<K> items);

    /**
     * Return false to skip the initial request and show the content state directly; retry still
     * loads the first page.
     */
    protected boolean shouldLoadOnStart() {
        return true;
    }
}
