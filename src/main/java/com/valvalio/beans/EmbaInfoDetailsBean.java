/*
 * One news article's detail: title, date, read count, the links to show and to share it, follow
 * state, images, comments with their counts, and recommended articles. Every field is read-only,
 * so nothing here can change the follow state after loading.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯详情（getNewsDetail）
 */
public class EmbaInfoDetailsBean implements Serializable {

    private String id;
    private String title;
    /**
     * 分享时的描述
     */
    private String detail;
    private String date;
    private String readNum;
    private String h5ShowUrl;
    private String h5ShareUrl;
    private String isConcern;
    private List<ImageUrlBean> imgUrl;
    private List<MsgBean> msgs;
    /**
     * Two comment counts are kept, msgsNum as an int and msgsCount as a String; this class does
     * not relate one to the other.
     */
    private int msgsNum;
    private String msgsCount;
    private List<NewsBean> recommend;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getH5ShowUrl() {
        return h5ShowUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public List<ImageUrlBean> getImgUrl() {
        return imgUrl;
    }

    public List<MsgBean> getMsgs() {
        return msgs;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public List<NewsBean> getRecommend() {
        return recommend;
    }
}
