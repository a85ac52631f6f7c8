/*
 * Builds the list adapter for a capital details page: the data list, the reply and like listeners
 * and the detail id go to ReplyAdapter, and the init block then registers five item-view delegates
 * on it. Each delegate draws one kind of row. The report and share listeners are given only to the
 * share delegate.
 */
package com.valvalio.uis.resource.adapters

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.ReplyAdapter
import com.valvalio.uis.reply.PageSizeDelegate
import com.valvalio.uis.user.adapter.ProjectDetailsShareDelegate
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener

/**
 * 描述       实现资本详情列表的adapter
 *
 */
class CapitalResourceDetailsAdapter(context: FragmentActivity, datas: List<MultiItem>, onReplyMessageListener: ReportListener,
                                    onLikeMessageListener: ReplySendListener, onReportListener: OnReportListener,
                                    onShareEventListener: OnShareEventListener, detailId: String?) :
        ReplyAdapter(
                context, datas, onReplyMessageListener, onLikeMessageListener, detailId) {

    /**
     * Item-type codes for this list's rows, kept on the companion object so other code can tag
     * MultiItem.itemType without an adapter instance.
     */
    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_RECOMMEND = 2
        const val ITEM_TYPE_SHARE = 3
        const val ITEM_TYPE_WEBKIT = 4
    }

    /**
     * Kotlin runs ReplyAdapter's constructor before this block, so the delegates are added to an
     * adapter that already holds the data and listeners.
     */
    init {
        addItemViewDelegate(CapitalHeaderDelegate(context))
        addItemViewDelegate(WebViewDelegate())
        addItemViewDelegate(ProjectDetailsShareDelegate(context, onReportListener, onShareEventListener))
        addItemViewDelegate(CapitalRecommendDelegate(context))
        // The page-size delegate gets the literal 3 here, where the EMBA adapter passes 1.
        addItemViewDelegate(PageSizeDelegate(context, 3))
    }
}
