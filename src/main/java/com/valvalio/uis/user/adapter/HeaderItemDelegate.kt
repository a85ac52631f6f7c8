/*
 * Binds the head of a project detail list from a ResourceDetailsBean. It fills the title and a row
 * of label views built through a TagAdapter, the publisher's avatar, name, company and school
 * lines and auth and VIP icons, and the date and read count. Tapping the publisher block opens
 * that user's card.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.valvalio.beans.RecommendLabelBean
import com.valvalio.beans.ResourceDetailsBean
import com.valvalio.uis.user.activity.EmbaCardActivity
import com.valvalio.uis.user.listeners.VoidCallback
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.DynamicLinearLayout
import com.valvalio.weight.TagAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * The head of the project detail list (itemType 1): title, labels, publisher, date and reads.
 * Tapping the publisher opens the publisher's card.
 */
class HeaderItemDelegate(private val mActivity: FragmentActivity,
                         private val mRefreshCallback: VoidCallback?) : ItemViewDelegate<MultiItem> {

    /**
     * Built once per delegate with a 10 dp right margin, converted to pixels with the activity's
     * density. Every label view from every bind is given this same object.
     */
    private val labelParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(mActivity, 10f), 0)
    }

    override fun isForViewType(item: MultiItem, position: Int) = 1 == item.itemType

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        val bean = multiItem.model as? ResourceDetailsBean ?: return
        holder.getView<TextView>(R.id.tvProjectTitle).text = bean.title
        // A new TagAdapter is set on each bind, so the label row always reflects the current
        // bean's labels.
        holder.getView<DynamicLinearLayout>(R.id.dlProjectLabel)
                .setAdapter(object : TagAdapter<RecommendLabelBean>(bean.label) {
                    override fun getView(parent: ViewGroup, position: Int, label: RecommendLabelBean): View {
                        // The view is inflated without being attached to the parent, so the parent
                        // can add it itself.
                        val text = LayoutInflater.from(parent.context)
                                .inflate(R.layout.recommend_noborder_label_text, parent, false) as TextView
                        text.text = label.name
                        text.layoutParams = labelParams
                        return text
                    }
                })
        holder.getView<SimpleDraweeView>(R.id.sdvUserHeader).setImageURI(bean.headImgUrl)
        holder.getView<TextView>(R.id.tvUserName).text = bean.realName
        // The company and position fill the two format arguments of company_and_position, in that
        // order. The school and class do the same for school_and_class_v2 below.
        holder.getView<TextView>(R.id.tvPosition).text =
                mActivity.getString(R.string.company_and_position, bean.customerName, bean.position)
        holder.getView<TextView>(R.id.tvSchoolName).text =
                mActivity.getString(R.string.school_and_class_v2, bean.school, bean.sessional)
        // The auth and VIP icons are each passed to loadIcon with their own bean field.
        ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.sdvAuthIcon), bean.authIcon)
        ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.sdvVipIcon), bean.vipIcon)
        holder.getView<TextView>(R.id.tvCreateTime).text = bean.date
        holder.getView<TextView>(R.id.tvHotCount).text = bean.readNum
        // The card is opened with the publisher's userId and realName.
        holder.getView<View>(R.id.rlPublisher).setOnClickListener {
            EmbaCardActivity.start(mActivity, bean.userId, bean.realName)
        }
    }

    override fun getItemViewLayoutId() = R.layout.project_details_header_item
}
