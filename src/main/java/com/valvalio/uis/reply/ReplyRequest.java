/*
 * Loads a message and posts replies through MsgApi, turning subscriber results into ReplyCallback
 * notifications in the same order as the other request classes. onStart is reported first, then
 * onMsgLoaded or onReplyLoaded for each result, then onFinish from requestFinish. A null callback
 * is accepted.
 */
package com.valvalio.uis.reply;

import com.valvalio.api.MsgApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;

public class ReplyRequest extends ReplyRequest2 {
    /**
     * Each call returns a new, stateless instance.
     */
    public static ReplyRequest create() {
        return new ReplyRequest();
    }

    @Override
    public void loadReplies(String msgId, String currentUserId, final ReplyCallback callback) {
        if (callback != null) callback.onStart();
        MsgApi.INSTANCE.getMsg(msgId, currentUserId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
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
        // Posting a reply goes through MsgApi.getMsgReply with the reply text; its result is cast
        // to MsgReplyDataBean below.
        MsgApi.INSTANCE.getMsgReply(msgId, currentUserId, reply, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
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
