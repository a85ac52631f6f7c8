/*
 * Builds the activity-detail list as one RecyclerView adapter whose rows are MultiItem values,
 * each rendered by whichever registered delegate claims its item type. The constructor shares the
 * hosting activity and the action id among the delegates, hands the report and reply-send
 * listeners to the reply delegates, and gives the publisher row a way to rebind the whole list.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.callback.VoidCallback;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.reply.CommonReplyMsgDelegate;
import com.valvalio.uis.reply.HelpDetailsReplyDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ActionDetailAdapter extends MultiItemTypeAdapter<MultiItem> {

    /**
     * Item-type codes stored in MultiItem; each delegate's isForViewType compares an item's type
     * with one of these.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_PUBLISHER = 2;
    public static final int TYPE_RECOMMEND = 3;
    public static final int TYPE_REPLY = 4;
    public static final int TYPE_SIGN_IN = 5;
    public static final int TYPE_LEAVE_WORD = 6;
    public static final int TYPE_EMPTY_LEAVE_WORD = 7;

    public ActionDetailAdapter(FragmentActivity activity, List<MultiItem> datas, String actionId,
                               VoidCallback listener, ReportListener reportListener, ReplySendListener replySendListener) {
        super(activity, datas);
        addItemViewDelegate(new ActionHeaderDelegate(activity, listener));
        // The publisher delegate gets notifyDataSetChanged as its refresh callback, so a finished
        // follow or unfollow rebinds every row.
        addItemViewDelegate(new PublisherItemDelegate(activity, this::notifyDataSetChanged));
        addItemViewDelegate(new SignInUserDelegate(activity, actionId));
        addItemViewDelegate(new HelpDetailsReplyDelegate(activity, reportListener, replySendListener));
        addItemViewDelegate(new CommonReplyMsgDelegate(activity, reportListener));
        addItemViewDelegate(new ActionReplyMoreDelegate(activity, actionId));
        addItemViewDelegate(new LeaveWordItemDelegate(activity, actionId));
        addItemViewDelegate(new EmptyLeaveWordDelegate(activity, actionId));
        addItemViewDelegate(new RecommendItemDelegate(activity, actionId));
    }

}
