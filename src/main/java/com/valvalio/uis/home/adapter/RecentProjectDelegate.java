package com.valvalio.uis.home.adapter;

import android.content.Context;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Claims items of type 102 and inflates item_recent_project. convert binds no data, so the layout
 * shows as inflated.
 */
public class RecentProjectDelegate implements ItemViewDelegate<MultiItem> {

    private Context context;

    public RecentProjectDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return item.getItemType() == 102;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recent_project;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem multiItem, int i) {

    }
}
