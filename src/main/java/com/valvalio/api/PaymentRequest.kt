/*
 * Sends payment requests to the server for two payment channels, each with a pay request and a
 * success-return request. Every public method pairs with a private builder. The builder packs a
 * method path, the caller's type and billId, and a Gson TypeToken for the reply into an ApiParam.
 * It hands that to MobileApi.doOnRequest, and the resulting Observable goes with the caller's
 * subscriber to EmbaRequest. No state is kept between calls.
 */
package com.valvalio.api

import com.valvalio.beans.WechatPayResult
import com.valvalio.http.ApiParam
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.valvalio.http.ResponseInfo
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription

object PaymentRequest {

    const val TYPE_ACTION_SIGN = "activityEnter"

    //VIP升级
    const val TYPE_VIP_UPGRADE = "vipUpgrade"

    //积分充值
    const val TYPE_INTEGRAL_RECHARGE = "integralRecharge"

    /**
     * Subclassing TypeToken keeps the generic argument at runtime, so .type yields the Type the
     * reply is parsed into: both callback classes give ResponseInfo, AlipayType gives a plain
     * String.
     */
    class AlipayCallbackType : TypeToken<ResponseInfo>()
    class WechatPayCallbackType : TypeToken<ResponseInfo>()
    class AlipayType : TypeToken<String>()
    class WechatPayType : TypeToken<WechatPayResult>()

    /**
     * Builds and subscribes in one call; the returned Subscription is nullable, so callers must
     * null-check it before unsubscribing.
     */
    fun alipay(type: String, billId: String?, embaSubscriber: EmbaSubscriber<String>): Subscription? {
        return EmbaRequest.with().setObservable(alipayObservable(type, billId), embaSubscriber)
    }

    /**
     * billId may be null and is passed to the builder as is; how a null value is sent depends on
     * RequestParams.
     */
    private fun alipayObservable(type: String, billId: String?): Observable<*> {
        val apiParam: ApiParam = RequestParams.Builder()
                .putMethod("alipay/app_pay")
                .putParams("type", type)
                .putParams("billId", billId)
                .setResponseType(AlipayType().type)
                .build()
        return MobileApi.doOnRequest(apiParam)
    }

    /**
     * The subscriber's type must match WechatPayType, because it receives the WechatPayResult
     * parsed from the reply.
     */
    fun wechatPay(type: String, billId: String?, embaSubscriber: EmbaSubscriber<WechatPayResult>): Subscription? {
        return EmbaRequest.with().setObservable(wechatPayObservable(type, billId), embaSubscriber)
    }

    private fun wechatPayObservable(type: String, billId: String?): Observable<*> {
        val apiParam: ApiParam = RequestParams.Builder()
                .putMethod("wxpay/apppay")
                .putParams("type", type)
                .putParams("billId", billId)
                .setResponseType(WechatPayType().type)
                .build()
        return MobileApi.doOnRequest(apiParam)
    }

    /**
     * Takes the same type and billId as wechatPay but posts to the success-return path, and the
     * reply is parsed only as a ResponseInfo.
     */
    fun wechatPayCallback(type: String, billId: String?, embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription? {
        return EmbaRequest.with().setObservable(wechatPayCallbackObservable(type, billId), embaSubscriber)
    }

    private fun wechatPayCallbackObservable(type: String, billId: String?): Observable<*> {
        val apiParam: ApiParam = RequestParams.Builder()
                .putMethod("wxpay/app_pay_success_return")
                .putParams("type", type)
                .putParams("billId", billId)
                .setResponseType(WechatPayCallbackType().type)
                .build()
        return MobileApi.doOnRequest(apiParam)
    }

    /**
     * Alipay counterpart of wechatPayCallback: same parameters, success-return path under alipay,
     * ResponseInfo reply.
     */
    fun alipayCallback(type: String, billId: String?, embaSubscriber: EmbaSubscriber<ResponseInfo>): Subscription? {
        return EmbaRequest.with().setObservable(alipayCallbackObservable(type, billId), embaSubscriber)
    }

    private fun alipayCallbackObservable(type: String, billId: String?): Observable<*> {
        val apiParam: ApiParam = RequestParams.Builder()
                .putMethod("alipay/app_pay_success_return")
                .putParams("type", type)
                .putParams("billId", billId)
                .setResponseType(AlipayCallbackType().type)
                .build()
        return MobileApi.doOnRequest(apiParam)
    }
}
