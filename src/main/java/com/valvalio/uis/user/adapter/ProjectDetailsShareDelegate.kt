/*
 * Renders the rows whose itemType is 3 in a multi-type RecyclerView as a row of share targets plus
 * a report button. convert treats the item's model as a list of ShareBean and gives it to a
 * DynamicLinearLayout through a TagAdapter, which inflates one cell per bean. A tap on a cell
 * calls the optional share listener and logs the bean's analytics event. A tap on the report text
 * calls the optional report listener.
 */
package com.valvalio.uis.user.adapter

import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.beans.MultiItem
import com.valvalio.beans.ShareBean
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.DynamicLinearLayout
import com.valvalio.weight.TagAdapter
import com.umeng.analytics.MobclickAgent
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ProjectDetailsShareDelegate(
        private val fragmentActivity: FragmentActivity,
        private val mOnReportListener: OnReportListener?,
        private val mOnShareEventListener: OnShareEventListener?

) : ItemViewDelegate<MultiItem> {

    override fun getItemViewLayoutId() = R.layout.item_info_details_share

    override fun isForViewType(item: MultiItem, position: Int) = item.itemType == 3

    /**
     * Every cell shares this one-third-screen-width size, computed once at construction; for
     * example, a 1080 px wide screen gives 360 px cells with wrapped height.
     */
    private val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ScreenUtils.DensityHelper.getScreenWidth(fragmentActivity) / 3, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // Any model that is not a List makes convert return early, so the holder keeps whatever it
        // showed from its previous bind.
        if (multiItem.model == null || multiItem.model !is List<*>)
            return
        val list = multiItem.model as List<ShareBean>
        holder.getView<DynamicLinearLayout>(R.id.dynamicLinearLayout)
                .setAdapter(object : TagAdapter<ShareBean>(list) {
                    @SuppressLint("InflateParams")
                    override fun getView(parent: ViewGroup, position: Int, t: ShareBean): View {
                        // Inflating with a null parent drops the cell layout's own root params,
                        // which is why the shared params are assigned on the next line.
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_info_share_cell, null)
                        view.layoutParams = params
                        view.findViewById<ImageView>(R.id.ivShareIcon)
                                .setImageResource(t.icon)
                        view.findViewById<TextView>(R.id.tvShareLabel)
                                .setText(t.labelMessage)
                        view.setOnClickListener {
                            // With no share listener, the tap still logs the analytics event.
                            mOnShareEventListener?.onShareEvent(t)
                            MobclickAgent.onEvent(fragmentActivity, t.eventMsg)
                        }
                        return view
                    }
                })
        // The click listener is set again on every bind, so a recycled holder always reports for
        // the item it currently shows.
        holder.getView<TextView>(R.id.tvReport)
                .setOnClickListener {
                    mOnReportListener?.onReport()
                    ToastUtil.showToast("ProjectDetail_complaint")
                }
    }
}
