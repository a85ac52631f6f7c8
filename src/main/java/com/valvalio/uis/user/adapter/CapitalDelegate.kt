/*
 * Binds capital-offer rows in the user's resource list. It reuses the shared item_my_resource
 * layout, which also serves projects and experts, and fills the title, a formatted description and
 * the short date.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MultiItem
import com.valvalio.beans.MyResourceBean
import com.valvalio.uis.help.activitys.MyCapitalListActivity
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One of the user's capital offers (itemType 1); the first one carries the group title. Tapping it
 * opens the capital detail.
 */
class CapitalDelegate(private val mActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int) = 1 == item.itemType

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // A model that is not a CapitalBean leaves the recycled row with whatever it last showed.
        val bean = multiItem.model as? MyResourceBean.CapitalBean ?: return
        val tvGroupTitle = holder.getView<TextView>(R.id.tvGroupTitle)
        // Visibility is set in both branches because the ViewHolder is recycled. A row first bound
        // as the group head must hide its title when it is later reused.
        tvGroupTitle.visibility = if (bean.isFirst) View.VISIBLE else View.GONE
        // The group title opens the full list of the user's capital offers, not a single item.
        tvGroupTitle.setOnClickListener { BaseActivity.startActivity3(mActivity, MyCapitalListActivity::class.java) }
        tvGroupTitle.setText(R.string.my_resource_capital)
        holder.getView<TextView>(R.id.tvResourceTitle).text = bean.title
        // fundSize and returnRate fill the two format arguments of
        // R.string.my_resource_capital_desc, in that order.
        holder.getView<TextView>(R.id.tvResourceDesc).text =
                mActivity.getString(R.string.my_resource_capital_desc, bean.fundSize, bean.returnRate)
        holder.getView<TextView>(R.id.tvResourceDate).text = bean.shortDate
        holder.getView<View>(R.id.llResourceContent).setOnClickListener {
            CapitalResourceDetailsActivity.start(mActivity, CapitalResourceDetailsActivity::class.java, bean.id)
        }
    }

    override fun getItemViewLayoutId() = R.layout.item_my_resource
}
