/*
 * RecyclerView adapter for a mixed list of MultiItem rows, where each registered delegate claims
 * the rows whose item type it recognises. The constants are the item-type codes a MultiItem
 * carries.
 */
package com.valvalio.uis.reply;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ReplyAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * ReplyItemDelegate claims items of this type.
     */
    public static final int ITEM_TYPE_REPLY = 101;
    public static final int ITEM_TYPE_HEADER = 102;
    public static final int ITEM_TYPE_LOADING = 103;
    public static final int ITEM_TYPE_FOOTER = 105;

    public ReplyAdapter(FragmentActivity activity, List<MultiItem> mDataList, ReportListener reportListener, ReplySendListener replyListener, String bbsId) {
        super(activity, mDataList);
        // The adapter passes the activity, listeners and bbsId through to its delegates and keeps
        // no other state.
        addItemViewDelegate(new HelpDetailsReplyDelegate(activity, reportListener, replyListener));
        addItemViewDelegate(new CommonReplyMsgDelegate(activity, reportListener));
        addItemViewDelegate(new MoreReplyItemDelegate(activity, bbsId));
    }

}
