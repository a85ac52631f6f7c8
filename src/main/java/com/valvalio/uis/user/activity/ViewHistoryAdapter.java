/*
 * Adapter for the viewing-history list. It registers one delegate per row type, and
 * MultiItemTypeAdapter picks, for each MultiItem, the delegate whose isForViewType accepts it.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The recently viewed list: one delegate per row type (1 activity, 2 capital, 3 project, 4 help,
 * 5 company, 6 news, 7 expert).
 */
public class ViewHistoryAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * Every delegate except the last gets the activity, which it uses to inflate rows and start
     * screens.
     */
    public ViewHistoryAdapter(FragmentActivity activity, List<MultiItem> items) {
        super(activity, items);
        addItemViewDelegate(new HistoryActionDelegate(activity));
        addItemViewDelegate(new HistoryCapitalDelegate(activity));
        addItemViewDelegate(new ProjectHistoryDelegate(activity));
        addItemViewDelegate(new HistoryHelpDelegate(activity));
        addItemViewDelegate(new HistoryCompanyDelegate(activity));
        addItemViewDelegate(new HistoryNewsDelegate(activity));
        addItemViewDelegate(new HistoryExpertDelegate(activity));
    }
}
