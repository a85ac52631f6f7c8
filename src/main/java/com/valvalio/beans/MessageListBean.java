/*
 * One row of the conversation list, pairing the other user's profile with the last message's type,
 * text, time and read state. Every field is read-only, and fromUserId, status and messageType are
 * ints that read as 0 when absent.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * One conversation of the message list: the other user and the last message. status 1 = unread;
 * messageType 1 文字、2 图片.
 */
public class MessageListBean implements Serializable {
    /**
     * The other user's id as an int, unlike the String userId of FansBean and of the other user
     * rows.
     */
    private int fromUserId;
    private String headImgUrl;
    private String authIcon;
    private String vipIcon;
    private String realName;
    private String school;
    private String sessional;
    private String customerName;
    private String position;
    private int status;
    private int messageType;
    private String content;
    /**
     * A preformatted String; no timestamp is kept, so ordering the rows by time needs parsing.
     */
    private String sendDate;

    public int getFromUserId() {
        return fromUserId;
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

    public String getRealName() {
        return realName;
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

    public int getStatus() {
        return status;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    public String getSendDate() {
        return sendDate;
    }
}
