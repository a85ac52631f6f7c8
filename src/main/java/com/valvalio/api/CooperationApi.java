/*
 * Builds every cooperation request the same way: a RequestParams.Builder names the server method
 * and adds string parameters and a Gson TypeToken for the reply, and MobileApi turns the result
 * into an Observable. Methods that return a Subscription pass that Observable to EmbaRequest with
 * the given subscriber and return the Subscription, which the caller can unsubscribe. Methods that
 * return an Observable leave it unrun for the caller; ApiClient.ConcernRequest's calls take
 * observables of this kind. Numbers are turned into strings with String.valueOf before they are
 * sent. Calls whose reply carries no data share buildResponse, which reads the reply as a bare
 * ResponseInfo.
 */
package com.valvalio.api;

import com.valvalio.beans.AnonymityIssuingPublishBean;
import com.valvalio.beans.CooperationDetailBean;
import com.valvalio.beans.CooperationEditDetailBean;
import com.valvalio.beans.CooperationMsgRewardBean;
import com.valvalio.beans.HelpListAndSuccessCaseMerge;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MyResourceBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.beans.RewardPointBean;
import com.valvalio.beans.SuccessCaseBean;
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
 * 互助（求助、资源、需求）Api
 */
public class CooperationApi {

    /**
     * 互助列表、详情、发布、关注、留言与回复
     */
    public static class CooperationConcernRequest {

        //------------------------------------------------------------------------------------
        // 互助列表

        /**
         * 互助首页：第一页互助信息和成功案例入口
         */
        @SuppressWarnings("unchecked")
        public static Subscription getHelpList(int currentPage, EmbaSubscriber<? super HelpListAndSuccessCaseMerge> subscriber) {
            // A reply without data arrives as the bare ResponseInfo: then there is no success case,
            // or no list.
            Observable<HelpListAndSuccessCaseMerge> merge = Observable.zip(buildSuccessCaseParam(), buildPublicCooperations(currentPage),
                    (Object successCase, Object list) -> new HelpListAndSuccessCaseMerge(
                            successCase instanceof SuccessCaseBean ? (SuccessCaseBean) successCase : null,
                            list instanceof List ? (List<PlatformPublishBean>) list : null));
            // zip emits once, after both requests have produced an item; an error from the list
            // request ends the whole merge with that error.
            return EmbaRequest.with().setObservable(merge, subscriber);
        }

        /**
         * 互助首页的下一页
         */
        public static Subscription getHelpListMore(int currentPage, EmbaSubscriber<? super List<PlatformPublishBean>> subscriber) {
            // Later pages ask only for the list, using the same request that the first page zips
            // in, so the success-case entry is not requested again.
            return EmbaRequest.with().setObservable(buildPublicCooperations(currentPage), subscriber);
        }

        /**
         * Typed as Object because the reply may be a SuccessCaseBean or a bare ResponseInfo, and
         * getHelpList tells them apart with instanceof.
         */
        private static Observable<Object> buildSuccessCaseParam() {
            // The success-case entry is optional: a failure gives an empty entry, not an error.
            return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                    .putMethod("getSuccessCaseCooperationParam")
                    .setResponseType(new TypeToken<SuccessCaseBean>() {
                    }.getType())
                    .build());
        }

        /**
         * Also typed as Object, so that its item can go through the instanceof test in
         * getHelpList; getHelpListMore hands the same Observable to a subscriber that expects a
         * list.
         */
        private static Observable<Object> buildPublicCooperations(int currentPage) {
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getPublicCooperations")
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<PlatformPublishBean>>() {
                    }.getType())
                    .build());
        }

        /**
         * 成功案例列表
         */
        public static Subscription getPlatformPublishList(int caseId, int currentPage, EmbaSubscriber<? super List<PlatformPublishBean>> subscriber) {
            // caseId and the page are sent as text; for example, page 2 becomes "2".
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getSuccessCaseCooperations")
                    .putParams("caseId", String.valueOf(caseId))
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<PlatformPublishBean>>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 某个用户发布的互助
         *
         * @param publishType 1 求助，2 资源
         */
        public static Subscription getPublishes(int currentPage, String userId, String publishType, EmbaSubscriber<? super List<PlatformPublishBean>> subscriber) {
            // Built in steps because the two optional parameters are added only when they are
            // given.
            RequestParams.Builder builder = new RequestParams.Builder()
                    .putMethod("getPushCooperations");
            // A null userId or publishType is left out of the request rather than sent.
            if (userId != null) {
                builder.putParams("userId", userId);
            }
            if (publishType != null) {
                builder.putParams("publishType", publishType);
            }
            // currentPage is always sent, after any optional parameters.
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(builder
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<PlatformPublishBean>>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 我的互助：我发布的、我帮助的、我关注的
         *
         * @param type publish、help、concern
         */
        public static Subscription getCooperationList(String type, int currentPage, EmbaSubscriber<? super List<PlatformPublishBean>> subscriber) {
            // type goes to the server as given; nothing here checks it against the three
            // documented values.
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getSelfAppCooperationsAll")
                    .putParams("type", type)
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<PlatformPublishBean>>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 我的资源
         *
         * @param type all 或 project
         */
        public static Subscription getResourceList(String type, int currentPage, EmbaSubscriber<? super List<MyResourceBean.ProjectBean>> subscriber) {
            // Pages the same way as the other lists, but each item is read as
            // MyResourceBean.ProjectBean rather than as PlatformPublishBean.
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getSelfResourcesAll")
                    .putParams("type", type)
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<MyResourceBean.ProjectBean>>() {
                    }.getType())
                    .build()), subscriber);
        }

        //------------------------------------------------------------------------------------
        // 详情

        public static Subscription fetchDetail(String cooperationId, EmbaSubscriber<? super CooperationDetailBean> subscriber) {
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getCooperationDetail")
                    .putParams("cooperationId", cooperationId)
                    .setResponseType(new TypeToken<CooperationDetailBean>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 置顶或取消置顶，由服务器切换
         */
        public static Subscription toggleTop(String cooperationId, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // No current state is sent, so the same request serves both directions.
            return EmbaRequest.with().setObservable(buildResponse(new RequestParams.Builder()
                    .putMethod("setCooperationTop")
                    .putParams("cooperationId", cooperationId)), subscriber);
        }

        /**
         * 确认已解决
         */
        public static Subscription confirmSolved(String cooperationId, EmbaSubscriber<? super ResponseInfo> subscriber) {
            return EmbaRequest.with().setObservable(buildResponse(new RequestParams.Builder()
                    .putMethod("solveCooperation")
                    .putParams("cooperationId", cooperationId)), subscriber);
        }

        //------------------------------------------------------------------------------------
        // 关注

        public static Observable<ResponseInfo> buildConcern(String cooperationId) {
            // Returned unrun, as buildCancelConcern is; the caller chooses when to run it, for
            // example through ApiClient.ConcernRequest.addConcern.
            return buildResponse(new RequestParams.Builder()
                    .putMethod("setCooperationConcern")
                    .putParams("cooperationId", cooperationId));
        }

        public static Observable<ResponseInfo> buildCancelConcern(String cooperationId) {
            return buildResponse(new RequestParams.Builder()
                    .putMethod("setCooperationConcernCancel")
                    .putParams("cooperationId", cooperationId));
        }

        //------------------------------------------------------------------------------------
        // 留言与回复

        /**
         * 文字留言
         *
         * @param privateFlag 1 私密，0 公开
         */
        public static Observable<MsgBean> fetchMessages(String cooperationId, String content, String privateFlag) {
            // Text and audio messages both use setCooperationMsg; this one sends content and
            // privateFlag and no audio fields.
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("setCooperationMsg")
                    .putParams("cooperationId", cooperationId)
                    .putParams("content", content)
                    .putParams("privateFlag", privateFlag)
                    .setResponseType(new TypeToken<MsgBean>() {
                    }.getType())
                    .build());
        }

        public static Subscription replyWithFlag(String cooperationId, String content, String privateFlag, EmbaSubscriber<? super MsgBean> subscriber) {
            // Hands the Observable from fetchMessages to EmbaRequest with the given subscriber.
            return EmbaRequest.with().setObservable(fetchMessages(cooperationId, content, privateFlag), subscriber);
        }

        /**
         * 语音留言
         *
         * @param audio     上传后的语音地址
         * @param audioSize 语音时长（秒）
         */
        public static Observable<MsgBean> fetchAudioMessages(String cooperationId, String audio, String audioSize) {
            // Sends audio and audioSize in place of content, and sends no privateFlag.
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("setCooperationMsg")
                    .putParams("cooperationId", cooperationId)
                    .putParams("audio", audio)
                    .putParams("audioSize", audioSize)
                    .setResponseType(new TypeToken<MsgBean>() {
                    }.getType())
                    .build());
        }

        /**
         * 文字回复某条留言
         */
        public static Observable<MsgReplyDataBean> sendTextReply(String msgsId, String userId, String content) {
            // Text and audio replies both use setCooperationMsgReply; the only difference is
            // content versus audio and audioSize.
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("setCooperationMsgReply")
                    .putParams("msgsId", msgsId)
                    .putParams("userId", userId)
                    .putParams("content", content)
                    .setResponseType(new TypeToken<MsgReplyDataBean>() {
                    }.getType())
                    .build());
        }

        public static Subscription sendReply(String msgsId, String userId, String content, EmbaSubscriber<? super MsgReplyDataBean> subscriber) {
            // Hands sendTextReply's Observable to EmbaRequest; the audio form has no such runner
            // here and is returned unrun.
            return EmbaRequest.with().setObservable(sendTextReply(msgsId, userId, content), subscriber);
        }

        /**
         * 语音回复某条留言
         */
        public static Observable<MsgReplyDataBean> sendAudioReply(String msgsId, String userId, String audio, String audioSize) {
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("setCooperationMsgReply")
                    .putParams("msgsId", msgsId)
                    .putParams("userId", userId)
                    .putParams("audio", audio)
                    .putParams("audioSize", audioSize)
                    .setResponseType(new TypeToken<MsgReplyDataBean>() {
                    }.getType())
                    .build());
        }

        /**
         * 留言私密展示的切换
         */
        public static Subscription togglePrivate(String msgsId, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // Only the message id is sent; no target state goes with it.
            return EmbaRequest.with().setObservable(buildResponse(new RequestParams.Builder()
                    .putMethod("setCooperationMsgPrivate")
                    .putParams("msgsId", msgsId)), subscriber);
        }

        //------------------------------------------------------------------------------------
        // 打赏

        /**
         * 打赏前的信息：可选积分、已打赏的人
         */
        public static Subscription fetchMsgReward(String msgsId, EmbaSubscriber<? super CooperationMsgRewardBean> subscriber) {
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getCooperationMsgReward")
                    .putParams("msgsId", msgsId)
                    .setResponseType(new TypeToken<CooperationMsgRewardBean>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 向留言者赠送积分
         */
        public static Subscription sendReward(String msgsId, String integral, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // integral is passed on as the caller's text, and no range is checked here.
            return EmbaRequest.with().setObservable(buildResponse(new RequestParams.Builder()
                    .putMethod("setCooperationMsgReward")
                    .putParams("msgsId", msgsId)
                    .putParams("integral", integral)), subscriber);
        }

        //------------------------------------------------------------------------------------
        // 发布与编辑

        /**
         * 发布互助
         *
         * @param type 1 求助，2 资源，3 需求
         */
        public static Subscription publish(String cooperationId, String describe, String image, String typeId, String urgentFlag,
                                           String publicFlag, String label, int type, EmbaSubscriber<? super RewardPointBean> subscriber) {
            // publish and update send the same parameters from buildRelease; publish reads the
            // reply as a RewardPointBean and update reads it as a bare ResponseInfo.
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(buildRelease(cooperationId, describe, image, typeId, urgentFlag, publicFlag, label, type)
                    .setResponseType(new TypeToken<RewardPointBean>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * 编辑已发布的互助
         */
        public static Subscription update(String cooperationId, String describe, String image, String typeId, String urgentFlag,
                                          String publicFlag, String label, int type, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // Same request as publish; an edit passes the existing cooperationId, which
            // buildRelease then includes.
            return EmbaRequest.with().setObservable(buildResponse(buildRelease(cooperationId, describe, image, typeId, urgentFlag, publicFlag, label, type)), subscriber);
        }

        private static RequestParams.Builder buildRelease(String cooperationId, String describe, String image, String typeId, String urgentFlag,
                                                          String publicFlag, String label, int type) {
            // Returns the Builder unbuilt, so each caller sets its own response type before
            // calling build.
            RequestParams.Builder builder = new RequestParams.Builder()
                    .putMethod("setCooperationRelease");
            // A new post has no id yet.
            if (cooperationId != null) {
                builder.putParams("cooperationId", cooperationId);
            }
            // publishType is the int type as text; for example, 3 for a demand becomes "3". The
            // other values are sent as given.
            return builder
                    .putParams("describe", describe)
                    .putParams("image", image)
                    .putParams("typeId", typeId)
                    .putParams("urgentFlag", urgentFlag)
                    .putParams("publicFlag", publicFlag)
                    .putParams("label", label)
                    .putParams("publishType", String.valueOf(type));
        }

        /**
         * 编辑前读取已发布的内容
         */
        public static Subscription getEditDetail(String cooperationId, EmbaSubscriber<? super CooperationEditDetailBean> subscriber) {
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getCooperationEditDetail")
                    .putParams("cooperationId", cooperationId)
                    .setResponseType(new TypeToken<CooperationEditDetailBean>() {
                    }.getType())
                    .build()), subscriber);
        }

        //------------------------------------------------------------------------------------
        // 代发（匿名）互助

        public static Subscription getPrivateCooperations(int currentPage, EmbaSubscriber<? super List<PlatformPublishBean>> subscriber) {
            // Pages through the anonymous posts, with the page number sent as text.
            return EmbaRequest.with().setObservable(MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getPrivateCooperations")
                    .putParams("currentPage", String.valueOf(currentPage))
                    .setResponseType(new TypeToken<List<PlatformPublishBean>>() {
                    }.getType())
                    .build()), subscriber);
        }

        /**
         * Returned unrun, so the caller chooses when to subscribe to it.
         */
        public static Observable<AnonymityIssuingPublishBean> getCooperationDetailObservable(String cooperationId) {
            return MobileApi.doOnRequest(new RequestParams.Builder()
                    .putMethod("getPrivateCooperationDetail")
                    .putParams("cooperationId", cooperationId)
                    .setResponseType(new TypeToken<AnonymityIssuingPublishBean>() {
                    }.getType())
                    .build());
        }

        /**
         * 代发一条匿名互助
         */
        public static Subscription publishAnonymity(String cooperationId, String topFlag, String describe, String image, String typeId,
                                                    String urgentFlag, EmbaSubscriber<? super ResponseInfo> subscriber) {
            // Every parameter is added directly, without the null check that buildRelease makes
            // for cooperationId.
            return EmbaRequest.with().setObservable(buildResponse(new RequestParams.Builder()
                    .putMethod("setPrivateCooperationRelease")
                    .putParams("cooperationId", cooperationId)
                    .putParams("topFlag", topFlag)
                    .putParams("describe", describe)
                    .putParams("image", image)
                    .putParams("typeId", typeId)
                    .putParams("urgentFlag", urgentFlag)), subscriber);
        }

        /**
         * Finishes a builder for calls whose reply is only a status: it sets ResponseInfo as the
         * response type, builds the params, and hands them to MobileApi.
         */
        private static Observable<ResponseInfo> buildResponse(RequestParams.Builder builder) {
            return MobileApi.doOnRequest(builder
                    .setResponseType(new TypeToken<ResponseInfo>() {
                    }.getType())
                    .build());
        }
    }
}
