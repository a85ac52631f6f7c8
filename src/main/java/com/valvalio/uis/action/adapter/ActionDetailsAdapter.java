/*
 * Multi-type RecyclerView adapter over MultiItem rows that registers a banner delegate and an
 * action-list delegate. TYPE_HEADER and TYPE_BODY are the item types that delegates compare
 * against, as ActionHeaderDelegate does with TYPE_HEADER.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ActionDetailsAdapter extends MultiItemTypeAdapter<MultiItem> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_BODY = 2;

    public ActionDetailsAdapter(FragmentActivity activity, List<MultiItem> data) {
        super(activity, data);
        addItemViewDelegate(new BannerItemDelegate(activity));
        addItemViewDelegate(new ActionListItemDelegate(activity));
    }

}
