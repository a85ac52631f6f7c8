/*
 * Binds recommended-news rows under a news detail. The first row shows the section title, and
 * later rows show a divider instead. Each row opens its own news detail.
 */
package com.valvalio.uis.user.adapter

import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.NewsBean
import com.valvalio.beans.MultiItem
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 资讯详情底部的推荐资讯（type 4）；第一项带栏目标题，点击打开该资讯
 */
class EmbaInfoRecommendDelegate : ItemViewDelegate<MultiItem> {

    override fun getItemViewLayoutId() = R.layout.item_info_details_recommend

    override fun isForViewType(item: MultiItem, position: Int) = item.itemType == 4

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        val bean = multiItem.model as? NewsBean ?: return
        // The title and the divider are set opposite to each other, on every bind, because rows
        // are recycled. A first row shows the title with no divider; any other row shows the
        // divider with no title.
        holder.getView<TextView>(R.id.tvModelTitle).visibility = if (bean.isFirst) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tvDivideSpace).visibility = if (bean.isFirst) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.tvRecommendTitle).text = bean.title
        holder.getView<TextView>(R.id.tvCreateTime).text = bean.date
        val image = holder.getView<SimpleDraweeView>(R.id.sdvRecommendImage)
        // A null or empty imageUrl hides the image view. The URI is still set afterwards, whatever
        // its value.
        image.visibility = if (bean.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        image.setImageURI(bean.imageUrl)
        holder.convertView.setOnClickListener {
            // The context comes from the tapped view, since this delegate holds no activity.
            EmbaInfoDetailsActivity.start(it.context, EmbaInfoDetailsActivity::class.java, bean.id)
        }
    }
}
