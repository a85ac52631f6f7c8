/*
 * Posts a comment on a company and a reply to a comment. Each action comes as a pair. getMsgs and
 * replyChild build the request and return a typed observable from MobileApi.doOnRequest. getMsg
 * and getMsgReply subscribe a caller's subscriber to that observable through EmbaRequest and
 * return the Subscription. Though named get, getMsg sends SET_CUSTOMER_MSG and so posts a comment.
 */
package com.valvalio.api

import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.EmbaUrls
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription

/**
 * Comments on a company (customer) and replies to them.
 */
object MsgApi {

    class MsgType : TypeToken<MsgBean>()
    class MsgReplyType : TypeToken<MsgReplyDataBean>()

    /**
     * 发布评论（企业的评论）
     */
    fun getMsg(customerId: String?, content: String?, subscriber: EmbaSubscriber<in MsgBean>): Subscription {
        /**
         * Nothing is sent until setObservable subscribes the caller to the observable built by
         * getMsgs.
         */
        return EmbaRequest.with().setObservable(getMsgs(customerId, content), subscriber)
    }

    fun getMsgs(customerId: String?, content: String?): Observable<MsgBean> {
        val requestParams = RequestParams.Builder()
                .putMethod(EmbaUrls.SET_CUSTOMER_MSG)
                .putParams("customerId", customerId)
                .putParams("content", content)
                .setResponseType(MsgType().type)
                .build()
        // The cast only fixes the static element type. Because of erasure, nothing here checks
        // that the emitted values really are MsgBean.
        return MobileApi.doOnRequest(requestParams) as Observable<MsgBean>
    }

    /**
     * 回复评论
     */
    fun getMsgReply(msgId: String?, userId: String?, content: String?, subscriber: EmbaSubscriber<in MsgReplyDataBean>): Subscription {
        return EmbaRequest.with().setObservable(replyChild(msgId, userId, content), subscriber)
    }

    fun replyChild(msgId: String?, userId: String?, content: String?): Observable<MsgReplyDataBean> {
        // The comment id goes out under the key "msgsId", with userId and content beside it. The
        // answer is read as MsgReplyDataBean.
        val requestParams = RequestParams.Builder()
                .putMethod(EmbaUrls.SET_CUSTOMER_MSG_REPLY)
                .putParams("msgsId", msgId)
                .putParams("userId", userId)
                .putParams("content", content)
                .setResponseType(MsgReplyType().type)
                .build()
        // As in getMsgs, the cast to Observable<MsgReplyDataBean> is not checked against the
        // emitted values.
        return MobileApi.doOnRequest(requestParams) as Observable<MsgReplyDataBean>
    }
}
