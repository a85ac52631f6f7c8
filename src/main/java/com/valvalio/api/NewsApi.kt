/*
 * Requests EMBA news: a page of the list, one item's detail, and following or unfollowing an item.
 * The list and the two concern calls return an observable for the caller to subscribe.
 * getNewsDetail subscribes the given subscriber itself through EmbaRequest. Detail and concern
 * share buildNewsRequest, and the three differ only in server method and response type.
 */
package com.valvalio.api

import com.valvalio.beans.EmbaInfoDetailsBean
import com.valvalio.beans.NewsBean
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
 * EMBA news (资讯): the detail and following a news item.
 */
object NewsApi {

    class NewsDetailType : TypeToken<EmbaInfoDetailsBean>()
    class ResponseType : TypeToken<ResponseInfo>()
    /**
     * The TypeToken subclass keeps the List<NewsBean> argument, which a plain class literal would
     * lose to erasure.
     */
    class NewsListType : TypeToken<List<NewsBean>>()

    /**
     * 资讯列表；concerned 为 true 时只要已关注的资讯
     */
    fun getNews(currentPage: Int, concerned: Boolean): Observable<List<NewsBean>> {
        /**
         * currentPage goes out as decimal text, so page 2 is sent as "2".
         */
        val builder = RequestParams.Builder()
                .putMethod(EmbaUrls.GE_TNEWS)
                .putParams("currentPage", currentPage.toString())
        /**
         * isConcern = "1" is added only when concerned is true. Otherwise the parameter is left
         * out rather than sent as "0".
         */
        if (concerned) {
            builder.putParams("isConcern", "1")
        }
        return MobileApi.doOnRequest(builder.setResponseType(NewsListType().type).build()) as Observable<List<NewsBean>>
    }

    /**
     * 资讯详情
     */
    fun getNewsDetail(newsId: String?, subscriber: EmbaSubscriber<in EmbaInfoDetailsBean>): Subscription {
        return EmbaRequest.with().setObservable(buildNewsRequest(EmbaUrls.GET_NEWS_DETAIL, newsId, NewsDetailType().type), subscriber)
    }

    /**
     * 关注资讯
     */
    fun setNewsConcern(newsId: String?): Observable<*> {
        return buildNewsRequest(EmbaUrls.SET_NEWS_CONCERN, newsId, ResponseType().type)
    }

    /**
     * 取消关注资讯
     */
    fun setNewsConcernCancel(newsId: String?): Observable<*> {
        return buildNewsRequest(EmbaUrls.SET_NEWS_CONCERN_CANCEL, newsId, ResponseType().type)
    }

    /**
     * Every news request carries just the newsId, passed as given, and the caller picks the
     * response type.
     */
    private fun buildNewsRequest(method: String, newsId: String?, type: java.lang.reflect.Type): Observable<*> {
        val requestParams = RequestParams.Builder()
                .putMethod(method)
                .putParams("newsId", newsId)
                .setResponseType(type)
                .build()
        return MobileApi.doOnRequest(requestParams)
    }
}
