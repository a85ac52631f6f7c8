/*
 * Detail of a help request loaded for re-editing: its description, urgent and public flags, images
 * and labels, all read-only.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 重新编辑互助时读取的详情（getCooperationEditDetail）
 */
public class CooperationEditDetailBean implements Serializable {

    private String describe;
    /**
     * Both flags are ints, so an absent flag reads as 0.
     */
    private int urgentFlag;
    private int publicFlag;
    private List<ImageUrlBean> imgList;
    private List<RecommendLabelBean> label;

    public String getDescribe() {
        return describe;
    }

    public int getUrgentFlag() {
        return urgentFlag;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public List<ImageUrlBean> getImgList() {
        return imgList;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }
}
