package com.valvalio.beans;

/**
 * 已发布内容里的一张图片（imgurl 和它的 key）: the same image entry as ImageUrlBean.
 */
public class ImgListBean extends ImageUrlBean {
}
