/*
 * Holds everything one project detail view reads in a single object: the project's title, detail
 * text and labels, the publisher's profile fields, read count and the two page URLs, images,
 * recent messages with their counts, and the recommended projects. Every field of the outer class
 * has a getter and no setter, so nothing here changes after the object is filled; only
 * RecommendBean's two position flags can be set.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A project (resource) with its publisher, its recent messages and the recommended projects.
 * isConcern is "1" when the user collects it.
 */
public class ResourceDetailsBean implements Serializable {
    private String id;
    private String title;
    private String detail;
    private List<RecommendLabelBean> label;
    private String userId;
    private String realName;
    private String headImgUrl;
    private String authIcon;
    private String vipIcon;
    private String school;
    private String sessional;
    private String customerName;
    private String position;
    private String date;
    private String readNum;
    private String h5ShowUrl;
    private String h5ShareUrl;
    /**
     * The project's images are under imgUrl while each recommendation uses imageUrl; both are
     * lists of ImageUrlBean and either may be null.
     */
    private List<ImageUrlBean> imgUrl;
    /**
     * Unlike ResourceBean's search item, this class has no setIsConcern, so a change in collect
     * state cannot be written back into this object.
     */
    private String isConcern;
    private List<MsgBean> msgs;
    /**
     * msgsNum is an int and msgsCount a String; nothing here keeps either in step with the other
     * or with the size of msgs.
     */
    private int msgsNum;
    private String msgsCount;
    private List<RecommendBean> recommend;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getSchool() {
        return school;
    }

    public String getSessional() {
        return sessional;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPosition() {
        return position;
    }

    public String getDate() {
        return date;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getH5ShowUrl() {
        return h5ShowUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public List<ImageUrlBean> getImgUrl() {
        return imgUrl;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public List<MsgBean> getMsgs() {
        return msgs;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    /**
     * A recommended project; first and last mark the ends of the recommendation block.
     */
    public static class RecommendBean implements Serializable {
        private String id;
        private String title;
        private String resourceDesc;
        private String shortDate;
        private List<ImageUrlBean> imageUrl;
        /**
         * Both flags default to false and change only through setFirst and setLast; a block with
         * one recommendation needs both set on the same bean.
         */
        private boolean isFirst;
        private boolean isLast;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getResourceDesc() {
            return resourceDesc;
        }

        public String getShortDate() {
            return shortDate;
        }

        public List<ImageUrlBean> getImageUrl() {
            return imageUrl;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }
    }
}
