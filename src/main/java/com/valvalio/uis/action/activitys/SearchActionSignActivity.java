/*
 * Search screen for sign-up entries: nothing loads on open, and each submitted keyword starts a
 * first-page load through the ActionMgrListPresenter created in initAfterCreate. The keyword field
 * also feeds getRequestParams, so the list template's own loads use the last search. Each row is
 * an ActionSignView whose two callbacks report a new enter flag through the presenter.
 * onSignChanged then applies that flag to the bean and redraws the list.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.beans.ActionMgrBean;
import com.valvalio.uis.action.fragment.ActionMgrCallbacks;
import com.valvalio.uis.components.ActionSignView;
import com.valvalio.uis.components.SearchView;
import com.valvalio.uis.template.SimpleListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchActionSignActivity extends SimpleListActivity<ActionMgrBean, ActionMgrBean> implements ActionMgrCallbacks.ActionMgrListCallback<ActionMgrBean> {
    /**
     * Starts as an empty string so getRequestParams never yields null before the first search.
     */
    private String keyword = "";

    private ActionMgrCallbacks.ActionMgrCallback presenter4;

    private CommonAdapter<ActionMgrBean> adapter;

    @BindView(R.id.searchView)
    SearchView searchView;

    @Override
    protected String[] getRequestParams() {
        return new String[]{keyword};
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchView.setOnBackListener(view -> onBackPressed());
        searchView.setOnSearchListener(keyword -> {
            // The keyword is stored before searching, so later loads through getRequestParams reuse it.
            this.keyword = keyword;
            presenter4.loadFirstPage(this.keyword);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_action_sign;
    }

    @Override
    protected boolean shouldLoadOnStart() {
        // Returning false keeps the list empty until the first search.
        return false;
    }

    @Override
    protected void initAfterCreate() {
        this.presenter4 = new ActionMgrListPresenter(this);
        onResult(presenter4);
    }

    @Override
    protected void mergeItems(List<ActionMgrBean> dest, List<ActionMgrBean> src) {
        // Appends the new page to the existing items and redraws every row.
        dest.addAll(src);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<ActionMgrBean> createAdapter(List<ActionMgrBean> datas) {
        adapter = new CommonAdapter<ActionMgrBean>(this, R.layout.action_mgr_item, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionMgrBean mgrBean, int position) {
                // A null item leaves the recycled view as it was.
                if (mgrBean == null)
                    return;
                ActionSignView actionSignView = (ActionSignView) viewHolder.getConvertView();
                actionSignView.bindData(SearchActionSignActivity.this, mgrBean, () -> {
                    // The first callback sends flag "4" with no memo; the second sends "3" with
                    // the reason the sign view supplies.
                    presenter4.onSignChanged(mgrBean, "4", null);
                }, (c, reason) -> presenter4.onSignChanged(mgrBean, "3", reason));
            }
        };
        return adapter;
    }

    public static void start(Context context) {
        startActivity3(context, SearchActionSignActivity.class);
    }

    @Override
    public void onSignChanged(ActionMgrBean bean, String flag, String memo) {
        bean.setEnterFlag(flag);
        // Only flag "3" carries a memo, stored as the return reason; other flags leave any earlier
        // reason in place.
        if ("3".equals(flag)) {
            bean.setReturn_reason(memo);
        }
        adapter.notifyDataSetChanged();
    }
}
