/*
 * A reduced form of ReplyAdapter with the same two message delegates but no toolkit row and no
 * ToolkitCallback; the common message delegate is given null for its two extra constructor
 * arguments.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.reply.CommonMsgDelegate;
import com.valvalio.uis.reply.MsgReplyItemDelegate;
import com.valvalio.uis.reply.ReplyActionListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SimpleReplyAdapter extends MultiItemTypeAdapter<MultiItem> {

    public SimpleReplyAdapter(FragmentActivity activity, List<MultiItem> datas, ReplyActionListener listener) {
        super(activity, datas);
        addItemViewDelegate(new CommonMsgDelegate(activity, listener, null, null));
        addItemViewDelegate(new MsgReplyItemDelegate(activity, listener));
    }

}
