/*
 * Binds message rows from a LeaveWordBean: the writer's avatar, icons, name, school and class
 * line, company and position line, and the message text.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.LeaveWordBean
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.user.activity.EmbaCardActivity
import com.valvalio.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding.view.RxView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

/**
 * Renders a message left for the user, chosen for items whose itemType is 1. Tapping the row
 * answers the message; tapping the avatar opens the writer's card.
 */
class LeaveWordDelegate(private val mActivity: FragmentActivity,
                        private val mOnReplyMessageListener: ReportListener?) : ItemViewDelegate<MultiItem> {
    /**
     * Matches only itemType 1.
     */
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return 1 == (item.itemType)
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        val model = multiItem.model
        // Any other model type binds nothing, so the recycled row keeps its previous content.
        if (model is LeaveWordBean) {
            val sdvAvatar = holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
            sdvAvatar.setImageURI(model.headImgUrl)
            // The avatar opens the writer's card with their userId and realName, separate from the
            // row's reply tap.
            sdvAvatar.setOnClickListener {
                EmbaCardActivity.start(mActivity, model.userId, model.realName)
            }
            ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.sdvAuthIcon), model.authIcon)
            ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.sdvVipIcon), model.vipIcon)
            holder.getView<TextView>(R.id.tvUserName).text = model.realName
            // The school and class, then the company and position, each fill the two arguments of
            // their format string, in that order.
            holder.getView<TextView>(R.id.tvSchoolName).text =
                    mActivity.getString(R.string.school_and_class_v2, model.school, model.sessional)
            holder.getView<TextView>(R.id.tvCompanyName).text =
                    mActivity.getString(R.string.company_and_position, model.customerName, model.position)
            holder.getView<TextView>(R.id.tvLeaveWordContent).text = model.content
            // repeated clicks within 400 ms are ignored
            RxView.clicks(holder.convertView)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe { mOnReplyMessageListener?.onReportSubmitted(model.msgsId, model.userId, model.realName) }
        }
    }

    /**
     * Uses the item_leave_word layout.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_leave_word
    }
}
