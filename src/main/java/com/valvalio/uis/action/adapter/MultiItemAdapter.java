package com.valvalio.uis.action.adapter;

import android.content.Context;

import com.valvalio.beans.MultiItem;
import com.zhy.a.a.b_2;

import java.util.List;

/**
 * Plain multi-type adapter; the caller registers the delegates.
 */
public class MultiItemAdapter extends b_2<MultiItem> {

    public MultiItemAdapter(Context context, List<MultiItem> datas) {
        super(context, datas);
    }
}
