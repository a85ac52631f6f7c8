/*
 * Shows the recently viewed history as a multi-type list built on SimpleListActivity.
 * initAfterCreate hands a ViewHistoryListPresenter to onResult, and createAdapter builds the
 * ViewHistoryAdapter over the base class's item list. mergeItems wraps each loaded ViewHistoryBean
 * in a MultiItem whose type code follows the bean's source, then notifies the adapter.
 */
package com.valvalio.uis.user.activity;

import android.content.Context;

import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.template.SimpleListActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ViewHistoryActivity extends SimpleListActivity<ViewHistoryBean, MultiItem>{
    private ViewHistoryAdapter adapter;

    public static void start(Context context) {
        startActivity3(context, ViewHistoryActivity.class);
    }

    @Override
    protected String[] getRequestParams() {
        // An empty array: this list sends no request parameters.
        return new String[0];
    }

    @Override
    protected void initAfterCreate() {
        onResult(new ViewHistoryListPresenter(this));
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTitle("最近浏览");
    }

    @Override
    protected void mergeItems(List<MultiItem> collection, List<ViewHistoryBean> items) {

        for (ViewHistoryBean item : items) {
            // Type codes by source are activity 1, capital 2, resources 3, cooperation 4, customer
            // 5, news 6 and expert 7. They must match the delegates' isForViewType checks, for
            // example 3 in ProjectHistoryDelegate.
            switch (item.getFrom()) {
                case "getActivityDetail":
                    collection.add(new MultiItem(1, item));
                    break;
                case "getResourcesDetail":
                    collection.add(new MultiItem(3, item));
                    break;
                case "getCapitalDetail":
                    collection.add(new MultiItem(2, item));
                    break;
                case "getCustomerDetail":
                    collection.add(new MultiItem(5, item));
                    break;
                case "getCooperationDetail":
                    collection.add(new MultiItem(4, item));
                    break;
                case "getNewsDetail":
                    collection.add(new MultiItem(6, item));
                    break;
                case "getExpertDetail":
                    collection.add(new MultiItem(7, item));
                    break;
                // Entries from any other source are dropped and never shown.
                default:
                    break;
            }
        }
        // The adapter is assigned in createAdapter, so mergeItems relies on that having run first.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<MultiItem> createAdapter(List<MultiItem> items) {
        // Keeps a reference for the notify call at the end of mergeItems.
        return adapter = new ViewHistoryAdapter(this, items);
    }
}
