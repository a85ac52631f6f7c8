/*
 * Holds one expert's profile text and industry labels; only isConcern and msgsCount have setters,
 * so those two can be changed in place while the rest stay as filled.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 投资专家列表的一项（getExperts）
 */
public class ProfessorListBean implements Serializable {

    /**
     * id is an int, so an absent value reads 0.
     */
    private int id;
    private String expertName;
    private String headImgUrl;
    private String introduce;
    private String expertHonor;
    private List<RecommendLabelBean> expertIndustry;
    /**
     * isConcern and msgsCount are Strings, so an updated count must be written as text.
     */
    private String isConcern;
    private String msgsCount;

    public int getId() {
        return id;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getExpertHonor() {
        return expertHonor;
    }

    public List<RecommendLabelBean> getExpertIndustry() {
        return expertIndustry;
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
}
