/*
 * Fills the header row of a news detail list from an EmbaInfoDetailsBean: the title, the date and
 * a formatted read count.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.EmbaInfoDetailsBean
import com.valvalio.beans.MultiItem
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 资讯详情的头部：标题、时间和阅读数（type 1）
 */
class EmbaInfoHeaderDelegate(private val fragmentActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {

    override fun getItemViewLayoutId() = R.layout.item_info_details_header

    override fun isForViewType(item: MultiItem, position: Int) = item.itemType == 1

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // Any other model type leaves the row unbound.
        val bean = multiItem.model as? EmbaInfoDetailsBean ?: return
        holder.getView<TextView>(R.id.tvInfoTitle).text = bean.title
        holder.getView<TextView>(R.id.tvCreateTime).text = bean.date
        // A null readNum shows as "0" inside the read_count format.
        holder.getView<TextView>(R.id.tvHotCount).text = fragmentActivity.getString(R.string.read_count, bean.readNum ?: "0")
    }
}
