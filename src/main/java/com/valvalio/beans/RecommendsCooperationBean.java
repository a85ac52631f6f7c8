/*
 * Describes a titled block of cooperation posts: bigTitle plus a list of ListBean entries, each
 * one post with its author, company, flags, labels and images. The entries keep codes as strings,
 * and a few methods turn those codes into booleans: isHelp and isResource read publishType,
 * isAuthed reads authentication, and isSolve reads solveFlag. Each check calls equals on a string
 * literal, so a null code yields false instead of throwing.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class RecommendsCooperationBean implements Serializable {

    private String bigTitle;
    /**
     * May be null or empty, since nothing here creates the list; check before iterating.
     */
    private List<ListBean> list;

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One post in the block; every setter stores its input as given, with no validation or
     * conversion.
     */
    public static class ListBean implements Serializable {
        /**
         * These codes are matched against publishType, not type. They are private, so outside code
         * reaches them only through isHelp and isResource.
         */
        private static final String HELP = "1";//帮助型
        private static final String RESOURCE = "2";//精选合作型

        private String headImgUrl;
        private String authentication;
        private String type;
        private String date;
        private String privateHandle;//私人处理标识 1否 2是
        private String sessional;
        private String publishType;
        private String realName;
        private String topFlag;
        private String customerName;
        private String cooperationId;
        private String authIcon;
        private String position;
        private String vipIcon;
        private String userId;
        private String urgentFlag;//紧急标识
        private String solveFlag;// 是否解决帮助 1否 2是
        private String helpCount;//已帮多少人 或者评论人数
        private String cateTitle;//分类名称
        private String shortDate;//短日期
        private String isConcern;

        /**
         * May be null; setLabel stores the given list reference as is.
         */
        private List<RecommendLabelBean> label;//标签

        private String isMyself; // 是否为自己的临时合作

        /**
         * True only when publishType is exactly "1". For null or any code other than "1" or "2",
         * both this and isResource return false, so a post can be neither kind.
         */
        public boolean isHelp() {
            return HELP.equals(publishType);
        }

        /**
         * True only when publishType is exactly "2"; this and isHelp never both hold for one
         * value.
         */
        public boolean isResource() {
            return RESOURCE.equals(publishType);
        }


        public String getCooperationId() {
            return cooperationId;
        }

        public void setCooperationId(String cooperationId) {
            this.cooperationId = cooperationId;
        }

        /**
         * An ordinary instance field despite sitting among the methods; its getter and setter
         * follow.
         */
        private String describe;


        private List<ImageUrlBean> imgList;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ImageUrlBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageUrlBean> imgList) {
            this.imgList = imgList;
        }

        public String getTopFlag() {
            return topFlag;
        }

        public void setTopFlag(String topFlag) {
            this.topFlag = topFlag;
        }

        public String getUrgentFlag() {
            return urgentFlag;
        }

        public void setUrgentFlag(String urgentFlag) {
            this.urgentFlag = urgentFlag;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getSessional() {
            return sessional;
        }

        public void setSessional(String sessional) {
            this.sessional = sessional;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * True only when authentication is exactly "3", the same code RecommendAuthBean names
         * AUTH_SUCCESS; "1", "2", null or anything else gives false.
         */
        public boolean isAuthed() {
            return "3".equals(authentication);
        }


        /**
         * Returns the school field declared further down; where a field sits in the source has no
         * effect on access.
         */
        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAuthIcon() {
            return authIcon;
        }

        public void setAuthIcon(String authIcon) {
            this.authIcon = authIcon;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public void setVipIcon(String vipIcon) {
            this.vipIcon = vipIcon;
        }

        public String getPrivateHandle() {
            return privateHandle;
        }

        public void setPrivateHandle(String privateHandle) {
            this.privateHandle = privateHandle;
        }

        public String getSolveFlag() {
            return solveFlag;
        }

        public void setSolveFlag(String solveFlag) {
            this.solveFlag = solveFlag;
        }

        public String getIsMyself() {
            return isMyself;
        }

        public void setIsMyself(String isMyself) {
            this.isMyself = isMyself;
        }

        /**
         * True only when solveFlag is "2", the yes value in the field's note; "1", null or an
         * unknown code all count as not solved.
         */
        public boolean isSolve() {
            return "2".equals(solveFlag);
        }

        /**
         * Kept as the string received; callers that need a number must parse it themselves.
         */
        public String getHelpCount() {
            return helpCount;
        }

        public void setHelpCount(String helpCount) {
            this.helpCount = helpCount;
        }

        public String getCateTitle() {
            return cateTitle;
        }

        public void setCateTitle(String cateTitle) {
            this.cateTitle = cateTitle;
        }

        /**
         * Backs getSchool and setSchool above.
         */
        private String school;

        public List<RecommendLabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<RecommendLabelBean> label) {
            this.label = label;
        }

        /**
         * Raw code read by isHelp and isResource.
         */
        public String getPublishType() {
            return publishType;
        }

        public void setPublishType(String publishType) {
            this.publishType = publishType;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
        }
    }

}
