/*
 * Builds a multi-type list adapter for reply rows by registering two reply delegates: a
 * help-details reply row and a common reply message row. The base adapter asks each delegate's
 * isForViewType to pick one for each item. Both delegates share the same report listener.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.reply.CommonReplyMsgDelegate;
import com.valvalio.uis.reply.HelpDetailsReplyDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ActionMultiItemAdapter extends MultiItemTypeAdapter<MultiItem> {

    public ActionMultiItemAdapter(FragmentActivity activity, List<MultiItem> datas,
                                  ReportListener reportListener, ReplySendListener replyListener) {
        super(activity, datas);
        addItemViewDelegate(new HelpDetailsReplyDelegate(activity, reportListener, replyListener));
        addItemViewDelegate(new CommonReplyMsgDelegate(activity, reportListener));
    }
}
