/*
 * Shows the static end-of-results footer for items of type 8. convert binds nothing because the
 * search_no_more layout has no data-dependent views.
 */
package com.valvalio.uis.search.items;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NoMoreItemDelegate implements ItemViewDelegate<MultiItem> {

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return item.getItemType() == 8;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_no_more;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

    }
}
