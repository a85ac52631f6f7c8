/*
 * Holds one news summary as read-only strings plus two position flags, which are the only fields
 * with setters.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 一条资讯的摘要：资讯列表（getNews）和资讯详情底部的推荐资讯都用它
 */
public class NewsBean implements Serializable {

    private String id;
    private String title;
    private String imageUrl;
    private String date;
    private String readNum;
    /**
     * isFirst and isLast start false; they are not transient, so values set through setFirst and
     * setLast survive Java serialization.
     */
    private boolean isFirst;
    private boolean isLast;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getReadNum() {
        return readNum;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
