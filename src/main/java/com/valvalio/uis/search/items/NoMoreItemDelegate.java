package com.valvalio.uis.search.items;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

/**
 * A footer row, item type 8, that holds only a static layout and binds no data.
 */
public class NoMoreItemDelegate implements a_2<MultiItem> {

    @Override
    public boolean a(MultiItem item, int position) {
        return item.getItemType() == 8;
    }

    @Override
    public int a() {
        return R.layout.search_no_more;
    }

    /**
     * Nothing is bound because the layout has no fields that depend on the data.
     */
    @Override
    public void a(c_2 holder, MultiItem item, int position) {

    }
}
