/*
 * Builds a three-type resource list by registering CapitalDelegate, ExpertDelegate and
 * ProjectDelegate, each given the host activity. The companion constants name item types 1 to 3 in
 * that same order.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class MyResourceAdapter(context: FragmentActivity, datas: List<MultiItem>) : MultiItemTypeAdapter<MultiItem>(context, datas) {

    init {
        addItemViewDelegate(CapitalDelegate(context))
        addItemViewDelegate(ExpertDelegate(context))
        addItemViewDelegate(ProjectDelegate(context))
    }

    companion object {
        const val ITEM_TYPE_CAPITAL = 1
        const val ITEM_TYPE_EXPERT = 2
        const val ITEM_TYPE_PROJECT = 3
    }
}
