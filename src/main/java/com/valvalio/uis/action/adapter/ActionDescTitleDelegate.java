/*
 * Matches rows of item type 1 and inflates the description title layout; convert binds nothing, so
 * the row shows only what the layout itself contains.
 */
package com.valvalio.uis.action.adapter;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActionDescTitleDelegate implements ItemViewDelegate<MultiItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_desc_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 1 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

    }

}
