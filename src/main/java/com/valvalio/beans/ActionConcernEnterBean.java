package com.valvalio.beans;

/**
 * 我报名的 / 我关注的活动（getMyEnterActivitys / getMyConcernActivitys）: the same activity row as
 * MyActionBean's lists.
 */
public class ActionConcernEnterBean extends MyActionBean.ListBean {
}
