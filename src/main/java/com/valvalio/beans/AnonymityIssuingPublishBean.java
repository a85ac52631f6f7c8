/*
 * Holds the details of an anonymous help request waiting to be posted on someone's behalf; it has
 * getters only, so nothing here changes these values once the object is filled.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 待代发的匿名互助详情（getPrivateCooperationDetail）
 */
public class AnonymityIssuingPublishBean implements Serializable {

    private String describe;
    private String typeId;
    /**
     * An int, so an absent flag reads as 0 rather than null.
     */
    private int urgentFlag;
    private List<ImgListBean> imgList;

    public String getDescribe() {
        return describe;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getUrgentFlag() {
        return urgentFlag;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }
}
