/*
 * Runs searches against the server. It covers the platform-wide search by keyword and category,
 * the hot search words of one section, and the per-section search results. Each network request is
 * built with RequestParams.Builder and turned into an observable by MobileApi.doOnRequest. Methods
 * that take a subscriber pass that observable to EmbaRequest.with().setObservable and return the
 * Subscription. The section searches share buildSearchResult and differ only in the server method
 * and the list type the answer is read into. The class is used through its single instance.
 */
package com.valvalio.api;

import com.valvalio.beans.CapitalResourceBean;
import com.valvalio.beans.HomeRecommendsResourceBean;
import com.valvalio.beans.HotSearchBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.beans.ProfessorListBean;
import com.valvalio.beans.SchoolFellowBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 搜索 Api：平台搜索（getHomeSearch）、各板块的热门搜索词与搜索结果
 */
public class SearchApi {

    /**
     * The one shared instance. The constructor below is private, so no other instance is made.
     */
    public static final SearchApi instance = new SearchApi();

    private SearchApi() {
    }

    /**
     * 平台搜索的一页；type 为空时返回所有分类
     */
    public Observable<PlatformSearchResultBean> search(String currentPage, String keyword, String type) {
        // A null type is replaced by an empty string, so the type parameter is present in every
        // call. keyword goes out as "content", and currentPage is passed unchanged.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("getHomeSearch")
                .putParams("content", keyword)
                .putParams("type", type == null ? "" : type)
                .putParams("currentPage", currentPage)
                .setResponseType(new TypeToken<PlatformSearchResultBean>() {
                }.getType())
                .build());
    }

    /**
     * 平台搜索的第一页
     */
    public Subscription search(String keyword, String type, EmbaSubscriber<PlatformSearchResultBean> subscriber) {
        // Delegates to the paged search above with currentPage fixed to "0".
        return EmbaRequest.with().setObservable(search("0", keyword, type), subscriber);
    }

    /**
     * 热门搜索词，searchType: 1-资源;2-同学;3-活动;4-互助;5-资金;6-专家
     */
    public Subscription getHotSearchList(int searchType, EmbaSubscriber<List<HotSearchBean>> subscriber) {
        String method;
        // Each section number maps to its own hot-search server method. For example, searchType 5
        // sends "getCapitalHotSearch".
        switch (searchType) {
            case 1:
                method = "getResourceHotSearch";
                break;
            case 2:
                method = "getAlumniHotSearch";
                break;
            case 3:
                method = "getActivityHotSearch";
                break;
            case 4:
                method = "getCooperationHotSearch";
                break;
            case 5:
                method = "getCapitalHotSearch";
                break;
            case 6:
                method = "getExpertHotSearch";
                break;
            // Any other number, such as 0 or 7, makes no request at all. The subscriber simply
            // receives an empty list emitted by Observable.just.
            default:
                // 没有热门搜索词的类型
                return EmbaRequest.with().setObservable(Observable.just(new ArrayList<HotSearchBean>()), subscriber);
        }
        // No content is passed, so buildSearchResult leaves the content parameter out entirely.
        return EmbaRequest.with().setObservable(buildSearchResult(method, null,
                new TypeToken<List<HotSearchBean>>() {
                }.getType()), subscriber);
    }

    /**
     * Sends the typed text as content to "getExpertHotSearchResult" and reads the answer as a list
     * of ProfessorListBean. The other section searches below follow the same shape with their own
     * method and bean.
     */
    public Subscription searchProfessors(String content, EmbaSubscriber<List<ProfessorListBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildSearchResult("getExpertHotSearchResult", content,
                new TypeToken<List<ProfessorListBean>>() {
                }.getType()), subscriber);
    }

    public Subscription searchCapital(String content, EmbaSubscriber<List<CapitalResourceBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildSearchResult("getCapitalHotSearchResult", content,
                new TypeToken<List<CapitalResourceBean>>() {
                }.getType()), subscriber);
    }

    public Subscription searchSchoolFellows(String content, EmbaSubscriber<List<SchoolFellowBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildSearchResult("getAlumniHotSearchResult", content,
                new TypeToken<List<SchoolFellowBean>>() {
                }.getType()), subscriber);
    }

    public Subscription searchPublishes(String content, EmbaSubscriber<List<PlatformPublishBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildSearchResult("getCooperationHotSearchResult", content,
                new TypeToken<List<PlatformPublishBean>>() {
                }.getType()), subscriber);
    }

    /**
     * The list element is the nested HomeRecommendsResourceBean.ListBean, not the outer bean.
     */
    public Subscription searchResources(String content, EmbaSubscriber<List<HomeRecommendsResourceBean.ListBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildSearchResult("getResourceHotSearchResult", content,
                new TypeToken<List<HomeRecommendsResourceBean.ListBean>>() {
                }.getType()), subscriber);
    }

    /**
     * Returns a raw Observable whose element type is set only by the responseType given. content
     * is added only when non-null, so a null content means the request has no content key at all,
     * while an empty string would still be sent.
     */
    private Observable buildSearchResult(String method, String content, Type responseType) {
        RequestParams.Builder builder = new RequestParams.Builder().putMethod(method);
        if (content != null) {
            builder.putParams("content", content);
        }
        return MobileApi.doOnRequest(builder.setResponseType(responseType).build());
    }
}
