/*
 * Builds the list for a help-details screen from MultiItem rows by registering four view
 * delegates, each of which claims rows through its isForViewType. The listeners passed in go
 * straight to the delegates: the header receives only the refresh listener, and the two reply
 * delegates share the report and message-action listeners.
 */
package com.valvalio.uis.help.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.IdListener;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.help.listeners.RefreshListener;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.reply.CommonReplyMsgDelegate;
import com.valvalio.uis.reply.PageSizeDelegate;
import com.valvalio.uis.reply.PrivacyListener;
import com.valvalio.uis.reply.ReplyItemDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HelpDetailsAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * View type that HelpDetailsHeaderDelegate claims, so a MultiItem whose getItemType() returns
     * 1 is drawn as the header.
     */
    public static final int ITEM_TYPE_HEADER = 1;

    public HelpDetailsAdapter(FragmentActivity activity, List<MultiItem> datas, ReportListener mReportListener, ReplySendListener replySendListener, MessageActionListener messageActionListener, IdListener idListener, RefreshListener refreshListener, PrivacyListener privacyListener) {
        super(activity, datas);
        addItemViewDelegate(new HelpDetailsHeaderDelegate(activity, refreshListener));
        addItemViewDelegate(new PageSizeDelegate(activity, 2));
        addItemViewDelegate(new ReplyItemDelegate(activity, mReportListener, replySendListener, messageActionListener, idListener, privacyListener));
        addItemViewDelegate(new CommonReplyMsgDelegate(activity, mReportListener, messageActionListener));
    }

}
