/*
 * Loads a resource message with its replies and posts replies to it, serving the "resource" type
 * routed by ReplyRequest2. Loading goes through ActivityApi.postResourceMessage and posting
 * through ResourceRequest.INSTANCE.setResourcesMsgReply. In both cases onStart fires before the
 * call, and the subscriber's result and finish hook are relayed to the optional callback.
 */
package com.valvalio.uis.reply;

import com.valvalio.api.ActivityApi;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;

public class ResourceReplyRequest extends ReplyRequest2 {

    public static ResourceReplyRequest newInstance() {
        return new ResourceReplyRequest();
    }

    @Override
    public void loadReplies(String bbsId, String msgId, final ReplyCallback callback) {
        // A null callback is allowed; each notification is guarded so the request still runs.
        if (callback != null) {
            callback.onStart();
        }

        ActivityApi.postResourceMessage(bbsId, msgId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The load result is cast to MsgBean and reported through onMsgLoaded.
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

        // Posting uses a different API entry than loading; its result is a MsgReplyDataBean
        // reported through onReplyLoaded.
        ResourceRequest.INSTANCE.setResourcesMsgReply(bbsId, msgId, msg, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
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
