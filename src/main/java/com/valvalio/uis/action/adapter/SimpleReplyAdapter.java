package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.reply.CommonMsgDelegate;
import com.valvalio.uis.reply.MsgReplyItemDelegate;
import com.valvalio.uis.reply.ReplyActionListener;
import com.zhy.a.a.b_2;

import java.util.List;

/**
 * Reply list without the toolkit row; the message delegate is given null for its last two
 * arguments.
 */
public class SimpleReplyAdapter extends b_2<MultiItem> {

    public SimpleReplyAdapter(FragmentActivity activity, List<MultiItem> datas, ReplyActionListener listener) {
        super(activity, datas);
        a(new CommonMsgDelegate(activity, listener, null, null));
        a(new MsgReplyItemDelegate(activity, listener));
    }

}
