/*
 * Carries three lists of cooperation entries, help, concern and publish, all of the nested
 * ListBean type. Each entry stores its data as strings, and a few checks turn coded string fields
 * into booleans: publishType selects help or resource, authentication marks an authed user, and
 * solveFlag marks a solved entry. Two getters replace null with an empty string, while the others
 * return the stored value unchanged, so a caller must still guard against null on most fields.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class MyHelpBean implements Serializable {

    private List<ListBean> help;
    private List<ListBean> concern;
    private List<ListBean> publish;

    public List<ListBean> getHelp() {
        return help;
    }

    public void setHelp(List<ListBean> help) {
        this.help = help;
    }

    public List<ListBean> getConcern() {
        return concern;
    }

    public void setConcern(List<ListBean> concern) {
        this.concern = concern;
    }

    public List<ListBean> getPublish() {
        return publish;
    }

    public void setPublish(List<ListBean> publish) {
        this.publish = publish;
    }

    /**
     * One cooperation entry; it must be Serializable because serializing the outer bean also
     * serializes each element of its lists.
     */
    public static class ListBean implements Serializable {

        /**
         * Private codes reachable only through isHelp() and isResource(); both compare against
         * publishType.
         */
        private static final String HELP="1";
        private static final String RESOURCE="2";

        private String cooperationId;
        private String describe;
        private String date;
        private String type;
        /**
         * List of ImageUrlBean elements; it is null until set, so iterating it needs a null check.
         */
        private List<ImageUrlBean> imgList;
        private String topFlag;
        private String urgentFlag;
        private String realName;
        private String authentication;
        private String headImgUrl;
        private String sessional;
        private String customerName;
        private String school;
        private String position;
        private String userId;
        private String authIcon;
        private String vipIcon;
        private String privateHandle;
        private String solveFlag;
        /**
         * A count kept as a String, so arithmetic on it needs parsing, and Integer.parseInt throws
         * on null or non-numeric text.
         */
        private String helpCount;
        private String publishType;
        /**
         * A String flag, not a boolean; no helper in this class interprets its values.
         */
        private String isMyself;
        private List<RecommendLabelBean> label;
        /**
         * The accessors isFirst() and setFirst() expose a boolean property named first, which
         * defaults to false.
         */
        private boolean isFirst;

        /**
         * The constant is the receiver of equals, so a null publishType returns false instead of
         * throwing. Example: publishType "1" makes isHelp true and isResource false, while "2"
         * gives the reverse; any other value, or null, makes both false.
         */
        public boolean isHelp(){
            return HELP.equals(publishType);
        }

        public boolean isResource(){
            return RESOURCE.equals(publishType);
        }

        public String getCooperationId() {
            return cooperationId;
        }

        public void setCooperationId(String cooperationId) {
            this.cooperationId = cooperationId;
        }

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

        /**
         * Only the getter maps null to "", so the field itself can still be null and
         * setSessional(null) is accepted; callers reading through the getter can concatenate or
         * display the result without a null check.
         */
        public String getSessional() {
            return sessional==null ? "" : sessional;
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
         * Only the exact string "3" counts as authed; null, "03" or " 3" return false because
         * equals does no trimming or numeric parsing.
         */
        public boolean isAuthed() {
            return "3".equals(authentication);
        }

        /**
         * Uses the same null-to-empty mapping as getSessional(); the stored school may still be
         * null.
         */
        public String getSchool() {
            return school==null?"":school;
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
         * True only when solveFlag is exactly "2"; null or any other value means not solved.
         */
        public boolean isSolve(){
            return "2".equals(solveFlag);
        }

        public String getHelpCount() {
            return helpCount;
        }

        public void setHelpCount(String helpCount) {
            this.helpCount = helpCount;
        }

        public String getPublishType() {
            return publishType;
        }

        public void setPublishType(String publishType) {
            this.publishType = publishType;
        }

        public List<RecommendLabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<RecommendLabelBean> label) {
            this.label = label;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }

}
