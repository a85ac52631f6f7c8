/*
 * Builds and starts every remote call this app makes for capital resources, experts, comments and
 * comment replies, through one shared sequence. Each public method collects its arguments into a
 * RequestParams with RequestParams.Builder, names the remote method with putMethod and sets the
 * expected response type. MobileApi.doOnRequest turns those params into an Observable, and
 * EmbaRequest.with().setObservable joins it to the caller's EmbaSubscriber and returns the
 * Subscription. The object holds no state of its own, so calls don't depend on each other or on
 * call order. The only shared pieces are the TypeToken subclasses that give each request its
 * response type.
 */
package com.valvalio.api

import android.text.TextUtils
import com.valvalio.beans.CapitalResourceBean
import com.valvalio.beans.CapitalResourceDetailsBean
import com.valvalio.beans.MsgBean
import com.valvalio.beans.MsgReplyDataBean
import com.valvalio.beans.ProfessorAreaBean
import com.valvalio.beans.ProfessorDetailsBean
import com.valvalio.beans.ProfessorListBean
import com.valvalio.beans.RecommendLabelBean
import com.valvalio.beans.ResourcesDemandBean
import com.valvalio.beans.RewardPointBean
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.valvalio.http.ResponseInfo
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription

/**
 * A singleton with no fields, so each call builds fresh params and the methods can be called in
 * any order.
 */
object ResourceRequest {

    /**
     * Each TypeToken subclass captures its generic argument, such as List<CapitalResourceBean>, so
     * `.type` still gives the full parameterized type at runtime despite erasure; Gson needs that
     * type to parse list responses.
     */
    class CapitalsType : TypeToken<List<CapitalResourceBean>>()
    class ResourcesDemandType : TypeToken<List<ResourcesDemandBean>>()
    class SetCapitalType : TypeToken<RewardPointBean>()
    class CapitalDetailType : TypeToken<CapitalResourceDetailsBean>()
    /**
     * Several tokens resolve to the same type, such as ResponseInfo here and in the concern,
     * cancel and expert tokens. Each request still uses its own class, so one request's response
     * type can change without touching the others.
     */
    class SetCapitalConcernType : TypeToken<ResponseInfo>()
    class SetCapitalConcernCancelType : TypeToken<ResponseInfo>()
    class ExpertsType : TypeToken<List<ProfessorListBean>>()
    class SetExpertType : TypeToken<ResponseInfo>()
    class ExpertIndustrysType : TypeToken<List<RecommendLabelBean>>()
    class ExpertAreasType : TypeToken<List<ProfessorAreaBean>>()
    class SetExpertConcernType : TypeToken<ResponseInfo>()
    class SetExpertConcernCancelType : TypeToken<ResponseInfo>()
    class ExpertDetailType : TypeToken<ProfessorDetailsBean>()
    class SetCapitalMsgType : TypeToken<MsgBean>()
    class SetNewsMsgType : TypeToken<MsgBean>()
    class SetCapitalMsgReplyType : TypeToken<MsgReplyDataBean>()
    class SetNewsMsgReplyType : TypeToken<MsgReplyDataBean>()
    class SetResourcesMsgReplyType : TypeToken<MsgReplyDataBean>()

    /**
     * The page number is sent as text, so a currentPage of 3 goes out as "3".
     */
    fun getCapitals(type:String,currentPage:Int,embaSubscriber: EmbaSubscriber<List<CapitalResourceBean>>): Subscription? {
        return EmbaRequest.with().setObservable(buildCapitals(type,currentPage.toString()),embaSubscriber)
    }

    private fun buildCapitals(type:String?,currentPage: String): Observable<*> {
        val builder = RequestParams.Builder().putParams("currentPage", currentPage)
        // TextUtils.isEmpty is true for both null and "", so getCapitals("", 2, s) sends only
        // currentPage="2" and no type key at all.
        if (!TextUtils.isEmpty(type)) {
            builder.putParams("type", type)
        }
        // putMethod chooses the remote operation, and setResponseType tells the request layer how
        // to parse the reply into List<CapitalResourceBean>.
        val requestParams = builder.putMethod("getCapitals")
                .setResponseType(CapitalsType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 获取需求资源
     */
    fun getResourcesDemand(embaSubscriber: EmbaSubscriber<List<ResourcesDemandBean>>): Subscription? {
        // This wraps the public Observable builder below, so the same request can be subscribed
        // here or combined with other Observables elsewhere.
        return EmbaRequest.with().setObservable(getResourcesDemandObservable(),embaSubscriber)
    }

    /**
     * 获取需求资源Observable
     */
    fun getResourcesDemandObservable():Observable<List<ResourcesDemandBean>>{
        val requestParams = RequestParams.Builder()
                .putMethod("getResourcesDemand")
                .setResponseType(ResourcesDemandType().type)
                .build()
        // The cast to Observable<List<ResourcesDemandBean>> is unchecked because of erasure. It
        // lines up with the data only because ResourcesDemandType was set as the response type
        // just above.
        return MobileApi.doOnRequest(requestParams) as Observable<List<ResourcesDemandBean>>
    }

    /**
     * 发布自有资金
     * 风险投资
     */
    fun setCapital(title:String,resourceDesc:String,image:String,fundSize:String?,rate:String?,labelJSONString:String,embaSubscriber: EmbaSubscriber<RewardPointBean>): Subscription {
        // fundSize and rate are nullable and optional. The other text fields are passed through as
        // given.
        return EmbaRequest.with().setObservable(buildCapital(title, resourceDesc, image,fundSize, rate,labelJSONString),embaSubscriber)
    }

    /**
     * Parameter names differ from wire keys: description is sent as resourceDesc, rate as
     * returnRate, and labelJSONArray as label.
     */
    private fun buildCapital(title:String, description:String, image:String,fundSize:String?,rate:String?,labelJSONArray:String):Observable<RewardPointBean>{
       val builder =  RequestParams.Builder()
                .putParams("title", title)
                .putParams("resourceDesc", description)
                .putParams("image", image)
            // fundSize is left out when null or empty, so a call with fundSize = "" sends no
            // fundSize key.
            if (!TextUtils.isEmpty(fundSize)) {
                builder.putParams("fundSize", fundSize)
            }
            // The same rule applies to rate, which is sent under the key returnRate when present.
            if (!TextUtils.isEmpty(rate)) {
                builder.putParams("returnRate", rate)
            }
                 // label is always sent, even when the JSON string is empty. The method name and
                 // response type are set on the same builder before build().
                 builder.putParams("label", labelJSONArray)
                        .putMethod("setCapital")
                        .setResponseType(SetCapitalType().type)
        val requestParams = builder.build()
        // The unchecked cast relies on SetCapitalType resolving to RewardPointBean, which is what
        // setCapital's subscriber expects.
        return MobileApi.doOnRequest(requestParams) as Observable<RewardPointBean>
    }

    /**
     * 查看自有资本详情
     * @param  id 资源id
     */
    fun getCapitalDetail(id:String?,embaSubscriber: EmbaSubscriber<CapitalResourceDetailsBean>): Subscription {
        // id is nullable and is passed to putParams without an emptiness check, unlike the
        // optional fields of the list and publish requests.
        return EmbaRequest.with().setObservable( buildCapitalDetail(id),embaSubscriber)
    }

    private fun buildCapitalDetail(id:String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putParams("capitalId", id)
                .putMethod("getCapitalDetail")
                .setResponseType(CapitalDetailType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 关注自有资本
     * @param  capitalId 资源id
     */
    fun setCapitalConcern(capitalId:String,embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription {
        // The public wrapper takes a non-null capitalId. The builder below also accepts null and
        // is public, so it can be used on its own.
        return EmbaRequest.with().setObservable( buildSetCapitalConcern(capitalId),embaSubscriber)
    }

    /**
     * This differs from buildSetCapitalConcernCancel only in the method name and token class. Both
     * send the id under capitalId.
     */
    fun buildSetCapitalConcern(id:String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putParams("capitalId", id)
                .putMethod("setCapitalConcern")
                .setResponseType(SetCapitalConcernType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 关注自有资本取消
     * @param  capitalId 资源id
     */
    fun setCapitalConcernCancel(capitalId:String,embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription {
        // Cancelling a capital follow uses the same capitalId key as following it, so the
        // operation name alone tells the two requests apart.
        return EmbaRequest.with().setObservable( buildSetCapitalConcernCancel(capitalId),embaSubscriber)
    }

    fun buildSetCapitalConcernCancel(id:String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putParams("capitalId", id)
                .putMethod("setCapitalConcernCancel")
                .setResponseType(SetCapitalConcernCancelType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 获取投资专家列表
     * @param currentPage 当前页码
     * @param type 排序依据
     */
    fun getExperts(type:String,currentPage: Int,embaSubscriber: EmbaSubscriber<List<ProfessorListBean>>): Subscription {
        // currentPage is turned into text here, so the builder only deals with strings.
        return EmbaRequest.with().setObservable(buildExperts(type,currentPage.toString()),embaSubscriber)
    }

    private fun buildExperts(type:String?,currentPage: String): Observable<*> {

        val builder = RequestParams.Builder().putParams("currentPage", currentPage)
        // An empty or null sort type is left out, just as in buildCapitals, so the request then
        // carries only currentPage.
        if (!TextUtils.isEmpty(type)) {
            builder.putParams("type", type)
        }

        // The response parses as List<ProfessorListBean> through ExpertsType.
        val requestParams = builder.putMethod("getExperts").setResponseType(ExpertsType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 专家入驻
     */
    fun setExpert(expertName:String,headImage:String,image:String,
                  introduce:String,dock:String?,
                  dockContact:String?,expertIndustry:String,expertArea:String,honors:String?,
                  expertSource:String,embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription {
        // All ten arguments are passed on in the same order. dock, dockContact and honors are the
        // nullable ones.
        return EmbaRequest.with().setObservable(buildSetExpert(expertName, headImage, image, introduce, dock,
                dockContact, expertIndustry, expertArea,honors, expertSource),embaSubscriber)
    }

    /**
     * card is sent as expertSource, dock as dockName and dockContact as dockContactWay. The
     * parameter names do not match the wire keys.
     */
    private fun buildSetExpert(name:String, imgHead:String, img:String,
                               description:String, dock:String?,
                               dockContact:String?, industry:String, area:String, honors:String?,
                               card:String):Observable<ResponseInfo>{

        val builder =  RequestParams.Builder()
                .putParams("expertName", name)
                .putParams("headImage", imgHead)
                .putParams("image", img)
                .putParams("introduce", description)
        // dockName is added only when dock is non-empty.
        if (!TextUtils.isEmpty(dock)) {
            builder.putParams("dockName", dock)
        }
        // dockContactWay is likewise added only when non-empty, independently of dock, so either
        // one can be sent alone.
        if (!TextUtils.isEmpty(dockContact)) {
            builder.putParams("dockContactWay", dockContact)
        }
        // Industry and area are always sent, as the strings given by the caller.
        builder.putParams("expertIndustry", industry)
                .putParams("expertArea", area)
        // Unlike dock and dockContact, honors has no emptiness check here, so it is handed to
        // putParams as given.
        builder.putParams("expertHonor", honors)
        builder.putParams("expertSource", card)
                .putMethod("setExpert")
                .setResponseType(SetExpertType().type)
        val requestParams = builder.build()
        // The unchecked cast relies on SetExpertType resolving to ResponseInfo.
        return MobileApi.doOnRequest( requestParams ) as Observable<ResponseInfo>
    }

    /**
     * 专家入驻 - 获取行业列表
     */
    fun getExpertIndustrys(embaSubscriber: EmbaSubscriber<List<RecommendLabelBean>>): Subscription {
        // This takes no arguments, so the request carries only the method name and response type.
        return EmbaRequest.with().setObservable(buildExpertIndustrys(),embaSubscriber)
    }

    private fun buildExpertIndustrys():Observable<*>{
        val params = RequestParams.Builder()
                .putMethod("getExpertIndustrys")
                .setResponseType(ExpertIndustrysType().type)
                .build()
        return MobileApi.doOnRequest( params )
    }

    /**
     * 专家入驻 - 获取专家领域
     */
    fun getExpertAreas(embaSubscriber: EmbaSubscriber<List<ProfessorAreaBean>>): Subscription {
        // This takes no arguments and, like getExpertIndustrys, carries only the method name and
        // response type.
        return EmbaRequest.with().setObservable(buildExpertAreas(), embaSubscriber)
    }

    private fun buildExpertAreas(): Observable<*> {
        val params = RequestParams.Builder()
                .putMethod("getExpertAreas")
                .setResponseType(ExpertAreasType().type)
                .build()
        return MobileApi.doOnRequest( params )
    }

    /**
     * 关注专家
     * expertId 专家 id
     */
    fun setExpertConcern(expertId:String,embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription {
        return EmbaRequest.with().setObservable( buildSetExpertConcern(expertId),embaSubscriber)
    }

    fun buildSetExpertConcern(id:String?): Observable<*> {
        // Here putMethod is called before putParams. The expert requests set the method first,
        // while the capital ones add params first.
        val requestParams = RequestParams.Builder()
                .putMethod("setExpertConcern")
                .putParams("expertId", id)
                .setResponseType(SetExpertConcernType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 关注专家取消
     * expertId 专家 id
     */
    fun setExpertConcernCancel(expertId:String,embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription {
        // Cancelling an expert follow sends the same expertId key as following one.
        return EmbaRequest.with().setObservable( buildSetExpertConcernCancel(expertId),embaSubscriber)
    }

    fun buildSetExpertConcernCancel(id:String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putMethod("setExpertConcernCancel")
                .putParams("expertId", id)
                .setResponseType(SetExpertConcernCancelType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 查看专家详情
     * @param  id 专家 id
     */
    fun getExpertDetail(id:String?,embaSubscriber: EmbaSubscriber<ProfessorDetailsBean>): Subscription {
        // id is nullable and goes straight to expertId without any check.
        return EmbaRequest.with().setObservable( buildExpertDetail(id),embaSubscriber)
    }

    private fun buildExpertDetail(id:String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putMethod("getExpertDetail")
                .putParams("expertId", id)
                .setResponseType(ExpertDetailType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }
    /**
     * 发布评论（资源的评论）
     */
    fun setCapitalMsg(id:String?,msg:String?,embaSubscriber: EmbaSubscriber<MsgBean>): Subscription {
        // Comments on a capital resource and on news share MsgBean as the result type.
        return EmbaRequest.with().setObservable( buildSetCapitalMsg(id,msg),embaSubscriber)
    }

    /**
     * The comment text is sent under content, with the target id under capitalId.
     */
    fun buildSetCapitalMsg(id:String?,msg:String?): Observable<MsgBean> {
        val requestParams = RequestParams.Builder()
                .putMethod("setCapitalMsg")
                .putParams("capitalId", id)
                .putParams("content", msg)
                .setResponseType(SetCapitalMsgType().type)
                .build()
        return MobileApi.doOnRequest(requestParams) as Observable<MsgBean>
    }
    /**
     * 发布评论（活动的评论）
     */
    fun setNewsMsg(id:String?,msg:String?,embaSubscriber: EmbaSubscriber<MsgBean>): Subscription {
        return EmbaRequest.with().setObservable( buildSetNewsMsg(id,msg),embaSubscriber)
    }

    /**
     * This is the same shape as buildSetCapitalMsg, except that the id is sent under newsId.
     */
    fun buildSetNewsMsg(id:String?,msg:String?): Observable<MsgBean> {
        val requestParams = RequestParams.Builder()
                .putMethod("setNewsMsg")
                .putParams("newsId", id)
                .putParams("content", msg)
                .setResponseType(SetNewsMsgType().type)
                .build()
        return MobileApi.doOnRequest(requestParams) as Observable<MsgBean>
    }

    /**
     * 回复评论
     */
    fun setCapitalMsgReply(msgId:String,userId:String,content:String,embaSubscriber: EmbaSubscriber<MsgReplyDataBean>): Subscription {
        // The three reply requests below take the same three strings and differ only in the remote
        // method name and token class.
        return EmbaRequest.with().setObservable( buildSetCapitalMsgReply(msgId,userId,content),embaSubscriber)
    }

    fun buildSetCapitalMsgReply(msgId:String,userId:String,content:String): Observable<MsgReplyDataBean> {
        // The comment id is sent under the key msgsId, not msgId. All three reply builders use
        // that key.
        val requestParams = RequestParams.Builder()
                .putMethod("setCapitalMsgReply")
                .putParams("msgsId", msgId)
                .putParams("userId", userId)
                .putParams("content", content)
                .setResponseType(SetCapitalMsgReplyType().type)
                .build()
        return MobileApi.doOnRequest(requestParams) as Observable<MsgReplyDataBean>
    }
    /**
     * 回复评论
     */
    fun setNewsMsgReply(msgId:String,userId:String,content:String,embaSubscriber: EmbaSubscriber<MsgReplyDataBean>): Subscription {
        // This replies to a comment on news and is routed by the setNewsMsgReply method name.
        return EmbaRequest.with().setObservable( buildSetNewsMsgReply(msgId,userId,content),embaSubscriber)
    }

    fun buildSetNewsMsgReply(msgId:String,userId:String,content:String): Observable<MsgReplyDataBean> {
        val requestParams = RequestParams.Builder()
                .putMethod("setNewsMsgReply")
                .putParams("msgsId", msgId)
                .putParams("userId", userId)
                .putParams("content", content)
                .setResponseType(SetNewsMsgReplyType().type)
                .build()
        return MobileApi.doOnRequest(requestParams) as Observable<MsgReplyDataBean>
    }

    /**
     * 回复评论
     */
    fun setResourcesMsgReply(msgId:String,userId:String,content:String,embaSubscriber: EmbaSubscriber<MsgReplyDataBean>): Subscription {
        return EmbaRequest.with().setObservable( buildSetResourcesMsgReply(msgId,userId,content),embaSubscriber)
    }

    fun buildSetResourcesMsgReply(msgId:String,userId:String,content:String): Observable<MsgReplyDataBean> {
        // This replies to a comment on a resource, with the same keys as the capital and news
        // replies.
        val requestParams = RequestParams.Builder()
                .putMethod("setResourcesMsgReply")
                .putParams("msgsId", msgId)
                .putParams("userId", userId)
                .putParams("content", content)
                .setResponseType(SetResourcesMsgReplyType().type)
                .build()
        // The unchecked cast relies on SetResourcesMsgReplyType resolving to MsgReplyDataBean.
        return MobileApi.doOnRequest(requestParams) as Observable<MsgReplyDataBean>
    }
}
