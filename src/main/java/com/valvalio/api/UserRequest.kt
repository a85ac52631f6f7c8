/*
 * Wraps the user-facing server calls: password, code and WeChat login, verification codes,
 * password reset and registration data. It also covers the profile and business card, fans,
 * connections, impressions, private messages, authentications, points, invoices and VIP upgrades.
 * Most methods fill a RequestParams.Builder with an EmbaUrls method, parameters and a response
 * type, then pass it to the private request helper. That helper builds the params, makes the
 * observable with MobileApi.doOnRequest and subscribes the caller through EmbaRequest. Calls made
 * before a login set hasToken(false). Three methods zip two requests into one merged bean, and the
 * fans, connections and recent-view observables are public and take a page.
 */
package com.valvalio.api

import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.beans.UserInformationBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.beans.ConnectionBean
import com.valvalio.beans.FansBean
import com.valvalio.beans.InvitationFriendsBean
import com.valvalio.beans.MergeUserAndHistory
import com.valvalio.beans.MessageDetailBean
import com.valvalio.beans.MessageListBean
import com.valvalio.beans.MobileShowFlagBean
import com.valvalio.beans.ViewHistoryBean
import com.valvalio.beans.BusinessCardBean
import com.valvalio.beans.CheckAuthListBean
import com.valvalio.beans.CompanyProductBean
import com.valvalio.beans.CustomerIntroductionModifyBean
import com.valvalio.beans.IdentityAuthenticationShowBean
import com.valvalio.beans.IntegralMergeBean
import com.valvalio.beans.InterestBean
import com.valvalio.beans.LeaveWordBean
import com.valvalio.beans.MyResourceBean
import com.valvalio.beans.MyHelpBean
import com.valvalio.beans.RecommendAuthBean
import com.valvalio.beans.SchoolfellowAuthBean
import com.valvalio.beans.UserEffectListBean
import com.valvalio.beans.UserImpressionBean
import com.valvalio.beans.UserIntegralBean
import com.valvalio.beans.UserInvitationListBean
import com.valvalio.beans.UserMessageBean
import com.valvalio.beans.UserUpgradeFeeBean
import com.valvalio.beans.UserUpgradeMergeBean
import com.valvalio.beans.VipDetailsInfoBean
import com.valvalio.beans.AppConfigurationBean
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.EmbaUrls
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.valvalio.http.ResponseInfo
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription
import rx.functions.Func1
import rx.functions.Func2

/**
 * The user's requests: login, verification codes, registration steps. Requests made before a
 * login carry no token.
 */
object UserRequest {

    /**
     * Each TypeToken subclass records its generic argument so `.type` yields the full type,
     * List<CountryCodeBean> included, for the builder's response type. A new instance is created
     * per call only to read it.
     */
    class LoginType : TypeToken<VerifyCodeLoginBean>()
    class VerifyCodeType : TypeToken<VerifyCodeBean>()
    class AreaCodesType : TypeToken<List<CountryCodeBean>>()
    class EmbaSchoolsType : TypeToken<List<EMBASchoolBean>>()
    class ResponseType : TypeToken<ResponseInfo>()

    /**
     * Password login sends its three values without a token. It reads the answer as
     * VerifyCodeLoginBean, the same type used by the code and WeChat logins and by
     * improveBasicInfo.
     */
    fun accountLogin(countryCode: String, mobile: String, password: String, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.LOGIN)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("password", password)
                .hasToken(false)
                .setResponseType(LoginType().type), subscriber)
    }

    /**
     * Same shape as accountLogin, with the verification code in place of the password.
     */
    fun verifyCodeLogin(countryCode: String, mobile: String, verifycode: String, openid: String?, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.VERIFY_CODE_LOGIN)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("verifycode", verifycode)
                .hasToken(false)
                .setResponseType(LoginType().type)
        // openid is added only when non-null. Without it, the request has no openid key at all.
        if (openid != null) builder.putParams("openid", openid)
        return request(builder, subscriber)
    }

    /**
     * Asks the server to send a code to the number, without a token.
     */
    fun getVerifyCode(countryCode: String, mobile: String, smsType: String?, smsSendType: String?, subscriber: EmbaSubscriber<in VerifyCodeBean>): Subscription {
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.GET_VERIFY_CODE)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .hasToken(false)
                .setResponseType(VerifyCodeType().type)
        // smsType and smsSendType are each added only when non-null, so the request may carry
        // either, both or neither.
        if (smsType != null) builder.putParams("smsType", smsType)
        if (smsSendType != null) builder.putParams("smsSendType", smsSendType)
        return request(builder, subscriber)
    }

    /**
     * A null unionid is sent as an empty string, so the key is always present.
     */
    fun wechatLogin(unionid: String?, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.WECHAT_LOGIN)
                .putParams("unionid", unionid ?: "")
                .hasToken(false)
                .setResponseType(LoginType().type), subscriber)
    }

    /**
     * Fetched without a token, so it can be called before any login.
     */
    fun getMobileAreaCodeList(subscriber: EmbaSubscriber<in List<CountryCodeBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_MOBILE_AREA_CODE_LIST)
                .hasToken(false)
                .setResponseType(AreaCodesType().type), subscriber)
    }

    /**
     * All three values fall back to empty strings, so every key is sent even when the caller has
     * null.
     */
    fun setUserOpenid(countryCode: String?, mobile: String?, openid: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_OPENID)
                .putParams("countryCode", countryCode ?: "")
                .putParams("mobile", mobile ?: "")
                .putParams("openid", openid ?: "")
                .hasToken(false)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Of the two password calls, this one carries the verification code and resetPassword carries
     * the password. Neither sends a token.
     */
    fun forgetPassword(countryCode: String, mobile: String, verifycode: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.FORGET_PASSWORD)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("verifycode", verifycode)
                .hasToken(false)
                .setResponseType(ResponseType().type), subscriber)
    }

    fun resetPassword(countryCode: String, mobile: String, password: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.RESET_PASSWORD)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("password", password)
                .hasToken(false)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Only the country code, mobile and the two avatar URLs fall back to empty strings. The five
     * non-null text fields are sent as given. The call runs without a token and answers with the
     * login bean.
     */
    fun improveBasicInfo(countryCode: String?, mobile: String?, realName: String, school: String, sessional: String,
                         customerName: String, position: String, headImgUrl: String?, wechatHeadImgUrl: String?,
                         subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.IMPROVE_BASIC_INFO)
                .putParams("countryCode", countryCode ?: "")
                .putParams("mobile", mobile ?: "")
                .putParams("realName", realName)
                .putParams("school", school)
                .putParams("sessional", sessional)
                .putParams("customerName", customerName)
                .putParams("position", position)
                .putParams("headImgUrl", headImgUrl ?: "")
                .putParams("wechatHeadImgUrl", wechatHeadImgUrl ?: "")
                .hasToken(false)
                .setResponseType(LoginType().type), subscriber)
    }

    /**
     * Unlike the other pre-login calls above it, this builder does not call hasToken(false), so it
     * keeps the builder's default token setting.
     */
    fun setUserAuthentication(countryCode: String, mobile: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_AUTHENTICATION)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The school list is read without a token.
     */
    fun getEmbaSchools(subscriber: EmbaSubscriber<in List<EMBASchoolBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_EMBA_SCHOOLS)
                .hasToken(false)
                .setResponseType(EmbaSchoolsType().type), subscriber)
    }

    class UserInfoType : TypeToken<UserInformationBean>()
    class ViewHistoryListType : TypeToken<List<ViewHistoryBean>>()
    class FansListType : TypeToken<List<FansBean>>()
    class ConnectionListType : TypeToken<List<ConnectionBean>>()
    class MobileShowFlagType : TypeToken<MobileShowFlagBean>()
    class RankingListType : TypeToken<InvitationFriendsBean>()
    class MessageListType : TypeToken<List<MessageListBean>>()
    class MessageDetailListType : TypeToken<List<MessageDetailBean>>()

    /**
     * Uses the same params as the profile half of getUserAndHistory, both taken from
     * userInfoParams.
     */
    fun getUserInfo(subscriber: EmbaSubscriber<in UserInformationBean>): Subscription {
        return request(userInfoParams(), subscriber)
    }

    /**
     * The profile and the first page of the recently viewed items, in one answer.
     */
    fun getUserAndHistory(subscriber: EmbaSubscriber<in MergeUserAndHistory>): Subscription {
        // zip waits for one answer from each request, the profile and page "0" of the recent
        // views, and emits a single MergeUserAndHistory. An error from either source ends the
        // zipped stream with that error. The profile is cast with as?, so a value of another type
        // becomes null rather than throwing.
        val observable = Observable.zip(MobileApi.doOnRequest(userInfoParams().build()),
                buildRencentlyViewsObservable("0"),
                Func2<Any?, List<ViewHistoryBean>?, MergeUserAndHistory> { user, history ->
                    MergeUserAndHistory(user as? UserInformationBean, history)
                })
        return EmbaRequest.with().setObservable(observable, subscriber)
    }

    /**
     * The response is widened to Observable<Any?> and mapped with as?, so an answer that is not a
     * list becomes null instead of a ClassCastException. Erasure means the list elements are not
     * checked, which is why the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildRencentlyViewsObservable(currentPage: String): Observable<List<ViewHistoryBean>?> {
        return (MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_RENCENTLY_VIEWS)
                .putParams("currentPage", currentPage)
                .setResponseType(ViewHistoryListType().type)
                .build()) as Observable<Any?>)
                .map(Func1<Any?, List<ViewHistoryBean>?> { it as? List<ViewHistoryBean> })
    }

    /**
     * Same pattern as the recent-views builder, for the fans list. getUserFans asks for page "0".
     */
    @Suppress("UNCHECKED_CAST")
    fun buildUserFansObservable(currentPage: String): Observable<List<FansBean>?> {
        return (MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_FANS)
                .putParams("currentPage", currentPage)
                .setResponseType(FansListType().type)
                .build()) as Observable<Any?>)
                .map(Func1<Any?, List<FansBean>?> { it as? List<FansBean> })
    }

    /**
     * Same pattern again, for connections. currentPage is passed through as given.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildUserConnectionsObservable(currentPage: String): Observable<List<ConnectionBean>?> {
        return (MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_CONNECTIONS)
                .putParams("currentPage", currentPage)
                .setResponseType(ConnectionListType().type)
                .build()) as Observable<Any?>)
                .map(Func1<Any?, List<ConnectionBean>?> { it as? List<ConnectionBean> })
    }

    /**
     * The subscriber takes a nullable list because the builder's map emits null for an unexpected
     * answer.
     */
    fun getUserConnections(subscriber: EmbaSubscriber<in List<ConnectionBean>?>): Subscription {
        return EmbaRequest.with().setObservable(buildUserConnectionsObservable("0"), subscriber)
    }

    /**
     * Shows or hides the user's mobile number on the card; the answer holds the new flag.
     */
    fun setMobileShowFlag(subscriber: EmbaSubscriber<in MobileShowFlagBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_MOBILE_SHOW_FLAG)
                .setResponseType(MobileShowFlagType().type), subscriber)
    }

    /**
     * Asks the server to remind a user to complete a part of the card: type "10" domain, "20"
     * company.
     */
    fun remindUserPerfectInfo(userId: String?, type: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // A null userId is sent as an empty string. The type value is sent as given.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.REMIND_USER_PERFECT_INFO)
                .putParams("userId", userId ?: "")
                .putParams("type", type)
                .setResponseType(ResponseType().type), subscriber)
    }

    fun deleteCustomerProduct(productId: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.DELETE_CUSTOMER_PRODUCT)
                .putParams("productId", productId ?: "")
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The invitation ranking: type 0 of the month, 1 of the year; currentPage from 0.
     */
    fun getRecommendRankingList(type: Int?, currentPage: Int, subscriber: EmbaSubscriber<in InvitationFriendsBean>): Subscription {
        // A null type falls back to 0. For example, type null with currentPage 2 sends type "0"
        // and currentPage "2".
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_RECOMMEND_RANKING_LIST)
                .putParams("type", (type ?: 0).toString())
                .putParams("currentPage", currentPage.toString())
                .setResponseType(RankingListType().type), subscriber)
    }

    /**
     * Feedback or a customer-service request; type names the subject and may be absent.
     */
    fun setFeedback(content: String, type: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.SET_FEEDBACK)
                .putParams("content", content)
                .setResponseType(ResponseType().type)
        // type is added only when non-null, so feedback without a subject has no type key.
        if (type != null) builder.putParams("type", type)
        return request(builder, subscriber)
    }

    fun setExclusiveService(mobile: String, content: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_EXCLUSIVE_SERVICE)
                .putParams("mobile", mobile)
                .putParams("content", content)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The conversations of the current user, the latest message of each.
     */
    fun getMessages(subscriber: EmbaSubscriber<in List<MessageListBean>>): Subscription {
        // Sends only the method name and reads the answer as a List<MessageListBean>.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_MESSAGES)
                .setResponseType(MessageListType().type), subscriber)
    }

    /**
     * The messages with one user: newer than lastId, or the page older than firstId; -1 for
     * neither gives the latest page.
     */
    fun getMessageDetail(lastId: Int, firstId: Int, userId: String?, subscriber: EmbaSubscriber<in List<MessageDetailBean>>): Subscription {
        // Both ids go out as decimal text, so -1 is sent as "-1". A null userId becomes an empty
        // string.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_MESSAGE_DETAIL)
                .putParams("lastId", lastId.toString())
                .putParams("firstId", firstId.toString())
                .putParams("userId", userId ?: "")
                .setResponseType(MessageDetailListType().type), subscriber)
    }

    /**
     * Sends a text (content) or an image (filePath, the uploaded file's key); the answer holds the
     * stored message with the same uuid.
     */
    fun setMessage(toUserId: String?, content: String?, filePath: String?, uuid: String?, subscriber: EmbaSubscriber<in List<MessageDetailBean>>): Subscription {
        // toUserId and uuid are always present, empty when null.
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.SET_MESSAGE)
                .putParams("toUserId", toUserId ?: "")
                .putParams("uuid", uuid ?: "")
                .setResponseType(MessageDetailListType().type)
        // content and filePath are each added only when non-null. A text message therefore carries
        // content and no filePath key, and an image carries the reverse.
        if (content != null) builder.putParams("content", content)
        if (filePath != null) builder.putParams("filePath", filePath)
        return request(builder, subscriber)
    }

    class BusinessCardType : TypeToken<BusinessCardBean>()
    class ImpressionListType : TypeToken<List<UserImpressionBean>>()
    class UserEffectListType : TypeToken<UserEffectListBean>()
    /**
     * The agree and cancel-agree calls read their answer through this type as a plain String
     * rather than a bean.
     */
    class AgreeImpressionType : TypeToken<String>()
    class LeaveWordListType : TypeToken<List<LeaveWordBean>>()
    class RecommendAuthType : TypeToken<RecommendAuthBean>()
    class CheckAuthListType : TypeToken<List<CheckAuthListBean>>()
    class SchoolfellowListType : TypeToken<List<SchoolfellowAuthBean>>()
    class IdentityShowType : TypeToken<IdentityAuthenticationShowBean>()
    class InterestListType : TypeToken<List<InterestBean>>()
    class UserMessageListType : TypeToken<List<UserMessageBean>>()
    class MyResourceType : TypeToken<MyResourceBean>()
    class MyHelpType : TypeToken<MyHelpBean>()
    class UserIntegralType : TypeToken<UserIntegralBean>()
    class AppConfigurationType : TypeToken<AppConfigurationBean>()
    /**
     * getUserInvoiceList reads its answer through this type, as UserInvitationListBean.
     */
    class InvoiceListType : TypeToken<UserInvitationListBean>()
    class VipDetailsListType : TypeToken<List<VipDetailsInfoBean>>()
    class UpgradeFeeType : TypeToken<UserUpgradeFeeBean>()
    class CustomerIntroductionType : TypeToken<CustomerIntroductionModifyBean>()
    class CompanyProductType : TypeToken<CompanyProductBean>()

    /**
     * The configuration type of the points recharge options (getAppConfigure).
     */
    private const val APP_CONFIG_INTEGRAL_RECHARGE = "30"

    /**
     * Sends only the method name, with the builder's default token setting.
     */
    fun logout(subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.EXIT_LOGIN)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * A null userId is sent as an empty string.
     */
    fun getBusinessCard(userId: String?, subscriber: EmbaSubscriber<in BusinessCardBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_BUSINESS_CARD)
                .putParams("userId", userId ?: "")
                .setResponseType(BusinessCardType().type), subscriber)
    }

    /**
     * Upvote and its cancel share userIdParams and differ only in the server method. Both read a
     * ResponseInfo.
     */
    fun setUserUpvote(userId: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(userIdParams(EmbaUrls.SET_USER_UPVOTE, userId), subscriber)
    }

    fun setUserUpvoteCancel(userId: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(userIdParams(EmbaUrls.SET_USER_UPVOTE_CANCEL, userId), subscriber)
    }

    /**
     * Adds an impression to a user's card; the answer holds the impression as stored.
     */
    fun setUserImpression(userId: String?, impression: String?, subscriber: EmbaSubscriber<in MutableList<UserImpressionBean>>): Subscription {
        // Setting and reading impressions both read the answer through ImpressionListType as a
        // list of UserImpressionBean. The subscriber is typed MutableList to accept it.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_IMPRESSION)
                .putParams("userId", userId ?: "")
                .putParams("impression", impression ?: "")
                .setResponseType(ImpressionListType().type), subscriber)
    }

    fun getUserImpression(userId: String?, subscriber: EmbaSubscriber<in MutableList<UserImpressionBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_IMPRESSION)
                .putParams("userId", userId ?: "")
                .setResponseType(ImpressionListType().type), subscriber)
    }

    /**
     * The users who agreed with one impression, page by page from 0.
     */
    fun getUserImpressionList(currentPage: Int, impressionId: String?, subscriber: EmbaSubscriber<in UserEffectListBean>): Subscription {
        // currentPage is sent as decimal text, for example 0 as "0". A null impressionId becomes
        // an empty string.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_IMPRESSION_LIST)
                .putParams("currentPage", currentPage.toString())
                .putParams("impressionId", impressionId ?: "")
                .setResponseType(UserEffectListType().type), subscriber)
    }

    /**
     * Agrees with an impression; the answer is the avatar of the user who agreed.
     */
    fun setAgreeUserImpression(impressionId: String?, subscriber: EmbaSubscriber<in String>): Subscription {
        // Agree and cancel share impressionParams, so both send impressionId and answer with a
        // String.
        return request(impressionParams(EmbaUrls.SET_AGREE_USER_IMPRESSION, impressionId), subscriber)
    }

    fun setAgreeUserImpressionCancel(impressionId: String?, subscriber: EmbaSubscriber<in String>): Subscription {
        return request(impressionParams(EmbaUrls.SET_AGREE_USER_IMPRESSION_CANCEL, impressionId), subscriber)
    }

    /**
     * A null logo is sent as an empty string. cardType and content are sent as given.
     */
    fun updateCustomerInfo(cardType: String, content: String, logo: String?, subscriber: EmbaSubscriber<in CustomerIntroductionModifyBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.UPDATE_CUSTOMER_INFO)
                .putParams("cardType", cardType)
                .putParams("content", content)
                .putParams("logo", logo ?: "")
                .setResponseType(CustomerIntroductionType().type), subscriber)
    }

    /**
     * All four contact fields are non-null parameters and are sent as given.
     */
    fun updateCustomerContactWay(mobile: String, address: String, email: String, website: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.UPDATE_CUSTOMER_CONTACT_WAY)
                .putParams("mobile", mobile)
                .putParams("address", address)
                .putParams("email", email)
                .putParams("website", website)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Saves the products and services; products is a JSON list of ProductUploadModel.
     */
    fun updateCustomerProducts(products: String, subscriber: EmbaSubscriber<in CompanyProductBean>): Subscription {
        // products is passed through as one text value. The answer is read as CompanyProductBean.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.UPDATE_CUSTOMER_PRODUCTS)
                .putParams("products", products)
                .setResponseType(CompanyProductType().type), subscriber)
    }

    /**
     * Asks for page "0" of the fans. The subscriber takes a nullable list because the builder's
     * map can emit null.
     */
    fun getUserFans(subscriber: EmbaSubscriber<in List<FansBean>?>): Subscription {
        return EmbaRequest.with().setObservable(buildUserFansObservable("0"), subscriber)
    }

    fun getUserMsgs(subscriber: EmbaSubscriber<in List<LeaveWordBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_MSGS)
                .setResponseType(LeaveWordListType().type), subscriber)
    }

    /**
     * Each of the three values becomes an empty string when null, so every key is sent.
     */
    fun setUserMsgsReply(msgsId: String?, userId: String?, content: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_MSGS_REPLY)
                .putParams("msgsId", msgsId ?: "")
                .putParams("userId", userId ?: "")
                .putParams("content", content ?: "")
                .setResponseType(ResponseType().type), subscriber)
    }

    fun getSelfAppMessages(subscriber: EmbaSubscriber<in List<UserMessageBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_SELF_APP_MESSAGES)
                .setResponseType(UserMessageListType().type), subscriber)
    }

    /**
     * A null messageId is sent as an empty string.
     */
    fun setAppMessagesRead(messageId: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_APP_MESSAGES_READ)
                .putParams("messageId", messageId ?: "")
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * 我的互助：发布的、帮助的、关注的各几条
     */
    fun getSelfAppCooperations(subscriber: EmbaSubscriber<in MyHelpBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_SELF_APPCOOPERATIONS)
                .setResponseType(MyHelpType().type), subscriber)
    }

    /**
     * Sends only the method name and reads the answer as a MyResourceBean.
     */
    fun getSelfResources(subscriber: EmbaSubscriber<in MyResourceBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_SELF_RESOURCES)
                .setResponseType(MyResourceType().type), subscriber)
    }

    fun getUserRecommendAuthentication(subscriber: EmbaSubscriber<in RecommendAuthBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_RECOMMEND_AUTHENTICATION)
                .setResponseType(RecommendAuthType().type), subscriber)
    }

    /**
     * The referrer authentications an operator reviews, page by page from 0.
     */
    fun getRightUserRecommendList(currentPage: Int, subscriber: EmbaSubscriber<in List<CheckAuthListBean>>): Subscription {
        // currentPage is sent as decimal text.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_RIGHT_USER_RECOMMEND_LIST)
                .putParams("currentPage", currentPage.toString())
                .setResponseType(CheckAuthListType().type), subscriber)
    }

    /**
     * An operator's decision on a referrer authentication: flag "3" approved, "2" rejected with a
     * reason.
     */
    fun examineUserRecommendAuthentication(id: String?, flag: String, reason: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // The decision goes out under the key recommendFlag, and a null id becomes an empty
        // string.
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.EXAMINE_USER_RECOMMEND_AUTHENTICATION)
                .putParams("id", id ?: "")
                .putParams("recommendFlag", flag)
                .setResponseType(ResponseType().type)
        // reason is added only when non-null, so a call without one has no reason key.
        if (reason != null) builder.putParams("reason", reason)
        return request(builder, subscriber)
    }

    fun getAlumniCertification(subscriber: EmbaSubscriber<in List<SchoolfellowAuthBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_ALUMNI_CERTIFICATION)
                .setResponseType(SchoolfellowListType().type), subscriber)
    }

    /**
     * The two alumni named for the authentication, as a JSON list of SchoolfellowModel.
     */
    fun setAlumniCertification(alumni: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // alumni is passed through as one text value.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_ALUMNI_CERTIFICATION)
                .putParams("alumni", alumni)
                .setResponseType(ResponseType().type), subscriber)
    }

    fun getIdentityAuthenticationShow(subscriber: EmbaSubscriber<in IdentityAuthenticationShowBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_IDENTITY_AUTHENTICATION_SHOW)
                .setResponseType(IdentityShowType().type), subscriber)
    }

    /**
     * The identity documents: the keys of the uploaded avatar, ID card sides and certificate.
     */
    fun setIdentityAuthentication(realHeadImg: String?, realName: String?, idCardFacadeImg: String?, idCardBackImg: String?,
                                  embaCertificateImg: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // Each of the five values becomes an empty string when null, so every key is present.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_IDENTITY_AUTHENTICATION)
                .putParams("realHeadImg", realHeadImg ?: "")
                .putParams("realName", realName ?: "")
                .putParams("idCardFacadeImg", idCardFacadeImg ?: "")
                .putParams("idCardBackImg", idCardBackImg ?: "")
                .putParams("embaCertificateImg", embaCertificateImg ?: "")
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The interest list is fetched without a token.
     */
    fun getInterestList(subscriber: EmbaSubscriber<in List<InterestBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_INTEREST_LIST)
                .hasToken(false)
                .setResponseType(InterestListType().type), subscriber)
    }

    /**
     * Saves the chosen interests (ids joined by commas) for the user of a token not stored yet.
     */
    fun setUserInterest(token: String, interestIds: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // The token is sent as an ordinary parameter, and the builder is marked hasToken(false).
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_INTEREST)
                .putParams("token", token)
                .putParams("interestIds", interestIds)
                .hasToken(false)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The points with their history, and the recharge options, in one answer.
     */
    fun getUserIntegralWithRecharge(subscriber: EmbaSubscriber<in IntegralMergeBean>): Subscription {
        // The points request goes through doOnRequest, while the recharge options below are built
        // through doOnRequestForMerge.
        val integral = MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_INTEGRAL)
                .setResponseType(UserIntegralType().type)
                .build())
        val recharge = MobileApi.doOnRequestForMerge(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_APP_CONFIGURE)
                .putParams("type", APP_CONFIG_INTEGRAL_RECHARGE)
                .setResponseType(AppConfigurationType().type)
                .build())
        // zip emits one IntegralMergeBean once both requests have answered. An error from either
        // ends the stream.
        val observable = Observable.zip(integral, recharge,
                Func2<Any?, Any?, IntegralMergeBean> { userIntegral, configuration ->
                    val merge = IntegralMergeBean()
                    // Each half is cast with as?, so an answer of an unexpected type leaves that
                    // field null instead of failing the merge.
                    merge.userIntegralBean = userIntegral as? UserIntegralBean
                    merge.appConfigurationBean = configuration as? AppConfigurationBean
                    merge
                })
        return EmbaRequest.with().setObservable(observable, subscriber)
    }

    fun getUserInvoiceList(subscriber: EmbaSubscriber<in UserInvitationListBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_INVOICE_LIST)
                .setResponseType(InvoiceListType().type), subscriber)
    }

    /**
     * Adds or changes an invoice title; invoice is the title as JSON.
     */
    fun setUserInvoice(invoice: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // invoice is passed through as one text value.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_INVOICE)
                .putParams("invoice", invoice)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * id is non-null and sent as given.
     */
    fun deleteUserInvoice(id: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.DELETE_USER_INVOICE)
                .putParams("id", id)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * The VIP benefits and the upgrade fee of one VIP level ("20" yearly, "30" permanent), in one
     * answer.
     */
    fun getVipInfoDetail(vipCode: String?, subscriber: EmbaSubscriber<in UserUpgradeMergeBean>): Subscription {
        // Both requests send the same vipCode, empty when null.
        val details = MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_VIP_INFO_DETAIL)
                .putParams("vipCode", vipCode ?: "")
                .setResponseType(VipDetailsListType().type)
                .build())
        val fee = MobileApi.doOnRequest(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_UPGRADE_FEE)
                .putParams("vipCode", vipCode ?: "")
                .setResponseType(UpgradeFeeType().type)
                .build())
        // zip pairs the benefits answer with the fee answer into one UserUpgradeMergeBean.
        val observable = Observable.zip(details, fee,
                Func2<Any?, Any?, UserUpgradeMergeBean> { vipDetails, upgradeFee ->
                    val merge = UserUpgradeMergeBean()
                    // If the answer is not a List, the field becomes null. Otherwise
                    // filterIsInstance keeps only VipDetailsInfoBean elements, so a list of three
                    // with one other item yields two.
                    merge.vipDetailsInfoBeans = (vipDetails as? List<*>)?.filterIsInstance<VipDetailsInfoBean>()
                    // The fee is cast with as?, so an unexpected type leaves it null.
                    merge.userUpgradeFeeBeans = upgradeFee as? UserUpgradeFeeBean
                    merge
                })
        return EmbaRequest.with().setObservable(observable, subscriber)
    }

    /**
     * Tells the server the user paid the VIP upgrade offline.
     */
    fun setUserUpgradeLinePay(vipId: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // A null vipId is sent as an empty string.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_UPGRADE_LINE_PAY)
                .putParams("vipId", vipId ?: "")
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Saves the profile shown on the business card; headImgUrl is the url or the key of a new
     * upload.
     */
    fun updateUserInfo(headImgUrl: String?, realName: String, school: String, sessional: String, customerName: String,
                       position: String, email: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // Only headImgUrl may be null, and it becomes an empty string. The other six fields are
        // sent as given.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.UPDATE_USER_INFO)
                .putParams("headImgUrl", headImgUrl ?: "")
                .putParams("realName", realName)
                .putParams("school", school)
                .putParams("sessional", sessional)
                .putParams("customerName", customerName)
                .putParams("position", position)
                .putParams("email", email)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Builder for calls whose only parameter is userId, empty when null, and whose answer is a
     * ResponseInfo. It is returned unbuilt for request to finish.
     */
    private fun userIdParams(method: String, userId: String?): RequestParams.Builder {
        return RequestParams.Builder()
                .putMethod(method)
                .putParams("userId", userId ?: "")
                .setResponseType(ResponseType().type)
    }

    /**
     * Same as userIdParams but for impressionId, with a String answer.
     */
    private fun impressionParams(method: String, impressionId: String?): RequestParams.Builder {
        return RequestParams.Builder()
                .putMethod(method)
                .putParams("impressionId", impressionId ?: "")
                .setResponseType(AgreeImpressionType().type)
    }

    /**
     * Returned unbuilt so getUserInfo can hand it to request while getUserAndHistory builds it
     * itself for the zip.
     */
    private fun userInfoParams(): RequestParams.Builder {
        return RequestParams.Builder()
                .putMethod(EmbaUrls.GET_USER_INFO)
                .setResponseType(UserInfoType().type)
    }

    /**
     * 设置用户标签（所属行业）；label 是标签列表的 JSON 文本
     */
    fun setUserLabel(label: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // label is passed as given, without the empty-string fallback used by most calls here.
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_LABEL)
                .putParams("label", label)
                .setResponseType(ResponseType().type), subscriber)
    }

    /**
     * Builds the params and subscribes the caller. The subscriber is star-projected, so nothing
     * here checks that the builder's response type matches it. Each caller has to keep the two in
     * step.
     */
    private fun request(builder: RequestParams.Builder, subscriber: EmbaSubscriber<*>): Subscription {
        return EmbaRequest.with().setObservable(MobileApi.doOnRequest(builder.build()), subscriber)
    }
}
