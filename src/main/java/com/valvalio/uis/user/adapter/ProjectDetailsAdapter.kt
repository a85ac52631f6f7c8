/*
 * Shows a project detail list of MultiItem entries by extending ReplyAdapter. It passes the reply
 * and like listeners and detailId up to the base class. It keeps the report and share listeners
 * for the share row. The init block registers five item delegates: header, web content, share,
 * recommendation and page size.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.uis.help.listeners.ReplySendListener
import com.valvalio.uis.help.listeners.ReportListener
import com.valvalio.uis.reply.ReplyAdapter
import com.valvalio.uis.reply.PageSizeDelegate
import com.valvalio.uis.user.listeners.OnReportListener
import com.valvalio.uis.user.listeners.OnShareEventListener
import com.valvalio.uis.user.listeners.VoidCallback

/**
 * 项目详情Adapter
 */
class ProjectDetailsAdapter(context: FragmentActivity, datas: List<MultiItem>, onReplyMessageListener: ReportListener,
                            onLikeMessageListener: ReplySendListener, onReportListener: OnReportListener, onShareEventListener: OnShareEventListener,
                            detailId: String?)
    : ReplyAdapter(context, datas, onReplyMessageListener, onLikeMessageListener, detailId) {

    /**
     * These constants name item types 1 to 4.
     */
    companion object {
        /**
         * 主体内容
         */
        const val ITEM_TYPE_HEADER: Int = 1
        /**
         * 推荐
         */
        const val ITEM_TYPE_RECOMMEND: Int = 2

        /**
         * 分享
         */
        const val ITEM_TYPE_SHARE: Int = 3

        const val ITEM_TYPE_WEBKIT: Int = 4
    }

    /**
     * Delegates are registered in this order. Which delegate draws a given item is decided by
     * ReplyAdapter and the delegates themselves.
     */
    init {
        //添加item布局
        addItemViewDelegate(HeaderItemDelegate(context, object : VoidCallback {
            override fun call() {
                // A header callback rebinds every row in the list, not only the header.
                notifyDataSetChanged()
            }
        }))
        addItemViewDelegate(ProjectDetailsWebKitDelegate())
        // Only the share delegate receives the report and share listeners.
        addItemViewDelegate(ProjectDetailsShareDelegate(context, onReportListener, onShareEventListener))
        addItemViewDelegate(RecommendItemDelegate(context))
        // PageSizeDelegate gets the context and the number 4 as constructor arguments.
        addItemViewDelegate(PageSizeDelegate(context, 4))
    }

}
