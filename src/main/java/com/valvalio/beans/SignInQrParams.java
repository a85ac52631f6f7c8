/*
 * Collects what an activity's sign-in code screen needs: labels, image URL, id, the qrJson string,
 * theme and date. newInstance fills all six from an ActionDetailsBean in one step, and the setters
 * let callers build or adjust one by hand.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class SignInQrParams implements Serializable {
    private List<RecommendLabelBean> label;

    private String activityImageUrl;
    private String activityId;
    private String qrJson;

    private String theme;
    private String activityDate;


    /**
     * Copies each of the six values through the source's getters. The argument must not be null,
     * or the first getter call throws NullPointerException. The list that getLabel returns is
     * stored by reference; no new list is made here.
     */
    public static SignInQrParams newInstance(ActionDetailsBean actionDetailsBean) {
        SignInQrParams signInQrParams = new SignInQrParams();
        signInQrParams.setLabel(actionDetailsBean.getLabel());
        signInQrParams.setActivityImageUrl(actionDetailsBean.getActivityImageUrl());
        signInQrParams.setActivityId(actionDetailsBean.getActivityId());
        signInQrParams.setQrJson(actionDetailsBean.getQrJson());
        signInQrParams.setTheme(actionDetailsBean.getTheme());
        signInQrParams.setActivityDate(actionDetailsBean.getActivityDate());
        return signInQrParams;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getQrJson() {
        return qrJson;
    }

    public void setQrJson(String qrJson) {
        this.qrJson = qrJson;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }
}
