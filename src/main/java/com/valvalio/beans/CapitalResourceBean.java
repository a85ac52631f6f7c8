/*
 * One entry of the capital resources list, with its title, description, images, labels, follow
 * state, message count and share link. Only isConcern and msgsCount have setters, so follow state
 * and message count can be updated on this object in place; the rest is read-only.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 资金资源列表的一项（getCapitals）
 */
public class CapitalResourceBean implements Serializable {

    /**
     * Unlike the String ids of most beans here, this id is an int and reads as 0 when absent.
     */
    private int id;
    private String title;
    private String resourceDesc;
    private List<ImageUrlBean> imageUrl;
    private List<RecommendLabelBean> label;
    private String isConcern;
    private String msgsCount;
    private String h5ShareUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceDesc() {
        return resourceDesc;
    }

    public List<ImageUrlBean> getImageUrl() {
        return imageUrl;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public void setMsgsCount(String msgsCount) {
        this.msgsCount = msgsCount;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }
}
