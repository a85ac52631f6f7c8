/*
 * Builds the list adapter for the reply screen by registering two item delegates on a
 * MultiItemTypeAdapter, which picks, for each MultiItem, a registered delegate that accepts it.
 * Both delegates get the hosting screen's ReplyActionListener, so taps inside a row are reported
 * back to that screen.
 */
package com.valvalio.uis.commons;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.reply.CommonMsgDelegate;
import com.valvalio.uis.reply.MsgReplyItemDelegate;
import com.valvalio.uis.reply.ReplyActionListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

class ReplyAdapter extends MultiItemTypeAdapter<MultiItem>{
    /**
     * @param context  上下文
     * @param datas    数据源
     * @param callback 回调函数
     * @param type     类型
     */
    ReplyAdapter(FragmentActivity context, List<MultiItem> datas, ReplyActionListener callback, String type) {
        super(context, datas);
        // Passing this adapter's notifyDataSetChanged as a callback lets the delegate redraw the
        // whole list on its own, and the type string is the page type the screen was opened with.
        CommonMsgDelegate delegateCommon = new CommonMsgDelegate(context, callback, this::notifyDataSetChanged, type);
        addItemViewDelegate(delegateCommon);
        MsgReplyItemDelegate delegate2 = new MsgReplyItemDelegate(context,callback);
        addItemViewDelegate(delegate2);
    }


}
