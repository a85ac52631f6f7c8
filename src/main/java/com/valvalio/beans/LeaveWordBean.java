/*
 * Models one left message on a profile page: the author's identity and display fields, the message
 * text, and a list of replies. Each reply is a ReplyDataBean, which carries its own author fields,
 * the replied-to person and some client-side layout flags. Both classes are plain Serializable
 * data holders whose setters store values as given, with no checks or defaults. Every String field
 * may be null until set, and replyData may be null or empty.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * description: 留言
 *
 "msgsId": “留言ID",
 "customerName": “客户姓名”,
 "position": “职位”,
 "school": “毕业院校”,
 "authentication": “认证级别”,
 "vipIcon": “VIP认证”,
 "userId": “客户ID”,
 "realName": “真实姓名”,
 "content": “内容”,
 "sessional": “期数”,
 "headImgUrl": “个人头像URL”,
 "replyData": [{
 "replyId": “回复ID”,
 "userId": “客户ID”,
 "realName": “真实姓名”,
 "content": “内容”,
 "replyedRealName": “被回复人真实姓名”,
 "replyedUserId": “被回复人ID”
 }],
 "frendId": “Id”
 }

 */
public class LeaveWordBean implements Serializable{
    /**
     * Message ID. Each reply also carries its own msgsId, which can be used to tie it back to this
     * message.
     */
    private String msgsId;
    private String customerName;
    private String position;
    private String school;
    private String authentication;
    private String vipIcon;
    private String userId;
    private String realName;
    private String sessional;
    private String headImgUrl;
    /**
     * authIcon is not listed in the sample payload above, yet it is held here and in each reply
     * alongside vipIcon.
     */
    private String authIcon;
    private String frendId;
    private String content;
    /**
     * A null list and an empty list are both possible; code iterating replies must check for null
     * first.
     */
    private List<ReplyDataBean> replyData;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getMsgsId() {
        return msgsId;
    }

    public void setMsgsId(String msgsId) {
        this.msgsId = msgsId;
    }

    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }


    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<ReplyDataBean> getReplyData() {
        return replyData;
    }

    public void setReplyData(List<ReplyDataBean> replyData) {
        this.replyData = replyData;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }


    public String getFrendId() {
        return frendId;
    }

    public void setFrendId(String frendId) {
        this.frendId = frendId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    /**
     * The class is static, so replies can be created and serialized without an outer LeaveWordBean
     * instance, and they hold no hidden reference to one.
     */
    public static class ReplyDataBean implements Serializable{
        /**
         * "replyId": “回复ID”,
         "userId": “客户ID”,
         "realName": “真实姓名”,
         "content": “内容”,
         "replyedRealName": “被回复人真实姓名”,
         "replyedUserId": “被回复人ID”
         */
        private String replyId;
        /**
         * The author fields mirror the outer message's fields but describe whoever wrote this
         * reply.
         */
        private String realName;
        private String userId;
        private String content;
        /**
         * replyedRealName and replyedUserId identify the person being answered, for example when a
         * reply says "A replies to B".
         */
        private String replyedRealName;
        private String replyedUserId;
        /**
         * The two space flags are layout state set by the client, not payload; both default to
         * false.
         */
        private boolean isShowSpace;//需要的话，记录状态

        private boolean isShowBottomSpace;
        private String headImgUrl;
        private String msgsId;

        private String vipIcon;
        private String authIcon;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyedRealName() {
            return replyedRealName;
        }

        public void setReplyedRealName(String replyedRealName) {
            this.replyedRealName = replyedRealName;
        }

        public String getReplyedUserId() {
            return replyedUserId;
        }

        public void setReplyedUserId(String replyedUserId) {
            this.replyedUserId = replyedUserId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }


        /**
         * The field is named isShowSpace, but its accessors are isShowSpace/setShowSpace, so
         * JavaBeans-style tools see a property called showSpace while field-based tools see
         * isShowSpace.
         */
        public boolean isShowSpace() {
            return isShowSpace;
        }

        public void setShowSpace(boolean showSpace) {
            isShowSpace = showSpace;
        }

        public boolean isShowBottomSpace() {
            return isShowBottomSpace;
        }

        public void setShowBottomSpace(boolean showBottomSpace) {
            isShowBottomSpace = showBottomSpace;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getMsgsId() {
            return msgsId;
        }

        public void setMsgsId(String msgsId) {
            this.msgsId = msgsId;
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
    }
}
