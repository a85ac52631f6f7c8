/*
 * Binds recommended-project rows under a project detail from ResourceDetailsBean.RecommendBean.
 * The first row shows the block title and the others show a divider. The row shows a title,
 * description, date and at most one image, and opens that project on tap.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ResourceDetailsBean
import com.valvalio.uis.user.activity.ProjectDetailsActivity
import com.valvalio.utils.CollectionUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * A recommended project under the detail (itemType 4); the first one carries the block title.
 * Tapping it opens that project.
 */
class RecommendItemDelegate(private val mActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {

    override fun isForViewType(item: MultiItem, position: Int) = 4 == item.itemType

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // Any other model type leaves the row unbound.
        val bean = multiItem.model as? ResourceDetailsBean.RecommendBean ?: return
        // The title and the divider are set opposite to each other on every bind, because recycled
        // rows may have been first rows before.
        holder.getView<TextView>(R.id.tvModelTitle).visibility = if (bean.isFirst) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tvDivideSpace).visibility = if (bean.isFirst) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.tvRecommendTitle).text = bean.title
        holder.getView<TextView>(R.id.tvRecommendDesc).text = bean.resourceDesc
        holder.getView<TextView>(R.id.tvCreateTime).text = bean.shortDate
        val sdvImage = holder.getView<SimpleDraweeView>(R.id.sdvRecommendImage)
        // The emptiness check guards the index below. With an empty image list the view is hidden;
        // otherwise only the first image's imgurl is shown, even when there are more.
        if (CollectionUtils.isEmpty(bean.imageUrl)) {
            sdvImage.visibility = View.GONE
        } else {
            sdvImage.visibility = View.VISIBLE
            sdvImage.setImageURI(bean.imageUrl[0].imgurl)
        }
        // The whole row is the tap target. It opens ProjectDetailsActivity with this
        // recommendation's id.
        holder.convertView.setOnClickListener {
            ProjectDetailsActivity.start(mActivity, ProjectDetailsActivity::class.java, bean.id)
        }
    }

    override fun getItemViewLayoutId() = R.layout.project_details_recommend_item
}
