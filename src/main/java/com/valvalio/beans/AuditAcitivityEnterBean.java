/*
 * One activity submitted for review in the audit list, with its image, theme, date, city,
 * submission time and labels. Most fields are read-only; only the review state and the failure
 * reason have setters, so a review outcome can be written back into this same object.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 待审核活动（getAuditActivitiesList）
 */
public class AuditAcitivityEnterBean implements Serializable {

    private String activityId;//活动id
    private String activityImageUrl;//活动图片
    private String theme;//活动主题
    private String activityDate;//活动时间
    private String activityCity;//活动城市
    private String createDate;//提交时间
    /**
     * An int, so a missing value reads as 0, which matches none of the states 1, 2 and 3 listed
     * here.
     */
    private int handleFlag;//审核状态 1待审核 2审核失败 3审核通过
    private String returnReason;//失败原因
    private List<RecommendLabelBean> label;//标签

    public String getActivityId() {
        return activityId;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public String getTheme() {
        return theme;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(int handleFlag) {
        this.handleFlag = handleFlag;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }
}
