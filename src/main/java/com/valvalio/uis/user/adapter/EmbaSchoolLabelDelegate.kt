/*
 * Binds the section-label rows of the school list, those with itemType TYPE_LABEL, by writing the
 * item's String model into the row's TextView.
 */
package com.valvalio.uis.user.adapter

import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class EmbaSchoolLabelDelegate : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return item.itemType == EmbaSchoolListAdapter.TYPE_LABEL
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_emba_school_label
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // A null model, or one that is not a String, leaves the label text untouched.
        multiItem.model?.let {
            if (it is String) {
                holder.getView<TextView>(R.id.tvLabel).text = it
            }
        }
    }

}
