/*
 * Adapter for a message list with replies: the two message delegates share the reply action
 * listener, and the reply delegate and the toolkit delegate share one ToolkitCallback for delete
 * and reply actions.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.reply.CommonMsgDelegate;
import com.valvalio.uis.reply.MsgReplyItemDelegate;
import com.valvalio.uis.reply.ReplyActionListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ReplyAdapter extends MultiItemTypeAdapter<MultiItem> {
    /**
     * Item type claimed by ToolkitItemDelegate for the toolkit row.
     */
    public static final int TYPE_DEFAULT = 1;

    public ReplyAdapter(FragmentActivity activity, List<MultiItem> datas, ReplyActionListener listener, ToolkitItemDelegate.ToolkitCallback callback) {
        super(activity, datas);
        addItemViewDelegate(new CommonMsgDelegate(activity, listener));
        addItemViewDelegate(new MsgReplyItemDelegate(activity, listener, callback));
        addItemViewDelegate(new ToolkitItemDelegate(callback));
    }
}
