package com.valvalio.beans;

/**
 * One system message of the user (getSelfAppMessages). type tells which screen opens it, id is the
 * item it is about, url the page of type "90"; hasReaded is "1" once read.
 */
public class UserMessageBean {
    /**
     * messageId and id are different values: id is the item the message is about.
     */
    private String messageId;
    private String id;
    private String url;
    private String type;
    private String title;
    private String date;
    private String content;
    private String hasReaded;

    public String getMessageId() {
        return messageId;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getHasReaded() {
        return hasReaded;
    }

    /**
     * The only setter, so read state is the one thing the client changes on a message.
     */
    public void setHasReaded(String hasReaded) {
        this.hasReaded = hasReaded;
    }
}
