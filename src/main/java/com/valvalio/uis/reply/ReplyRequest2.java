/*
 * Base type for per-message-type reply requests, plus static routers that map a type string to a
 * concrete request and forward a load or post to it. The shown subclasses call onStart before the
 * request. They then report onMsgLoaded for a load or onReplyLoaded for a post, and onFinish from
 * the subscriber's finish hook.
 */
package com.valvalio.uis.reply;

import android.text.TextUtils;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;

public abstract class ReplyRequest2 {
    public abstract void loadReplies(String bbsId, String msgId, ReplyCallback callback);

    public abstract void postReply(String bbsId, String msgId, String msg, ReplyCallback callback);

    /**
     * The shown subclasses accept a null callback and guard every call on it.
     */
    public interface ReplyCallback {
        void onStart();

        void onMsgLoaded(MsgBean info);

        void onReplyLoaded(MsgReplyDataBean info);

        void onFinish();
    }

    /**
     * An empty or null type returns at once, which also keeps a null string out of the switch,
     * where it would throw. An unrecognised type, such as "cooperation", matches no case, so the
     * callback is never called, not even onStart.
     */
    public static void dispatchLoad(String msgType, String bbsId, String msgId, ReplyCallback callback) {
        if (TextUtils.isEmpty(msgType)) return;
        switch (msgType) {
            case "customer":
                ReplyRequest.create().loadReplies(bbsId, msgId, callback);
                break;
            case "capital":
                PrivateReplyRequest.create().loadReplies(bbsId, msgId, callback);
                break;
            case "expert":
                ExpertReplyRequest.newInstance().loadReplies(bbsId, msgId, callback);
                break;
            case "news":
                ReplyQueryRequest.create().loadReplies(bbsId, msgId, callback);
                break;
            case "resource":
                ResourceReplyRequest.newInstance().loadReplies(bbsId, msgId, callback);
                break;
        }
    }

    /**
     * Uses the same five-type routing as dispatchLoad and also forwards the reply text msg; an
     * empty or unknown type again does nothing.
     */
    public static void dispatchPost(String msgType, String bbsId, String msgId, String msg, ReplyCallback callback) {
        if (TextUtils.isEmpty(msgType)) return;
        switch (msgType) {
            case "customer":
                ReplyRequest.create().postReply(bbsId, msgId, msg, callback);
                break;
            case "capital":
                PrivateReplyRequest.create().postReply(bbsId, msgId, msg, callback);
                break;
            case "expert":
                ExpertReplyRequest.newInstance().postReply(bbsId, msgId, msg, callback);
                break;
            case "news":
                ReplyQueryRequest.create().postReply(bbsId, msgId, msg, callback);
                break;
            case "resource":
                ResourceReplyRequest.newInstance().postReply(bbsId, msgId, msg, callback);
                break;
        }
    }
}
