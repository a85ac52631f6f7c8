/*
 * Pairs the message-list presenter and view. The presenter deletes, posts and replies to messages.
 * The view supplies the activity id and applies each result to its rows, for example by inserting
 * a reply at a row position or removing deleted rows.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.uis.template.ListContract;

public interface ActionMsgContracts {
    interface ActionMsgPresenter extends ListContract.Presenter {
        void deleteReply(String activityId, String tarType, String id);

        void loadBbs(String text);

        void sendReply(String reply, String replyId, String replyText, int pos);
    }

    interface ActionMsgView extends ListContract.View2<MsgBean> {
        String getActivityId();

        void insertReply(MsgReplyDataBean bean, int position);

        void onReplyDeleted(String replyType, String id);

        void onBbsLoaded(MsgBean bean);
    }
}
