/*
 * Combines a personal publish-list result with a list of activity resources, so two separately
 * fetched results can be handed on as one object. It offers an empty constructor plus a
 * two-argument one, and getters and setters for each part.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * description:合并资源与个人发布列表的返回
 *
 */
public class MergeResourceAndPublishBean implements Serializable{
    private PersonalRollbackBean personalRollbackBean;
    private List<ActivityResourceBean> activityResourceBeanList;

    /**
     * Leaves both parts null; callers must set them before reading or check for null.
     */
    public MergeResourceAndPublishBean() {
    }

    public MergeResourceAndPublishBean(PersonalRollbackBean personalRollbackBean, List<ActivityResourceBean> activityResourceBeanList) {
        this.personalRollbackBean = personalRollbackBean;
        this.activityResourceBeanList = activityResourceBeanList;
    }

    public PersonalRollbackBean getPersonalRollbackBean() {
        return personalRollbackBean;
    }

    public void setPersonalRollbackBean(PersonalRollbackBean personalRollbackBean) {
        this.personalRollbackBean = personalRollbackBean;
    }

    public List<ActivityResourceBean> getActivityResourceBeanList() {
        return activityResourceBeanList;
    }

    public void setActivityResourceBeanList(List<ActivityResourceBean> activityResourceBeanList) {
        this.activityResourceBeanList = activityResourceBeanList;
    }
}
