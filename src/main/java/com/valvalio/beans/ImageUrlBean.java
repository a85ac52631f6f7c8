/*
 * Describes one uploaded image: the original URL, a 72x72 thumbnail URL, a 360x360 view URL, the
 * original width and height, and a unique key, all as plain Strings.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class ImageUrlBean implements Serializable{

    /**
     * "imgurl": 原图地址,
     "imglimurl": “72X72XW";  缩略图（图片规则：72X72）
     "imgviewurl": “360X360XW";  直播图（图片规则：360X360）
     "imgurlWidth":"图片原始宽度"
     "imgurlHeight":"图片原始高度"
     */
    private String imgurl;
    /**
     * MsgBean.firstImage returns this thumbnail URL from the first image in its list.
     */
    private String imglimurl;
    private String imgviewurl;
    /**
     * Width and height are Strings, not ints, so a caller needing numbers must parse them and
     * handle null or non-numeric text itself.
     */
    private String imgurlWidth;
    private String imgurlHeight;
    private String key; // 图片的唯一key标识
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImglimurl() {
        return imglimurl;
    }

    public void setImglimurl(String imglimurl) {
        this.imglimurl = imglimurl;
    }

    public String getImgviewurl() {
        return imgviewurl;
    }

    public void setImgviewurl(String imgviewurl) {
        this.imgviewurl = imgviewurl;
    }

    public String getImgurlWidth() {
        return imgurlWidth;
    }

    public void setImgurlWidth(String imgurlWidth) {
        this.imgurlWidth = imgurlWidth;
    }

    public String getImgurlHeight() {
        return imgurlHeight;
    }

    public void setImgurlHeight(String imgurlHeight) {
        this.imgurlHeight = imgurlHeight;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
