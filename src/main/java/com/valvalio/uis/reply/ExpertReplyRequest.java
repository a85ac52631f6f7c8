/*
 * Loads an expert-consultant message with its replies and posts replies to it, serving the
 * "expert" type that ReplyRequest2.dispatchLoad and dispatchPost route here. Each call fires
 * onStart before the request. The subscriber's single result and its finish hook are then relayed
 * to the callback.
 */
package com.valvalio.uis.reply;

import com.valvalio.api.MessageApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;

/**
 * 专家顾问
 */
public class ExpertReplyRequest extends ReplyRequest2 {

    /**
     * Builds a new, stateless object each time, so every dispatch gets its own request.
     */
    public static ExpertReplyRequest newInstance() {
        return new ExpertReplyRequest();
    }

    @Override
    public void loadReplies(String bbsId, String msgId, final ReplyCallback callback) {
        // The callback may be null; every notification is guarded so the request still runs with
        // no listener.
        if (callback != null) {
            callback.onStart();
        }

        MessageApi.sendExpertMessage(bbsId, msgId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The cast assumes the expert-message API emits a MsgBean, which is reported
                // through onMsgLoaded.
                deliverMsg((MsgBean) o);
            }

            @Override
            public void requestFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void deliverMsg(MsgBean info) {
                if (callback != null) {
                    callback.onMsgLoaded(info);
                }
            }
        });
    }

    @Override
    public void postReply(String bbsId, String msgId, String msg, final ReplyCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        MessageApi.sendExpertMessageReply(bbsId, msgId, msg, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Posting yields a MsgReplyDataBean, routed to onReplyLoaded rather than
                // onMsgLoaded.
                deliverMsg((MsgReplyDataBean) o);
            }

            @Override
            public void requestFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void deliverMsg(MsgReplyDataBean info) {
                if (callback != null) {
                    callback.onReplyLoaded(info);
                }
            }
        });
    }
}
