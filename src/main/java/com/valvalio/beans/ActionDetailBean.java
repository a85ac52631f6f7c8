/*
 * One entry of an activity-detail draft. type tells whether content is a title, body text or an
 * image path, and key stays null until the image has been uploaded.
 */
package com.valvalio.beans;

/**
 * 活动详情的一条草稿（标题 10、内容 11、图片 12），以 JSON 列表存在 SP "action_detail"
 */
public class ActionDetailBean {

    private int type;//类型
    private String content;//标题、内容或图片路径
    private String key;//已上传图片的标识

    public ActionDetailBean() {
    }

    /**
     * Builds a fresh entry; key is left null until setKey records the uploaded image.
     */
    public ActionDetailBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
