/*
 * Builds a two-type message list by registering LeaveWordDelegate and LeaveWordReplyDelegate, and
 * hands both the same ReportListener.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReportListener
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class LeaveWordAdapter(context: FragmentActivity,
                       datas: List<MultiItem>, onReplyMessageListener: ReportListener) : MultiItemTypeAdapter<MultiItem>(context, datas) {

    init {
        addItemViewDelegate(LeaveWordDelegate(context, onReplyMessageListener))
        addItemViewDelegate(LeaveWordReplyDelegate(onReplyMessageListener))
    }

    companion object {
        /**
         * Each value must match the itemType that a delegate's isForViewType checks;
         * LeaveWordReplyDelegate matches 2.
         */
        const val ITEM_TYPE_LEAVE_WORD = 1
        const val ITEM_TYPE_LEAVE_WORD_REPLY = 2
    }
}
