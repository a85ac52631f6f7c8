/*
 * Loads a message and posts replies through ResourceRequest's news calls, turning subscriber
 * results into ReplyCallback notifications. onStart is reported before the request, and
 * onMsgLoaded or onReplyLoaded for each result. onFinish is reported from requestFinish. A null
 * callback is allowed and only suppresses these notifications.
 */
package com.valvalio.uis.reply;

import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;

public class ReplyQueryRequest extends ReplyRequest2 {

    /**
     * Each call returns a new, stateless instance.
     */
    public static ReplyQueryRequest create() {
        return new ReplyQueryRequest();
    }

    @Override
    public void loadReplies(String msgId, String currentUserId, final ReplyCallback callback) {
        if (callback != null) callback.onStart();
        ResourceRequest.INSTANCE.setNewsMsg(msgId, currentUserId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Casts the result to MsgBean without checking, so another type throws
                // ClassCastException.
                handleMsg((MsgBean) o);
            }

            @Override
            public void requestFinish() {
                if (callback != null) callback.onFinish();
            }

            public void handleMsg(MsgBean msg) {
                if (callback != null) callback.onMsgLoaded(msg);
            }
        });
    }

    @Override
    public void postReply(String msgId, String currentUserId, String reply, final ReplyCallback callback) {
        if (callback != null) callback.onStart();
        ResourceRequest.INSTANCE.setNewsMsgReply(msgId, currentUserId, reply, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Same unchecked cast, here to MsgReplyDataBean.
                handleReply((MsgReplyDataBean) o);
            }

            @Override
            public void requestFinish() {
                if (callback != null) callback.onFinish();
            }

            public void handleReply(MsgReplyDataBean data) {
                if (callback != null) callback.onReplyLoaded(data);
            }
        });
    }
}
