package com.valvalio.api

import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.EmbaUrls
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.valvalio.http.ResponseInfo
import com.google.gson.reflect.TypeToken
import rx.Subscription

/**
 * The user's requests: login, verification codes, registration steps. Requests made before a
 * login carry no token.
 */
object UserRequest {

    class LoginType : TypeToken<VerifyCodeLoginBean>()
    class VerifyCodeType : TypeToken<VerifyCodeBean>()
    class AreaCodesType : TypeToken<List<CountryCodeBean>>()
    class EmbaSchoolsType : TypeToken<List<EMBASchoolBean>>()
    class ResponseType : TypeToken<ResponseInfo>()

    fun accountLogin(countryCode: String, mobile: String, password: String, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.LOGIN)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("password", password)
                .hasToken(false)
                .setResponseType(LoginType().type), subscriber)
    }

    fun verifyCodeLogin(countryCode: String, mobile: String, verifycode: String, openid: String?, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.VERIFY_CODE_LOGIN)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .putParams("verifycode", verifycode)
                .hasToken(false)
                .setResponseType(LoginType().type)
        if (openid != null) builder.putParams("openid", openid)
        return request(builder, subscriber)
    }

    fun getVerifyCode(countryCode: String, mobile: String, smsType: String?, smsSendType: String?, subscriber: EmbaSubscriber<in VerifyCodeBean>): Subscription {
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.GET_VERIFY_CODE)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .hasToken(false)
                .setResponseType(VerifyCodeType().type)
        if (smsType != null) builder.putParams("smsType", smsType)
        if (smsSendType != null) builder.putParams("smsSendType", smsSendType)
        return request(builder, subscriber)
    }

    fun wechatLogin(unionid: String?, subscriber: EmbaSubscriber<in VerifyCodeLoginBean>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.WECHAT_LOGIN)
                .putParams("unionid", unionid ?: "")
                .hasToken(false)
                .setResponseType(LoginType().type), subscriber)
    }

    fun getMobileAreaCodeList(subscriber: EmbaSubscriber<in List<CountryCodeBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_MOBILE_AREA_CODE_LIST)
                .hasToken(false)
                .setResponseType(AreaCodesType().type), subscriber)
    }

    fun setUserOpenid(countryCode: String?, mobile: String?, openid: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_OPENID)
                .putParams("countryCode", countryCode ?: "")
                .putParams("mobile", mobile ?: "")
                .putParams("openid", openid ?: "")
                .hasToken(false)
                .setResponseType(ResponseType().type), subscriber)
    }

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

    fun setUserAuthentication(countryCode: String, mobile: String, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.SET_USER_AUTHENTICATION)
                .putParams("countryCode", countryCode)
                .putParams("mobile", mobile)
                .setResponseType(ResponseType().type), subscriber)
    }

    fun getEmbaSchools(subscriber: EmbaSubscriber<in List<EMBASchoolBean>>): Subscription {
        return request(RequestParams.Builder()
                .putMethod(EmbaUrls.GET_EMBA_SCHOOLS)
                .hasToken(false)
                .setResponseType(EmbaSchoolsType().type), subscriber)
    }

    private fun request(builder: RequestParams.Builder, subscriber: EmbaSubscriber<*>): Subscription {
        return EmbaRequest.with().setObservable(MobileApi.doOnRequest(builder.build()), subscriber)
    }
}
