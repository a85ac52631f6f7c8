/*
 * Holds the four counts shown as badges in the activity sections, exposed only through getters;
 * any count the data never fills stays at the int default of 0.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 活动气泡数（getAirBubbleAndNum）：我的活动、活动管理和待审核的数量
 */
public class ActionBubbleBean implements Serializable {

    private int myActivitiesCount;//我的活动
    private int activitiesManageCount;//活动管理
    private int noAuditActivitiesCount;//待审核活动
    private int noAuditEnterCount;//待审核报名

    public int getMyActivitiesCount() {
        return myActivitiesCount;
    }

    public int getActivitiesManageCount() {
        return activitiesManageCount;
    }

    public int getNoAuditActivitiesCount() {
        return noAuditActivitiesCount;
    }

    public int getNoAuditEnterCount() {
        return noAuditEnterCount;
    }
}
