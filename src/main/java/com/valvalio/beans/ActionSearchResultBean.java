/*
 * Holds one activity search result: id, city, date, theme and image URL as Strings plus a list of
 * label beans, all behind plain getters and setters with no checks.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class ActionSearchResultBean implements Serializable{
    private String activityId;
    private String activityCity;
    private String activityDate;
    private String theme;
    private String activityImageUrl;
    /**
     * Same element type as ActionPubBean's actionDomain. setLabel stores the caller's list
     * reference, so later changes to that list show through getLabel.
     */
    private List<RecommendLabelBean> label;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }
}
