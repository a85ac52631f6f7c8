/*
 * Flat, serializable record for one viewed item of any of seven kinds, carrying the union of all
 * kinds' fields; only those relevant to an item's kind are filled. The from field names the kind
 * and drives the two derived methods. getShowDetail writes a tagged summary into a TextView,
 * taking the body from describe, detail, theme or introduce. getShowLogo picks either the first
 * entry of imageUrlList or the single imageUrl. Three getters turn null into an empty string, so
 * those texts reach getShowDetail non-null.
 */
package com.valvalio.beans;

import android.graphics.Color;
import android.widget.TextView;

import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.TextStyleUtils;

import java.io.Serializable;
import java.util.List;

public class ViewHistoryBean implements Serializable{

    /**
     * Values of from that getShowDetail and getShowLogo compare against. The stored string must
     * match exactly, since both the switch and the equals checks are case-sensitive.
     */
    public static final String FROM_NEWS = "getNewsDetail";
    public static final String FROM_COMPANY = "getCustomerDetail";
    public static final String FROM_RESOURCE = "getResourcesDetail";
    public static final String FROM_CAPITAL = "getCapitalDetail";
    public static final String FROM_EXPERT = "getExpertDetail";
    public static final String FROM_ACTIVITY = "getActivityDetail";
    public static final String FROM_COOPERATION = "getCooperationDetail";

    /** 是否从预览页面跳转到详情页面 */
    private String showDetail;

    private String date;

    private String title;

    private String demand;

    private String userId;

    private String customerName;

    private String vipIcon; //会员等级

    /**
     * customerName and realName are separate name strings; toString prints both, and getShowDetail
     * uses neither.
     */
    private String realName;

    private String msgsNum; //评论个数

    private String headImgUrl;

    private String school;

    private String readNum;

    /** 认证图标 */
    private String authIcon;

    /**
     * Kind of the item, expected to hold one of the FROM_ constants. getShowDetail switches on it,
     * so it must be non-null there, because a switch on a null String throws NullPointerException.
     * getShowLogo tolerates null and falls back to imageUrl.
     */
    private String from;

    private String id;

    private String position;

    private String sessional;

    private String detail;

    private String authentication;

    private String video;

    /**
     * msgsNum and msgsCount are separate fields; nothing here keeps them in step.
     */
    private String msgsCount;

    /**
     * video and videoImage are independent strings; getShowLogo never looks at videoImage.
     */
    private String videoImage;

    private String totalNumber;

    /**
     * Map coordinates are kept as two separate lat/lng pairs, amap and baidu, all as strings;
     * nothing here converts between them or parses them into numbers.
     */
    private String amapLat;
    /**
     * costFee here and fee, costIntegral and deposit below are independent strings; nothing in
     * this class parses, totals or compares them.
     */
    private String costFee;
    private String holdProvince;
    /**
     * The only numeric field; it defaults to 0 when never set, whereas the string fields default
     * to null.
     */
    private int bbsNum;
    private String fee;
    private String activityImageUrl;
    private String amapLng;
    private String baiduLat;
    private String activityId;
    private String activityDate;
    private String activityCity;
    /**
     * Body text for activity items in getShowDetail; unlike detail, describe and introduce, it is
     * passed on exactly as stored.
     */
    private String theme;
    /**
     * details is distinct from detail: getShowDetail reads detail through getDetail() and never
     * reads details, and only detail gets the null-to-empty treatment.
     */
    private String details;
    private String baiduLng;
    private String createDate;
    /**
     * activityDate and activityLongDate are two separate strings; no method derives one from the
     * other.
     */
    private String activityLongDate;
    private String enterNumber;
    private String costIntegral;
    private String holdCity;
    private String holdDistrict;
    private String publishType;
    private String holdPalce;
    private String resourcesId;

    private String deposit;

    private String activityType;

    /**
     * Holds one of the codes listed in the trailing comment, not the range text itself; no method
     * here maps a code to its label.
     */
    private String enterRange; //申请规模 "1":"5-10万", "2":"11-50万", "3":"51-100万", "4":"100-500万" ,"5":"500-1000万" ,"6":"1000万以上"

    /**
     * A separate prompt string; it is not derived from enterRange here.
     */
    private String enterRangeTips; //申请规模提示语

    private String returnRate;

    private String flag2;

    private String flag1; //仅限朋友圈标志

    private String fundSize;

    private String describe;

    /** 资源互助是否已收到帮助 */
    private String solveFlag;

    /** 资源互助'是否为公开 */
    private String publicFlag;

    /** 资源互助'帮助人数统计 */
    private String helpCount;

    /** 专业投融资'类型(1:投资 2:融资) */
    private String type;

    /** 资源互助ID */
    private String cooperationId;

    /** 资源互助'标志(0:未置顶,1:置顶) */
    private String topFlag;

    private String typeId;
    /** 是否是紧急资源互助(0:普发,1:定点发布,2:所有会员都能发) */
    private String urgentFlag;
    /** 各个类别的简介 */
    private String introduce;

    /** 图片链接列表 */
    private List<ImageUrlBean> imageUrlList;

    /** 不使用图片链接列表的类别所显示的logo */
    private String imageUrl;

    /** 标签列表 */
    private List<RecommendLabelBean> labelList;

    /**
     * expertName and expertHonor are only read back through their getters. Neither feeds
     * getShowDetail, which uses introduce for the expert kind, and neither appears in toString.
     */
    private String expertName;
    private String expertHonor;

    /**
     * Leaves every string null and bbsNum at 0; fields are filled through the setters afterwards.
     */
    public ViewHistoryBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMsgsNum() {
        return msgsNum;
    }

    public void setMsgsNum(String msgsNum) {
        this.msgsNum = msgsNum;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }

    /**
     * Null becomes "", so the company and resource branches of getShowDetail always pass a
     * non-null body. The field itself still holds null, which toString prints as "null".
     */
    public String getDetail() {
        return detail == null? "" : detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public void setMsgsCount(String msgsCount) {
        this.msgsCount = msgsCount;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getAmapLat() {
        return amapLat;
    }

    public void setAmapLat(String amapLat) {
        this.amapLat = amapLat;
    }

    public String getCostFee() {
        return costFee;
    }

    public void setCostFee(String costFee) {
        this.costFee = costFee;
    }

    public String getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(String holdProvince) {
        this.holdProvince = holdProvince;
    }

    public int getBbsNum() {
        return bbsNum;
    }

    public void setBbsNum(int bbsNum) {
        this.bbsNum = bbsNum;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public String getAmapLng() {
        return amapLng;
    }

    public void setAmapLng(String amapLng) {
        this.amapLng = amapLng;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivityCity() {
        return activityCity;
    }

    public void setActivityCity(String activityCity) {
        this.activityCity = activityCity;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActivityLongDate() {
        return activityLongDate;
    }

    public void setActivityLongDate(String activityLongDate) {
        this.activityLongDate = activityLongDate;
    }

    public String getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(String enterNumber) {
        this.enterNumber = enterNumber;
    }

    public String getCostIntegral() {
        return costIntegral;
    }

    public void setCostIntegral(String costIntegral) {
        this.costIntegral = costIntegral;
    }

    public String getHoldCity() {
        return holdCity;
    }

    public void setHoldCity(String holdCity) {
        this.holdCity = holdCity;
    }

    public String getHoldDistrict() {
        return holdDistrict;
    }

    public void setHoldDistrict(String holdDistrict) {
        this.holdDistrict = holdDistrict;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getHoldPalce() {
        return holdPalce;
    }

    public void setHoldPalce(String holdPalce) {
        this.holdPalce = holdPalce;
    }

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getEnterRange() {
        return enterRange;
    }

    public void setEnterRange(String enterRange) {
        this.enterRange = enterRange;
    }

    public String getEnterRangeTips() {
        return enterRangeTips;
    }

    public void setEnterRangeTips(String enterRangeTips) {
        this.enterRangeTips = enterRangeTips;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFundSize() {
        return fundSize;
    }

    public void setFundSize(String fundSize) {
        this.fundSize = fundSize;
    }

    /**
     * Same null-to-empty rule as getDetail; it supplies the body for the news, capital and
     * cooperation branches of getShowDetail.
     */
    public String getDescribe() {
        return describe == null? "" : describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSolveFlag() {
        return solveFlag;
    }

    public void setSolveFlag(String solveFlag) {
        this.solveFlag = solveFlag;
    }

    public String getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(String publicFlag) {
        this.publicFlag = publicFlag;
    }

    public String getHelpCount() {
        return helpCount;
    }

    public void setHelpCount(String helpCount) {
        this.helpCount = helpCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(String cooperationId) {
        this.cooperationId = cooperationId;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUrgentFlag() {
        return urgentFlag;
    }

    public void setUrgentFlag(String urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    /**
     * Prints the raw fields, not the null-safe getters, and stops at urgentFlag. showDetail,
     * introduce, imageUrlList, imageUrl, labelList, expertName and expertHonor are left out.
     */
    @Override
    public String toString() {
        return "ViewHistoryBean{" +
                "date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", userId='" + userId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", vipIcon='" + vipIcon + '\'' +
                ", realName='" + realName + '\'' +
                ", msgsNum='" + msgsNum + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", school='" + school + '\'' +
                ", readNum='" + readNum + '\'' +
                ", authIcon='" + authIcon + '\'' +
                ", from='" + from + '\'' +
                ", id='" + id + '\'' +
                ", position='" + position + '\'' +
                ", sessional='" + sessional + '\'' +
                ", detail='" + detail + '\'' +
                ", authentication='" + authentication + '\'' +
                ", video='" + video + '\'' +
                ", demand='" + demand + '\'' +
                ", msgsCount='" + msgsCount + '\'' +
                ", videoImage='" + videoImage + '\'' +
                ", totalNumber='" + totalNumber + '\'' +
                ", amapLat='" + amapLat + '\'' +
                ", costFee='" + costFee + '\'' +
                ", holdProvince='" + holdProvince + '\'' +
                ", bbsNum=" + bbsNum +
                ", fee='" + fee + '\'' +
                ", activityImageUrl='" + activityImageUrl + '\'' +
                ", amapLng='" + amapLng + '\'' +
                ", baiduLat='" + baiduLat + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityDate='" + activityDate + '\'' +
                ", activityCity='" + activityCity + '\'' +
                ", theme='" + theme + '\'' +
                ", details='" + details + '\'' +
                ", baiduLng='" + baiduLng + '\'' +
                ", createDate='" + createDate + '\'' +
                ", activityLongDate='" + activityLongDate + '\'' +
                ", enterNumber='" + enterNumber + '\'' +
                ", costIntegral='" + costIntegral + '\'' +
                ", holdCity='" + holdCity + '\'' +
                ", holdDistrict='" + holdDistrict + '\'' +
                ", publishType='" + publishType + '\'' +
                ", holdPalce='" + holdPalce + '\'' +
                ", resourcesId='" + resourcesId + '\'' +
                ", deposit='" + deposit + '\'' +
                ", activityType='" + activityType + '\'' +
                ", enterRange='" + enterRange + '\'' +
                ", enterRangeTips='" + enterRangeTips + '\'' +
                ", returnRate='" + returnRate + '\'' +
                ", flag2='" + flag2 + '\'' +
                ", flag1='" + flag1 + '\'' +
                ", fundSize='" + fundSize + '\'' +
                ", describe='" + describe + '\'' +
                ", solveFlag='" + solveFlag + '\'' +
                ", publicFlag='" + publicFlag + '\'' +
                ", helpCount='" + helpCount + '\'' +
                ", type='" + type + '\'' +
                ", cooperationId='" + cooperationId + '\'' +
                ", topFlag='" + topFlag + '\'' +
                ", typeId='" + typeId + '\'' +
                ", urgentFlag='" + urgentFlag + '\'' +
                '}';
    }

    /**
     * Despite the get prefix, this returns nothing. It writes into the given TextView a tag for
     * the item's kind followed by that kind's text, using TextStyleUtils.setColoredText with the
     * same two colours in every branch. For example, from = FROM_CAPITAL with describe null passes
     * the tag "#资金#" and "" from getDescribe(). from must be non-null; any other value matches no
     * case and leaves the view's current text unchanged.
     */
    public void getShowDetail(TextView tvView) {
        switch (from) {
            // News, capital and cooperation take their body from describe; company and resource
            // take it from detail; expert from introduce; activity from theme.
            case FROM_NEWS:
                // Tag, body and the two parsed colours are passed in that order; the branches
                // differ only in the tag text and the body getter.
                TextStyleUtils.setColoredText(tvView, "#资讯#", getDescribe(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_ACTIVITY:
                TextStyleUtils.setColoredText(tvView, "#活动#", getTheme(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_COMPANY:
                TextStyleUtils.setColoredText(tvView, "#企业#", getDetail(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_RESOURCE:
                TextStyleUtils.setColoredText(tvView, "#项目#", getDetail(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_CAPITAL:
                TextStyleUtils.setColoredText(tvView, "#资金#", getDescribe(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_EXPERT:
                TextStyleUtils.setColoredText(tvView, "#专家#", getIntroduce(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
            case FROM_COOPERATION:
                TextStyleUtils.setColoredText(tvView, "#资源互助#", getDescribe(),
                        Color.parseColor("#F14400"),
                        Color.parseColor("#272727"));
                break;
        }

    }

    /**
     * Returns the image to show for this item. Resource, capital, news, expert and cooperation
     * items use the url of the first ImageUrlBean in imageUrlList, or null when that list is
     * empty. Every other kind, including company, activity, an unknown value or a null from,
     * returns imageUrl. Writing each test as CONSTANT.equals(from) lets a null from reach the else
     * branch instead of throwing.
     */
    public String getShowLogo() {

        if (FROM_RESOURCE.equals(from)
                || FROM_CAPITAL.equals(from)
                || FROM_NEWS.equals(from)
                || FROM_EXPERT.equals(from)
                || FROM_COOPERATION.equals(from)) {
            // When CollectionUtils.isEmpty reports the list empty there is no first image, so null
            // is returned rather than falling back to imageUrl.
            if (CollectionUtils.isEmpty(getImageUrlList())) {
                return null;
            } else {
                // Only element 0 is used; for example, an expert item with three images shows the
                // first one's getImgviewurl() and ignores the other two.
                return getImageUrlList().get(0).getImgviewurl();
            }
        } else {
            // Company and activity items, and any unmatched kind, use the single imageUrl even
            // when imageUrlList has entries.
            return getImageUrl();
        }
    }

    public List<ImageUrlBean> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Stores the caller's list reference, and getShowLogo reads element 0 from it on each call, so
     * later changes to that list change the logo.
     */
    public void setImageUrlList(List<ImageUrlBean> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returned as stored and null until set; no method in this class reads it.
     */
    public List<RecommendLabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<RecommendLabelBean> labelList) {
        this.labelList = labelList;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    /**
     * Null becomes "", so the expert branch of getShowDetail passes a non-null body.
     */
    public String getIntroduce() {
        return introduce == null? "" : introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getExpertHonor() {
        return expertHonor;
    }

    public void setExpertHonor(String expertHonor) {
        this.expertHonor = expertHonor;
    }
}
