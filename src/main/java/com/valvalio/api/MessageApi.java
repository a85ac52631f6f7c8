/*
 * Sends a message to an expert, or a reply to an expert message. Each has a builder that returns
 * an Observable and a method that subscribes it through EmbaRequest with the caller's subscriber.
 * The builders are public, so other code can combine their Observables before subscribing.
 */
package com.valvalio.api;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

/**
 * Message Api
 */

public class MessageApi {

    /**
     * 向专家发送消息
     *
     * @param header_ID 专家 的 Id
     * @param comment   发送的 消息内容
     */
    public static Subscription sendExpertMessage(String header_ID, String comment, EmbaSubscriber<MsgBean> subscriber) {
        return EmbaRequest.with().setObservable(buildExpertMessageRequest(header_ID, comment), subscriber);
    }

    public static Observable<MsgBean> buildExpertMessageRequest(String header_ID, String comment) {
        // header_ID is sent under the key expertId and comment under content.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("setExpertMsg")
                .putParams("expertId", header_ID)//header_ID	String	专家ID
                .putParams("content", comment)//comment	String	评论
                .setResponseType(new TypeToken<MsgBean>() {
                }.getType())
                .build());
    }

    /**
     * 回复专家消息
     *
     * @param msgID     MsgID
     * @param header_ID 用户的 id
     * @param msg_comm  回复的内容
     */
    public static Subscription sendExpertMessageReply(String msgID, String header_ID, String msg_comm, EmbaSubscriber<MsgReplyDataBean> subscriber) {
        return EmbaRequest.with().setObservable(buildExpertMessageReplyRequest(msgID, header_ID, msg_comm), subscriber);
    }

    public static Observable<MsgReplyDataBean> buildExpertMessageReplyRequest(String msgID, String header_ID, String msg_comm) {
        // The parameter names differ from the server keys: msgID goes as msgsId, header_ID as
        // userId and msg_comm as content.
        return MobileApi.doOnRequest(new RequestParams.Builder().putMethod("setExpertMsgReply")
                .putParams("msgsId", msgID)//msgsId	String	消息ID
                .putParams("userId", header_ID)//userId	String	用户ID
                .putParams("content", msg_comm)//content	String	评论
                .setResponseType(new TypeToken<MsgReplyDataBean>() {
                }.getType())
                .build());
    }
}
