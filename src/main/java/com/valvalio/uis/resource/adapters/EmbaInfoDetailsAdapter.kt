/*
 * Builds the list adapter for an EMBA news details page on top of ReplyAdapter, passing it the
 * data, the reply and like listeners and the detail id. The init block then adds five delegates
 * that draw the page's rows: header, web content, share, recommendations and page size. Only the
 * share delegate needs the report and share listeners, and the web content and recommendation
 * delegates are built without a context.
 */
package com.valvalio.uis.resource.adapters

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.ReplyAdapter
import com.valvalio.uis.reply.PageSizeDelegate
import com.valvalio.uis.user.adapter.EmbaInfoDetailsWebKitDelegate
import com.valvalio.uis.user.adapter.EmbaInfoHeaderDelegate
import com.valvalio.uis.user.adapter.EmbaInfoRecommendDelegate
import com.valvalio.uis.user.adapter.ProjectDetailsShareDelegate
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener

/**
 * 描述       emba资讯详情列表的适配器
 *
 */

class EmbaInfoDetailsAdapter(context: FragmentActivity, datas: List<MultiItem>, onReplyMessageListener: ReportListener,
                             onLikeMessageListener: ReplySendListener, onReportListener: OnReportListener,
                             onShareEventListener: OnShareEventListener, detailId: String?) :
        ReplyAdapter(
                context, datas, onReplyMessageListener, onLikeMessageListener, detailId) {
    /**
     * These values are the same as the codes in CapitalResourceDetailsAdapter, so a MultiItem
     * tagged with one of them means the same row kind in either adapter.
     */
    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_RECOMMEND = 2
        const val ITEM_TYPE_SHARE = 3
        const val ITEM_TYPE_WEBKIT = 4
    }

    /**
     * Runs after the ReplyAdapter constructor has finished, so the base adapter's data and
     * listeners are already set when each delegate is registered.
     */
    init {
        addItemViewDelegate(EmbaInfoHeaderDelegate(context))
        addItemViewDelegate(EmbaInfoDetailsWebKitDelegate())
        addItemViewDelegate(ProjectDetailsShareDelegate(context, onReportListener, onShareEventListener))
        addItemViewDelegate(EmbaInfoRecommendDelegate())
        // Passes the literal 1, where the capital adapter passes 3 to the same delegate.
        addItemViewDelegate(PageSizeDelegate(context, 1))
    }
}
