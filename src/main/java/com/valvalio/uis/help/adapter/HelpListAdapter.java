/*
 * Builds the help list from MultiItem rows with three registered delegates, each choosing its rows
 * by item type. MyHelpDelegate takes the rows of ITEM_TYPE_SECOND, value 2.
 */
package com.valvalio.uis.help.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HelpListAdapter extends MultiItemTypeAdapter<MultiItem> {

    public static final int ITEM_TYPE_FIRST = 1, ITEM_TYPE_SECOND = 2, ITEM_TYPE_THIRD = 3;

    public HelpListAdapter(FragmentActivity activity, List<MultiItem> datas) {
        super(activity, datas);
        addItemViewDelegate(new PublishedItemDelegate(activity));
        addItemViewDelegate(new MyHelpDelegate(activity));
        addItemViewDelegate(new HelpedItemDelegate(activity));
    }

}
