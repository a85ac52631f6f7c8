/*
 * One banner of the home carousel: bannerUrl is the picture, and type picks the page that a tap
 * opens.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 首页轮播图的一项（getBannaByIndustry）。type 决定点击后打开的页面：
 * 10 项目, 20 资金, 30 专家, 40 求助, 50 活动, 60 名片, 70 企业, 80 资讯, 90 网页, 110 成功案例
 */
public class CategoryBannerBean implements Serializable {

    private String id;
    /**
     * A String, so the codes listed above are held as text, such as "10", not as ints.
     */
    private String type;
    private String bannerUrl;
    private String url;
    private String urlTitle;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }
}
