/*
 * One detail item of an activity being published, in the shape it is submitted. It is a plain
 * mutable holder with one setter per field, and any field left unset stays null.
 */
package com.valvalio.beans;

/**
 * 发布活动时提交的一条详情：标题、内容或图片标识，只有其中一项有值
 */
public class ActionDetailJsonBean {

    private String title;//标题
    private String activityDesc;//内容
    private String image;//图片标识

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
