package com.valvalio.beans;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * One share option: a label, an icon resource id, an event message, and the platform value of type
 * SHARE_MEDIA that is passed to the share call.
 */
public class ShareBean implements Serializable {
    private String labelMessage;
    /**
     * An int resource id, so it only has meaning inside the app that owns the resources.
     */
    private int icon;
    private String eventMsg;
    private SHARE_MEDIA shareMedia;


    public ShareBean(String labelMessage, int icon, String eventMsg, SHARE_MEDIA shareMedia) {
        this.labelMessage = labelMessage;
        this.icon = icon;
        this.eventMsg = eventMsg;
        this.shareMedia = shareMedia;
    }

    public String getLabelMessage() {
        return labelMessage;
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }
}
