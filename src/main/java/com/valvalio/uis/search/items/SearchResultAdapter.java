package com.valvalio.uis.search.items;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Mixed platform search results. Each delegate claims one item type: experts 1, help 2, users 3,
 * companies 4, capital 5, activities 6, resources 7, and the closing "no more" row 8.
 */
public class SearchResultAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * Each delegate claims its rows through isForViewType, so the order of the adds below decides
     * nothing. A new item type needs its own delegate added here.
     */
    public SearchResultAdapter(FragmentActivity activity, List<MultiItem> items) {
        super(activity, items);
        addItemViewDelegate(new ExpertItemDelegate(activity));
        addItemViewDelegate(new HelpItemDelegate(activity));
        addItemViewDelegate(new UserItemDelegate(activity));
        addItemViewDelegate(new CompanyItemDelegate(activity));
        addItemViewDelegate(new CapitalItemDelegate(activity));
        addItemViewDelegate(new ActivityItemDelegate(activity));
        addItemViewDelegate(new ResourceItemDelegate(activity));
        addItemViewDelegate(new NoMoreItemDelegate());
    }
}
