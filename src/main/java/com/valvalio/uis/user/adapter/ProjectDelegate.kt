/*
 * Binds the user's own project rows on the shared item_my_resource layout. It fills the title, the
 * description and the short date, and opens the project on tap.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.beans.MultiItem
import com.valvalio.beans.MyResourceBean
import com.valvalio.uis.help.activitys.MyProjectListActivity
import com.valvalio.uis.user.activity.ProjectDetailsActivity
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * One of the user's projects (itemType 2); the first one carries the group title. Tapping it opens
 * the project.
 */
class ProjectDelegate(private val mActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int) = 2 == item.itemType

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // A model that is not a ProjectBean leaves the recycled row as last bound.
        val bean = multiItem.model as? MyResourceBean.ProjectBean ?: return
        val tvGroupTitle = holder.getView<TextView>(R.id.tvGroupTitle)
        // Set in both branches because rows are recycled. Only the entry flagged isFirst shows the
        // group title.
        tvGroupTitle.visibility = if (bean.isFirst) View.VISIBLE else View.GONE
        // The group title opens the full list of the user's projects.
        tvGroupTitle.setOnClickListener { BaseActivity.startActivity3(mActivity, MyProjectListActivity::class.java) }
        tvGroupTitle.setText(R.string.my_resource_project)
        holder.getView<TextView>(R.id.tvResourceTitle).text = bean.title
        holder.getView<TextView>(R.id.tvResourceDesc).text = bean.resourceDesc
        holder.getView<TextView>(R.id.tvResourceDate).text = bean.shortDate
        // Only the content block opens the detail, so tapping the group title goes to the list
        // instead.
        holder.getView<View>(R.id.llResourceContent).setOnClickListener {
            ProjectDetailsActivity.start(mActivity, ProjectDetailsActivity::class.java, bean.id)
        }
    }

    override fun getItemViewLayoutId() = R.layout.item_my_resource
}
