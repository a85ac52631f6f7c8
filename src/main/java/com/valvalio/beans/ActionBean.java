package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the activities feed (getActivitys): the banner carousel and the activity list.
 */
public class ActionBean implements Serializable {

    /**
     * There are no setters, so deserialization is the only thing that fills these. Either list
     * stays null when the response lacks it, so check before iterating.
     */
    private List<BannaBean> banna;
    private List<ListBean> list;

    public List<BannaBean> getBanna() {
        return banna;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An activity in the banner carousel.
     */
    public static class BannaBean implements Serializable {
        private String activityId;
        private String activityCity;
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String activityDate;
        private String activityImageUrl;
        private String theme;
        /**
         * Same RecommendLabelBean type as ListBean.label, so both card kinds carry labels of one
         * shape.
         */
        private List<RecommendLabelBean> label;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityCity() {
            return activityCity;
        }

        public String getActivityDate() {
            return activityDate;
        }

        public String getActivityImageUrl() {
            return activityImageUrl;
        }

        public String getTheme() {
            return theme;
        }

        public List<RecommendLabelBean> getLabel() {
            return label;
        }
    }

    /**
     * An activity card of the list: the same card as the home page's recommended activity, whose
     * labels come as "label".
     */
    public static class ListBean extends RecomActionBean {
        /**
         * Unlike BannaBean, this card takes its other fields from RecomActionBean and adds only
         * the labels.
         */
        private List<RecommendLabelBean> label;

        public List<RecommendLabelBean> getLabel() {
            return label;
        }
    }
}
