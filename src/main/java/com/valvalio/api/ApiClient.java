package com.valvalio.api;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.valvalio.http.ResponseInfo;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

import java.util.List;

/**
 * 通用请求：关注/取消关注、留言、回复、点赞，以及某一条内容的全部留言
 */
public class ApiClient {

    /**
     * The detail screens build the concern, message and reply observables themselves (each kind
     * has its own server method); these calls only run them. Upvotes name the server method, e.g.
     * "setCapitalMsgUpvote", and send the message id.
     */
    public static class ConcernRequest {

        /**
         * 关注
         */
        public static Subscription addConcern(Observable<?> observable, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // The body is the same as cancelConcern. Whether this follows or unfollows comes only
            // from the observable passed in.
            return EmbaRequest.with().setObservable(observable, subscriber);
        }

        /**
         * 取消关注
         */
        public static Subscription cancelConcern(Observable<?> observable, EmbaSubscriber<? super ResponseInfo> subscriber) {
            return EmbaRequest.with().setObservable(observable, subscriber);
        }

        /**
         * 发送留言
         */
        public static Subscription sendMessage(Observable<MsgBean> observable, EmbaSubscriber<? super MsgBean> subscriber) {
            return EmbaRequest.with().setObservable(observable, subscriber);
        }

        /**
         * 回复留言
         */
        public static Subscription sendReply(Observable<MsgReplyDataBean> observable, EmbaSubscriber<? super MsgReplyDataBean> subscriber) {
            return EmbaRequest.with().setObservable(observable, subscriber);
        }

        /**
         * 点赞
         *
         * @param method 点赞的接口名
         * @param msgsId 留言 id
         */
        public static Subscription upvote(String method, String msgsId, EmbaSubscriber<? super ResponseInfo> subscriber) {
            return EmbaRequest.with().setObservable(buildUpvote(method, msgsId), subscriber);
        }

        /**
         * 取消点赞
         *
         * @param method 取消点赞的接口名
         * @param msgsId 留言 id
         */
        public static Subscription cancelUpvote(String method, String msgsId, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // This builds the very same request as upvote; only the method name passed in tells
            // undoing from adding.
            return EmbaRequest.with().setObservable(buildUpvote(method, msgsId), subscriber);
        }

        /**
         * The reply is typed as a bare ResponseInfo, so nothing beyond the reply itself is read.
         */
        private static Observable<ResponseInfo> buildUpvote(String method, String msgsId) {
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod(method)
                    .putParams("msgsId", msgsId)
                    .setResponseType(new TypeToken<ResponseInfo>() {
                    }.getType())
                    .build());
        }

        /**
         * 某一条内容的全部留言，分页
         *
         * @param currentPage 页码，从 0 开始
         * @param type        内容类型：news、cooperation、capital、resource、expert、customer
         * @param id          内容 id
         */
        public static Subscription fetchConcerns(int currentPage, String type, String id, EmbaSubscriber<? super List<MsgBean>> subscriber) {
            // currentPage goes out as decimal text, so the second page is sent as "1".
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getMessageRepliesByType")
                    .putParams("type", type)
                    .putParams("id", id)
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<MsgBean>>() {
                    }.getType())
                    .build()), subscriber);
        }
    }
}
