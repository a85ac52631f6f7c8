/*
 * Loads home-page recommendation data. fetchRecommendMerge runs four requests together: industry
 * banners, cooperation, the mix-resource page for the given page number with no type, and
 * activities. It joins their results into one RecommendMergeBean. fetchMixResources loads
 * mix-resource pages on their own. Banner and cooperation requests go through
 * MobileApi.doOnRequestForMerge, while the mix-resource and activity requests go through
 * doOnRequest, and each builder supplies a Gson TypeToken for its response type.
 */
package com.valvalio.api;

import android.text.TextUtils;

import com.valvalio.beans.CategoryBannerBean;
import com.valvalio.beans.HomeMixResourceBean;
import com.valvalio.beans.HomeRecommendsCapitalBean;
import com.valvalio.beans.HomeRecommendsCompanyBean;
import com.valvalio.beans.HomeRecommendsExpertBean;
import com.valvalio.beans.HomeRecommendsResourceBean;
import com.valvalio.beans.RecomActionBean;
import com.valvalio.beans.RecommendMergeBean;
import com.valvalio.beans.RecommendsCooperationBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

import java.util.List;

/**
 * 接口 Api 行为
 */

public class RecommendApi {
    /**
     * 首页推荐合并请求
     */
    public static Subscription fetchRecommendMerge(String industryId, int currentPage, EmbaSubscriber<RecommendMergeBean> subscriber) {
        // currentPage is converted with String.valueOf, so 3 becomes "3", and goes only to the
        // mix-resource request; industryId goes only to the banner request.
        return EmbaRequest.with().setObservable(buildRecommendMergeRequest(industryId, String.valueOf(currentPage)), subscriber);
    }

    /**
     * 多请求合并 Build
     */
    private static Observable<RecommendMergeBean> buildRecommendMergeRequest(String id, String currentPage) {
        // Observable.zip waits for one item from each of the four sources and calls the lambda
        // with them in source order: banners, cooperation, mix resources, activities. If any
        // source fails, the merged request fails. If one completes without an item, nothing is
        // emitted.
        return Observable.zip(buildCategoryBannersRequest(id), buildCooperationRequest(), buildMixResourcesRequest(currentPage, null), buildActionsRequest(), (list, bean, list1, list2) -> {
            RecommendMergeBean bean1 = new RecommendMergeBean();
            bean1.setCategoryBannerBeans(list);
            bean1.setMaxResources(list1);
            bean1.setActionBeans(list2);
            bean1.setRecommendsCooperationBean(bean);
            return bean1;
        });
    }

    /**
     * 根据行业查询轮播图
     */
    private static Observable<List<CategoryBannerBean>> buildCategoryBannersRequest(String id) {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getBannaByIndustry")
                .putParams("industryId", id)
                .setResponseType(new TypeToken<List<CategoryBannerBean>>() {
                }.getType())
                .build());
    }

    /**
     * 首页合作(*)
     */
    private static Observable<RecommendsCooperationBean> buildCooperationRequest() {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getHomeRecommendsCooperation")
                .setResponseType(new TypeToken<RecommendsCooperationBean>() {
                }.getType())
                .build());
    }

    /**
     * 首页资源(*)
     */
    private static Observable<HomeRecommendsResourceBean> buildResourceRequest() {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getHomeRecommendsResource")
                .setResponseType(new TypeToken<HomeRecommendsResourceBean>() {
                }.getType())
                .build());
    }

    /**
     * 首页资本(*)
     */
    private static Observable<HomeRecommendsCapitalBean> buildCapitalRequest() {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getHomeRecommendsCapital")
                .setResponseType(new TypeToken<HomeRecommendsCapitalBean>() {
                }.getType())
                .build());
    }

    /**
     * 延展首页推荐资源混排
     *
     * @param currentPage 当前页码
     * @param type        为 null 或空时不传
     */
    public static Subscription fetchMixResources(int currentPage, String type, EmbaSubscriber<List<HomeMixResourceBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildMixResourcesRequest(String.valueOf(currentPage), type), subscriber);
    }

    /**
     * 首页专家(*)
     */
    private static Observable<HomeRecommendsExpertBean> buildExpertRequest() {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getHomeRecommendsExpert")
                .setResponseType(new TypeToken<HomeRecommendsExpertBean>() {
                }.getType())
                .build());
    }

    /**
     * 首页企业(*)
     */
    private static Observable<HomeRecommendsCompanyBean> buildCompanyRequest() {
        return MobileApi.doOnRequestForMerge(new RequestParams.Builder()
                .putMethod("getHomeRecommendsCompany")
                .setResponseType(new TypeToken<HomeRecommendsCompanyBean>() {
                }.getType())
                .build());
    }

    /**
     * 延展首页推荐资源混排
     *
     * @param currentPage 当前页码
     * @param type        为 null 或空时不传
     */
    private static Observable<List<HomeMixResourceBean>> buildMixResourcesRequest(String currentPage, String type) {
        // The builder is filled step by step so that type can be added only when present.
        RequestParams.Builder builder = new RequestParams.Builder()
                .putMethod("getHomeMixResources");
        builder.putParams("currentPage", currentPage);
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out: type ""
        // sends only currentPage, while type "2" sends both.
        if (!TextUtils.isEmpty(type)) {
            builder.putParams("type", type);
        }
        builder.setResponseType(new TypeToken<List<HomeMixResourceBean>>() {
        }.getType());
        return MobileApi.doOnRequest(builder.build());
    }

    /**
     * 首页活动推荐
     */
    private static Observable<List<RecomActionBean>> buildActionsRequest() {
        // Sends no parameters beyond the method name; its list result becomes the activity part of
        // the merged bean.
        RequestParams.Builder builder = new RequestParams.Builder()
                .putMethod("getHomeRecommendsActivitys");
        builder.setResponseType(new TypeToken<List<RecomActionBean>>() {
        }.getType());
        return MobileApi.doOnRequest(builder.build());
    }

}
