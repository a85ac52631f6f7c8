/*
 * Groups three lists of activity entries, enter, publish and concern, each holding the nested
 * ListBean type, so one object can carry all three at once. Setters store the list reference they
 * are given and getters return that same reference, so a list that was never set reads back as
 * null, and changes made through a returned list show up in the bean.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class MyActionBean implements Serializable{

    private List<ListBean> enter;
    private List<ListBean> publish;
    private List<ListBean> concern;

    public List<ListBean> getEnter() {
        return enter;
    }

    public void setEnter(List<ListBean> enter) {
        this.enter = enter;
    }

    public List<ListBean> getPublish() {
        return publish;
    }

    public void setPublish(List<ListBean> publish) {
        this.publish = publish;
    }

    public List<ListBean> getConcern() {
        return concern;
    }

    public void setConcern(List<ListBean> concern) {
        this.concern = concern;
    }

    /**
     * One activity entry; it is Serializable like the outer class because serializing a
     * MyActionBean also serializes each element of its lists.
     */
    public static class ListBean implements Serializable{

        /**
         * These status codes are Strings, so checking a String such as handleFlag against them
         * needs equals; == would compare references.
         */
        public static final String WAITING="1";
        public static final String FAILURE="2";
        public static final String SUCCESS="3";

        private String activityId;
        private String activityCity;
        private String activityDate;
        private String theme;
        private String activityImageUrl;
        private String handleFlag;
        /**
         * The field is named isFirst, but its accessors are isFirst() and setFirst(), so
         * bean-style tools see a boolean property called first; it defaults to false.
         */
        private boolean isFirst;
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

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public List<RecommendLabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<RecommendLabelBean> label) {
            this.label = label;
        }

        public String getHandleFlag() {
            return handleFlag;
        }

        public void setHandleFlag(String handleFlag) {
            this.handleFlag = handleFlag;
        }
    }
}
