/*
 * Sends follow and unfollow requests for users and companies, fetches a company's detail and files
 * a complaint about a resource. Each public method names one server method from EmbaUrls and puts
 * one id, or the three complaint fields, and a response type into a RequestParams.Builder.
 * MobileApi.doOnRequest then turns the built params into an observable. Methods that take a
 * subscriber hand that observable to EmbaRequest.with().setObservable and return its Subscription.
 * buildConcern and buildCancelConcern only return the observable and leave the subscribing to the
 * caller.
 */
package com.valvalio.api

import com.valvalio.beans.CompanyDetailsBean
import com.valvalio.beans.FollowBean
import com.valvalio.http.EmbaRequest
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.EmbaUrls
import com.valvalio.http.MobileApi
import com.valvalio.http.RequestParams
import com.valvalio.http.ResponseInfo
import com.google.gson.reflect.TypeToken
import rx.Observable
import rx.Subscription

/**
 * Following users, following companies (customers), the company detail and reporting a resource.
 */
object FollowService {

    /**
     * Subclassing TypeToken keeps the generic argument at runtime, so `.type` yields the bean type
     * set as the response type. Each request creates a fresh instance only to read that type.
     */
    class FollowType : TypeToken<FollowBean>()
    class CompanyDetailType : TypeToken<CompanyDetailsBean>()
    class ResponseType : TypeToken<ResponseInfo>()

    /**
     * 关注用户
     */
    fun follow(userId: String?, subscriber: EmbaSubscriber<in FollowBean>): Subscription {
        /**
         * Follow and unfollow differ only in the EmbaUrls method given to buildFollowUser. The
         * caller's subscriber must accept a FollowBean.
         */
        return EmbaRequest.with().setObservable(buildFollowUser(EmbaUrls.SET_FOLLOW_USER, userId), subscriber)
    }

    /**
     * 取消关注用户
     */
    fun unfollow(userId: String?, subscriber: EmbaSubscriber<in FollowBean>): Subscription {
        return EmbaRequest.with().setObservable(buildFollowUser(EmbaUrls.SET_FOLLOW_USER_CANCEL, userId), subscriber)
    }

    /**
     * Shared by follow and unfollow. The userId parameter and the FollowBean response type are the
     * same for both, and only the server method changes.
     */
    private fun buildFollowUser(method: String, userId: String?): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putMethod(method)
                .putParams("userId", userId)
                .setResponseType(FollowType().type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 关注企业
     */
    fun buildConcern(customerId: String?): Observable<*> {
        // Returns the observable without subscribing, so nothing is sent until the caller
        // subscribes. The answer is read as a plain ResponseInfo.
        return buildCustomerRequest(EmbaUrls.SET_CUSTOMER_CONCERN, customerId, ResponseType().type)
    }

    /**
     * 取消关注企业
     */
    fun buildCancelConcern(customerId: String?): Observable<*> {
        return buildCustomerRequest(EmbaUrls.SET_CUSTOMER_CONCERN_CANCEL, customerId, ResponseType().type)
    }

    /**
     * 企业详情
     */
    fun getCompanyDetails(customerId: String?, subscriber: EmbaSubscriber<in CompanyDetailsBean>): Subscription {
        return EmbaRequest.with().setObservable(
                buildCustomerRequest(EmbaUrls.GET_CUSTOMER_DETAIL, customerId, CompanyDetailType().type), subscriber)
    }

    /**
     * Shared by the three company calls. The caller picks the response type: ResponseInfo for the
     * two concern calls and CompanyDetailsBean for the detail.
     */
    private fun buildCustomerRequest(method: String, customerId: String?, type: java.lang.reflect.Type): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putMethod(method)
                .putParams("customerId", customerId)
                .setResponseType(type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }

    /**
     * 举报资源
     */
    fun submitComplaint(resourcesId: String?, contactNumber: String?, content: String?, subscriber: EmbaSubscriber<in ResponseInfo>): Subscription {
        // The three complaint fields go in as given, nulls included, and the answer is read as
        // ResponseInfo.
        val requestParams = RequestParams.Builder()
                .putMethod(EmbaUrls.SET_RESOURCES_COMPLAINT)
                .putParams("resourcesId", resourcesId)
                .putParams("contactNumber", contactNumber)
                .putParams("content", content)
                .setResponseType(ResponseType().type)
                .build()
        return EmbaRequest.with().setObservable(MobileApi.doOnRequest(requestParams), subscriber)
    }
}
