/*
 * Binds a reply row under a leave-word message for items of type 2. It fills the avatar, the
 * sender and recipient names, the message text and a verification icon from a ReplyDataBean. Two
 * spacer views are toggled by the model's flags. A throttled click on the whole row passes the
 * reply's msgsId, userId and realName to the listener.
 */
package com.valvalio.uis.user.adapter

import android.view.View
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.LeaveWordBean
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding.view.RxView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

/**
 * The listener may be null, and then clicks call nothing.
 */
class LeaveWordReplyDelegate(private val mOnReplyMessageListener: ReportListener?) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return 2 == (item.itemType)
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        val model = multiItem.model
        // Any other model type binds nothing.
        if (model is LeaveWordBean.ReplyDataBean) {
            val sideSpace = holder.getView<TextView>(R.id.tvSpace)
            // The flag works inversely: true hides tvSpace, false shows it.
            sideSpace.visibility = if (model.isShowSpace) View.GONE else View.VISIBLE
            val sdvAvatar = holder.getView<SimpleDraweeView>(R.id.sdvAvatarReply)
            sdvAvatar.setImageURI(model.headImgUrl)
            val tvRName = holder.getView<TextView>(R.id.tvReplyFromName)
            tvRName.text = model.realName
            val tvReplyToName = holder.getView<TextView>(R.id.tvReplyToName)
            tvReplyToName.text = model.replyedRealName
            val tvContent = holder.getView<TextView>(R.id.tvReplyMessage)
            tvContent.text = model.content
            val tvType = holder.getView<TextView>(R.id.tvBottomSpace)
            val ivV = holder.getView<SimpleDraweeView>(R.id.sdvRLeaveVerified)
            ScreenUtils.DensityHelper.loadIcon(ivV, model.vipIcon)
            // The bottom spacer is shown only when isShowBottomSpace is true; otherwise it is GONE
            // and takes no room.
            tvType.visibility = if (model.isShowBottomSpace) View.VISIBLE else View.GONE
            // repeated clicks within 400 ms are ignored
            RxView.clicks(holder.convertView)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe { mOnReplyMessageListener?.onReportSubmitted(model.msgsId, model.userId, model.realName) }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_leave_word_reply
    }
}
