/*
 * A bare multi-type adapter over MultiItem rows that registers no delegates, so callers must add
 * them before the list binds.
 */
package com.valvalio.uis.action.adapter;

import android.content.Context;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MultiItemAdapter extends MultiItemTypeAdapter<MultiItem> {

    public MultiItemAdapter(Context context, List<MultiItem> datas) {
        super(context, datas);
    }
}
