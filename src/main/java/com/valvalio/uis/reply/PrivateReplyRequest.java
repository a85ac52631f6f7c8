/*
 * Loads a message and posts replies through ResourceRequest's capital message calls, adapting each
 * subscriber's results to a ReplyCallback. Each call reports onStart before the request and
 * onMsgLoaded or onReplyLoaded for each result. onFinish is reported when the subscriber's
 * requestFinish runs. A null callback is accepted and only skips these notifications.
 */
package com.valvalio.uis.reply;

import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;

public class PrivateReplyRequest extends ReplyRequest2 {
    /**
     * Returns a new instance on every call; no request state is kept in the object.
     */
    public static PrivateReplyRequest create() {
        return new PrivateReplyRequest();
    }

    @Override
    public void loadReplies(String msgId, String currentUserId, final ReplyCallback callback) {
        if (callback != null) callback.onStart();
        ResourceRequest.INSTANCE.setCapitalMsg(msgId, currentUserId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The result is cast straight to MsgBean, so any other result type throws
                // ClassCastException here.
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
        ResourceRequest.INSTANCE.setCapitalMsgReply(msgId, currentUserId, reply, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Same direct cast as in loadReplies, here to MsgReplyDataBean.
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
