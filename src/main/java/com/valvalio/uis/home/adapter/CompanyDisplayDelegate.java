/*
 * Item delegate that claims multi-items of type 103 and supplies company_display_item as their
 * layout.
 */
package com.valvalio.uis.home.adapter;

import android.content.Context;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CompanyDisplayDelegate implements ItemViewDelegate<MultiItem> {

    private Context context;

    public CompanyDisplayDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Matching uses the item type alone and ignores the position argument, so every type-103
        // item at any position gets this layout.
        return item.getItemType() == 103;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.company_display_item;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem multiItem, int i) {

    }
}
