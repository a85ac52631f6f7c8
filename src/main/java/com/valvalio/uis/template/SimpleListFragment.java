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
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment version of SimpleListActivity; it hides the title bar, always loads on start, and adds
 * helpers for editing items.
 */
public abstract class SimpleListFragment<T, K> extends BaseFragment implements ListContract.View2<T>, b_2, d_2 {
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
        // The presenter is created in onViewReady, which must run before onActivityCreated because
        // that method dereferences presenter.
        setPresenter(new ListPresenter(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitleLayout.setVisibility(View.GONE);
        smartRefreshLayout.a((d_2) this);
        smartRefreshLayout.a((b_2) this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(createAdapter(items));
        // Unlike the activity, there is no way to skip the first load here.
        presenter.loadFirstPage(getParams());
        statusLayout.setOnRequestRetryListener(() -> presenter.loadFirstPage(getParams()));
    }

    protected void setRefreshing(boolean refresh){
        // Directly sets the layout's a flag; finishLoading passes false, resetRefresh passes true.
        smartRefreshLayout.a(refresh);
    }

    protected void setLoadMoreEnabledNow(boolean enable){
        smartRefreshLayout.b(enable);
    }

    /**
     * Returns the live list, so any change made through it must be followed by notifying the
     * adapter.
     */
    protected List<K> getItems() {
        return items;
    }

    @Override
    public void showData(List<T> items, boolean isRefresh) {
        // A false flag replaces the list; true appends to it.
        if (!isRefresh && !CollectionUtils.isEmpty(this.items)) {
            this.items.clear();
        }
        mergeItems(this.items,items);
    }

    protected abstract void mergeItems(List<K> source,List<T> target);

    @Override
    public void hideLoading() {
        statusLayout.a();
    }

    @Override
    public void showLoading() {
        statusLayout.c();
    }

    @Override
    public void showEmpty() {
        statusLayout.b();
    }


    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        smartRefreshLayout.s(enabled);
    }


    /**
     * Removes, in place, every item the matcher accepts for key; an iterator is used so removal
     * during the loop is valid. The adapter is not notified here.
     */
    protected void removeItems(String key,ItemMatcher<K> itemMatcher){
        Iterator<K> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (itemMatcher.matches(iterator.next(),key)) {
                iterator.remove();
            }
        }
    }

    protected boolean isEmpty(){
        return items.size() == 0;
    }

    @Override
    public void finishLoading() {
        smartRefreshLayout.i();
        smartRefreshLayout.a(false);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        smartRefreshLayout.t(enabled);
    }

    @Override
    public void resetRefresh() {
        // Unlike the activity version, a(true) runs only when o() reports true.
        if (smartRefreshLayout.o()) {
            smartRefreshLayout.a(true);
        }
        smartRefreshLayout.r(false);
    }

    @Override
    public void showContent() {
        statusLayout.d();
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {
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
    public void a_(l refreshLayout) {
        presenter.loadNextPage(getParams());
    }

    @Override
    public void b(l refreshLayout) {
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
    protected abstract com.zhy.a.a.b_2<K> createAdapter(List<K> items);

    /**
     * Predicate used by removeItems to decide whether an item matches the given key.
     */
    public interface ItemMatcher<K>{
        boolean matches(K item,String key);
    }
}
