/*
 * Likes and unlikes a message on the server, picking the remote method name from the message type.
 * On success it updates the MsgBean in place and notifies the caller. upvote and cancelUpvote only
 * map the type to a method name; requestUpvote and requestCancelUpvote send the request and apply
 * the local change.
 */
package com.valvalio.uis.reply;

import android.text.TextUtils;

import com.valvalio.api.ApiClient;
import com.valvalio.beans.MsgBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.weight.ToastUtils;

/**
 * 点赞和取消点赞
 */
public abstract class UpvoteHelper {

    /**
     * Recognises six types, including "cooperation", which ReplyRequest2 does not route. An empty,
     * null or unknown type sends nothing and never calls back.
     */
    public static void upvote(String msgType, MsgBean msg, CommonMsgDelegate.ReplyCallback callback) {
        if (TextUtils.isEmpty(msgType)) return;
        switch (msgType) {
            case "customer":
                requestUpvote("setCustomerMsgUpvote", msg, callback);
                break;
            case "capital":
                requestUpvote("setCapitalMsgUpvote", msg, callback);
                break;
            case "expert":
                requestUpvote("setExpertMsgUpvote", msg, callback);
                break;
            case "news":
                requestUpvote("setNewsMsgUpvote", msg, callback);
                break;
            case "resource":
                requestUpvote("setResourcesMsgUpvote", msg, callback);
                break;
            case "cooperation":
                requestUpvote("setCooperationMsgUpvote", msg, callback);
                break;
        }
    }

    /**
     * Mirrors upvote, using the method names that end in Cancel.
     */
    public static void cancelUpvote(String msgType, MsgBean msg, CommonMsgDelegate.ReplyCallback callback) {
        if (TextUtils.isEmpty(msgType)) return;
        switch (msgType) {
            case "customer":
                requestCancelUpvote("setCustomerMsgUpvoteCancel", msg, callback);
                break;
            case "capital":
                requestCancelUpvote("setCapitalMsgUpvoteCancel", msg, callback);
                break;
            case "expert":
                requestCancelUpvote("setExpertMsgUpvoteCancel", msg, callback);
                break;
            case "news":
                requestCancelUpvote("setNewsMsgUpvoteCancel", msg, callback);
                break;
            case "resource":
                requestCancelUpvote("setResourcesMsgUpvoteCancel", msg, callback);
                break;
            case "cooperation":
                requestCancelUpvote("setCooperationMsgUpvoteCancel", msg, callback);
                break;
        }
    }

    /**
     * msg must be non-null, since its id is read before sending. The MsgBean changes only inside
     * onNext, so nothing is updated unless a result is delivered.
     */
    private static void requestUpvote(String method, MsgBean msg, CommonMsgDelegate.ReplyCallback callback) {
        ApiClient.ConcernRequest.upvote(method, msg.getMsgsId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpvote((ResponseInfo) o);
            }


            // The ResponseInfo is not read; any delivered result is treated as success.
            public void handleUpvote(ResponseInfo responseInfo) {
                // Flag "1" marks the message as liked, and the count is rebuilt from its parsed
                // number, so "5" becomes "6".
                msg.setUpvoteFlag("1");
                ToastUtils.show("点赞成功");
                msg.setUpvoteNum(String.valueOf(msg.getUpvoteNumInt() + 1));

                if (callback != null) {
                    // onAction runs after the model is updated, so the caller can redraw from the
                    // new flag and count.
                    callback.onAction();
                }
            }
        });
    }

    private static void requestCancelUpvote(String method, MsgBean msg, CommonMsgDelegate.ReplyCallback callback) {
        ApiClient.ConcernRequest.cancelUpvote(method, msg.getMsgsId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpvote((ResponseInfo) o);
            }

            public void handleUpvote(ResponseInfo info) {
                // Flag "0" marks the message as not liked, and the count drops by one, so "6"
                // becomes "5".
                msg.setUpvoteFlag("0");
                ToastUtils.show("已取消点赞");
                msg.setUpvoteNum(String.valueOf(msg.getUpvoteNumInt() - 1));

                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

}
