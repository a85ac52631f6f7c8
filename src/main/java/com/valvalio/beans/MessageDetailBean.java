package com.valvalio.beans;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One private message of a conversation. messageType: 1 文字、2 图片; isMyself "1" when the current
 * user sent it; sendDateTimestamp is in seconds. A message is identified by the uuid its sender gave
 * it (by its id when it has none), so a local copy and the server's copy of one message are equal.
 */
public class MessageDetailBean implements Serializable {
    private int id;
    private int messageType;
    private String uuid;
    private String content;
    private List<ImageUrlBean> image;
    private int fromUserId;
    private String fromUserHeadImgUrl;
    private int toUserId;
    private String isMyself;
    private String sendDate;
    private long sendDateTimestamp;
    /**
     * Local state of a message being sent: progress while the request runs, error when it failed.
     */
    private transient boolean progress;
    /**
     * Both flags are transient, so a serialized copy arrives with both false.
     */
    private transient boolean error;

    public int getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public List<ImageUrlBean> getImage() {
        return image;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFromUserHeadImgUrl() {
        return fromUserHeadImgUrl;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getIsMyself() {
        return isMyself;
    }

    public String getSendDate() {
        return sendDate;
    }

    public long getSendDateTimestamp() {
        return sendDateTimestamp;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * A text message of the current user, shown at once and marked as sending.
     */
    public static MessageDetailBean newSendTextBean(int userId, String headImgUrl, String content) {
        MessageDetailBean bean = newSendBean(userId, headImgUrl);
        bean.messageType = 1;
        bean.content = content;
        return bean;
    }

    /**
     * An image message of the current user; the image is the local file until the server's copy
     * replaces it.
     */
    public static MessageDetailBean newSendImageBean(int userId, String headImgUrl, String path) {
        MessageDetailBean bean = newSendBean(userId, headImgUrl);
        bean.messageType = 2;
        ImageUrlBean imageUrlBean = new ImageUrlBean();
        imageUrlBean.setImgurl(path);
        bean.image = new ArrayList<>();
        bean.image.add(imageUrlBean);
        return bean;
    }

    private static MessageDetailBean newSendBean(int userId, String headImgUrl) {
        MessageDetailBean bean = new MessageDetailBean();
        // A fresh uuid lets the server's copy of this message match this local one (see equals).
        bean.uuid = UUID.randomUUID().toString();
        bean.fromUserId = userId;
        bean.fromUserHeadImgUrl = headImgUrl;
        bean.isMyself = "1";
        Date now = new Date();
        // getTime is in milliseconds, and dividing by 1000 gives seconds. For example, 12345 ms
        // gives 12 s, because integer division drops the rest.
        bean.sendDateTimestamp = now.getTime() / 1000;
        // A fixed locale keeps the formatted digits independent of the device language.
        bean.sendDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now);
        // The message is marked as sending until setProgress, setError or replace changes it.
        bean.progress = true;
        return bean;
    }

    /**
     * A time tip row showing the date.
     */
    public static MessageDetailBean newTipMessage(String date) {
        MessageDetailBean bean = new MessageDetailBean();
        // A tip row has only sendDate, with a null uuid and an id of 0. So all tip rows equal each
        // other and any message with id 0 and no uuid.
        bean.sendDate = date;
        return bean;
    }

    /**
     * Copies the server's copy of a sent message into the local one, which is then no longer
     * sending.
     */
    public static void replace(MessageDetailBean dst, MessageDetailBean src) {
        dst.id = src.id;
        dst.messageType = src.messageType;
        // This overwrites uuid, and with it equals and hashCode. A bean held in a hash set or used
        // as a map key must be removed before this call and re-added after it.
        dst.uuid = src.uuid;
        dst.content = src.content;
        dst.image = src.image;
        dst.fromUserId = src.fromUserId;
        dst.fromUserHeadImgUrl = src.fromUserHeadImgUrl;
        dst.toUserId = src.toUserId;
        dst.isMyself = src.isMyself;
        dst.sendDate = src.sendDate;
        dst.sendDateTimestamp = src.sendDateTimestamp;
        dst.progress = false;
        dst.error = false;
    }

    private String identity() {
        // The prefix keeps an id from matching a uuid string. Messages without a uuid compare by
        // id.
        return uuid != null ? uuid : "id:" + id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageDetailBean)) {
            return false;
        }
        return identity().equals(((MessageDetailBean) o).identity());
    }

    @Override
    public int hashCode() {
        // This must stay in step with equals, since both use identity().
        return identity().hashCode();
    }
}
