/*
 * Holds the detail data of one company: text sections, media addresses, show and share links,
 * flags kept as Strings, and lists of products, extensions and messages. Every accessor stores or
 * returns its field unchanged, with no validation, so values stay null, or 0 for the ints id and
 * msgsNum, until set. Its nested ProductBean is a different type from
 * BusinessCardBean.ProductBean, with its own field types.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Company detail data. It is Serializable, and so is the nested ProductBean below.
 */
public class CompanyDetailsBean implements Serializable {

    /**
     * customerName : 企业名称
     * customerValues : 核心价值观
     * coreCompetitiveness : 核心竞争力
     * detail : 公司简介
     * culturalConstruction : 企业文化建设
     * imageUrl : 文件地址
     * h5ShowUrl : 公司主页展示路径
     * h5ShareUrl : 分享路径
     * isMyCompany : 是否是自己的企业
     * isConcern : 是否关注了
     * id : 3
     */

    private String customerName;
    private String customerValues;
    private String coreCompetitiveness;
    private String detail;
    private String culturalConstruction;
    private String imageUrl;
    private String h5ShowUrl;
    private String h5ShareUrl;
    /**
     * isMyCompany and isConcern are Strings; no helper here turns them into booleans, so readers
     * compare the raw values themselves.
     */
    private String isMyCompany;
    private String isConcern;
    private List<ExtensionBean> extension;
    /**
     * id is an int, so an id that was never set reads as 0 and cannot be told apart from an id of
     * 0.
     */
    private int id;
    private String customerVision;

    /**
     * product, extension and msgs are stored by reference; each getter returns exactly the list
     * given to its setter, or null.
     */
    private List<ProductBean> product;
    /**
     * msgsCount (a String) and msgsNum (an int) are independent; updating one leaves the other as
     * it was.
     */
    private String msgsCount;
    private List<MsgBean> msgs;
    /**
     * shareDetail : 分享详情
     */

    private String shareDetail;
    /**
     * video and videoImage are separate Strings; setting a video does not set its preview image,
     * so either may be null while the other is present.
     */
    private String video;
    /**
     * video : 视频
     * videoImage : 视频图片地址
     */

    private String videoImage;
    /**
     * date : 当前时间
     * readNum : 看过人数
     */

    private String date;
    /**
     * date and readNum are kept as Strings and are never parsed or formatted here.
     */
    private String readNum;
    private int msgsNum;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerValues() {
        return customerValues;
    }

    public void setCustomerValues(String customerValues) {
        this.customerValues = customerValues;
    }

    public String getCoreCompetitiveness() {
        return coreCompetitiveness;
    }

    public void setCoreCompetitiveness(String coreCompetitiveness) {
        this.coreCompetitiveness = coreCompetitiveness;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCulturalConstruction() {
        return culturalConstruction;
    }

    public void setCulturalConstruction(String culturalConstruction) {
        this.culturalConstruction = culturalConstruction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }


    public String getIsMyCompany() {
        return isMyCompany;
    }

    public void setIsMyCompany(String isMyCompany) {
        this.isMyCompany = isMyCompany;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }


    public String getH5ShowUrl() {
        return h5ShowUrl;
    }

    public void setH5ShowUrl(String h5ShowUrl) {
        this.h5ShowUrl = h5ShowUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerVision() {
        return customerVision;
    }

    public void setCustomerVision(String customerVision) {
        this.customerVision = customerVision;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public void setMsgsCount(String msgsCount) {
        this.msgsCount = msgsCount;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public void setExtension(List<ExtensionBean> extension) {
        this.extension = extension;
    }

    public List<MsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MsgBean> msgs) {
        this.msgs = msgs;
    }

    public String getShareDetail() {
        return shareDetail;
    }

    public void setShareDetail(String shareDetail) {
        this.shareDetail = shareDetail;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public void setMsgsNum(int msgsNum) {
        this.msgsNum = msgsNum;
    }

    /**
     * Unlike BusinessCardBean.ProductBean, productId here is an int and there is neither
     * productKey nor isValid, so lists of the two types cannot stand in for each other without
     * conversion.
     */
    public static class ProductBean implements Serializable {
        /**
         * productDesc : 简介
         * productUrl : 链接
         * productName : 产品名称
         * productId : 产品id（编辑时传）
         */

        private String productDesc;
        private String productUrl;
        private String productName;
        /**
         * A productId that was never set reads as 0.
         */
        private int productId;
        private boolean isFirst;//是否第一次 展示用

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        /**
         * isFirst starts as false and changes only through setFirst; nothing in this bean sets it
         * on its own.
         */
        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }
}
