/*
 * Bundles a list of activity participants with a list of activity resources into one object; the
 * public fields are set only by the constructor, which stores both lists as passed, nulls
 * included.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * description: 合并活动标签相关接口的数据
 *
 */

public class MergeActionTagModel implements Serializable{

    public List<ActivityParticipantsBean> activityParticipantsBeans;
    public List<ActivityResourceBean> activityResourceBeans;

    public MergeActionTagModel(List<ActivityParticipantsBean> activityParticipantsBeans, List<ActivityResourceBean> activityResourceBeans) {
        this.activityParticipantsBeans = activityParticipantsBeans;
        this.activityResourceBeans = activityResourceBeans;
    }

}
