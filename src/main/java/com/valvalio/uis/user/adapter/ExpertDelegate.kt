/*
 * Binds expert rows in the user's resource list on the shared item_my_resource layout. The name
 * fills the title slot, the introduction fills the description, and the category title fills the
 * slot other rows use for a date.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MultiItem
import com.valvalio.beans.MyResourceBean
import com.valvalio.uis.help.activitys.MyProfessorListActivity
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One of the user's expert entries (itemType 3); the first one carries the group title. Tapping it
 * opens the expert's detail.
 */
class ExpertDelegate(private val mActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int) = 3 == item.itemType

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // A model that is not an ExpertBean leaves the recycled row as last bound.
        val bean = multiItem.model as? MyResourceBean.ExpertBean ?: return
        val tvGroupTitle = holder.getView<TextView>(R.id.tvGroupTitle)
        // Visibility is set in both branches because the row is recycled. Only the entry flagged
        // isFirst shows the group title.
        tvGroupTitle.visibility = if (bean.isFirst) View.VISIBLE else View.GONE
        // The group title opens the full list of the user's experts.
        tvGroupTitle.setOnClickListener { BaseActivity.startActivity3(mActivity, MyProfessorListActivity::class.java) }
        tvGroupTitle.setText(R.string.my_resource_expert)
        holder.getView<TextView>(R.id.tvResourceTitle).text = bean.expertName
        holder.getView<TextView>(R.id.tvResourceDesc).text = bean.introduce
        holder.getView<TextView>(R.id.tvResourceDate).text = bean.categoryTitle
        // The tap target is the content block, so taps on the group title do not open this expert.
        holder.getView<View>(R.id.llResourceContent).setOnClickListener {
            ProfessorDetailsActivity.start(mActivity, ProfessorDetailsActivity::class.java, bean.id)
        }
    }

    override fun getItemViewLayoutId() = R.layout.item_my_resource
}
