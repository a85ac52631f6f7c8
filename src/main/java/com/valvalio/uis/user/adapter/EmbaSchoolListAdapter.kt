/*
 * Builds the school-search list from MultiItem rows. It registers one delegate for each row type
 * so that the base adapter can route each item by its itemType.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.SchoolNotFoundDialogFragment
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class EmbaSchoolListAdapter(context : FragmentActivity, datas : List<MultiItem>,
 onSchoolDialogConfirmListener: SchoolNotFoundDialogFragment.OnSchoolDialogConfirmListener) :
    MultiItemTypeAdapter<MultiItem>(context,datas) {
    /**
     * These are the values that each delegate's isForViewType compares with MultiItem.itemType.
     */
    companion object {
        const val TYPE_LABEL = 1

        const val TYPE_LIST = 2

        const val TYPE_NOT_FOUND = 3
    }

    init {
        addItemViewDelegate(EmbaSchoolLabelDelegate())
        addItemViewDelegate(EmbaSchoolListDelegate(context))
        addItemViewDelegate(EmbaSchoolNotFoundDelegate(context,onSchoolDialogConfirmListener))
    }

}
