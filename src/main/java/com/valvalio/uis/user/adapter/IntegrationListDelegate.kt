/*
 * Binds one point-history row for items of type 1. The multi-type adapter calls isForViewType to
 * choose this delegate, and convert then fills the item_integration_list layout from a
 * DescListBean model. The amount's colour comes from its sign, and the date label is shown only on
 * rows flagged to show it.
 */
package com.valvalio.uis.user.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.valvalio.beans.UserIntegralBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class IntegrationListDelegate : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int): Boolean {

        // Type 1 is matched here and IntegrationMoreDelegate matches type 2, so the two never
        // claim the same item.
        return 1 == (item.itemType)
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        val desc = multiItem.model
        // Any other model type binds nothing.
        if (desc is UserIntegralBean.ListBean.DescListBean) {
            val tvLabel = holder.getView<TextView>(R.id.tvIntegrationLabel)
            tvLabel.visibility = if (desc.isShowLabel) View.VISIBLE else View.GONE
            val tvTitle = holder.getView<TextView>(R.id.tvIntegralTitle)
            val tvIntegral = holder.getView<TextView>(R.id.tvIntegralDesc)
            val start = "+"
            // gained points are shown in red, spent points in green
            if (desc.integral.startsWith(start)) {
                // For example, "+20" takes this red branch, while "-20" or a bare "20" falls
                // through to green.
                tvIntegral.setTextColor(Color.parseColor("#EE5547"))
            } else {
                tvIntegral.setTextColor(Color.parseColor("#3DB57E"))
            }

            tvTitle.text = desc.integralDesc
            tvIntegral.text = desc.integral
            tvLabel.text = desc.changeDate

        }

    }

    override fun getItemViewLayoutId(): Int = R.layout.item_integration_list
}
