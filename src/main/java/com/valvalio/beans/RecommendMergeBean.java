/*
 * Bundles several home-page parts into one object: a category list, an action list, one
 * cooperation block and a mixed-resource list. isEmpty tells a caller whether any part has
 * content. toString prints the category, cooperation and mixed-resource parts.
 */
package com.valvalio.beans;

import com.valvalio.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 融合多种实体
 */

public class RecommendMergeBean implements Serializable {

    /**
     * 首页分类
     */
    private List<CategoryBannerBean> categoryBannerBeans;
    /**
     * 金刚位
     */
    private List<RecomActionBean> actionBeans;
    /**
     * 精选合作
     */
    private RecommendsCooperationBean recommendsCooperationBean;

    /**
     * 混合型
     */
    private List<HomeMixResourceBean> maxResources;

    public List<CategoryBannerBean> getCategoryBannerBeans() {
        return categoryBannerBeans;
    }

    public void setCategoryBannerBeans(List<CategoryBannerBean> categoryBannerBeans) {
        this.categoryBannerBeans = categoryBannerBeans;
    }

    public RecommendsCooperationBean getRecommendsCooperationBean() {
        return recommendsCooperationBean;
    }

    public void setRecommendsCooperationBean(RecommendsCooperationBean recommendsCooperationBean) {
        this.recommendsCooperationBean = recommendsCooperationBean;
    }

    /**
     * Returns true only when all four parts are absent: each of the three lists must pass
     * CollectionUtils.isEmpty and the cooperation bean must be null. One non-empty list makes it
     * false. So does a cooperation bean whose own list is empty.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(categoryBannerBeans) && recommendsCooperationBean == null && CollectionUtils.isEmpty(maxResources)&& CollectionUtils.isEmpty(actionBeans);
    }

    public List<HomeMixResourceBean> getMaxResources() {
        return maxResources;
    }

    public void setMaxResources(List<HomeMixResourceBean> maxResources) {
        this.maxResources = maxResources;
    }

    @Override
    public String toString() {
        return "RecommendMergeBean{" +
                "categoryBannerBeans=" + categoryBannerBeans +
                ", recommendsCooperationBean=" + recommendsCooperationBean +
                ", maxResources=" + maxResources +
                '}';
    }

    public List<RecomActionBean> getActionBeans() {
        return actionBeans;
    }

    public void setActionBeans(List<RecomActionBean> actionBeans) {
        this.actionBeans = actionBeans;
    }
}
