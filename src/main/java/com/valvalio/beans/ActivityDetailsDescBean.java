/*
 * Holds the detail data of one activity page. It combines text flags for the current viewer's
 * sign-up and follow state with lists of guests, signed-up users, sponsors, schedule steps and
 * rich-text description blocks. Each list is typed by one of the nested static classes here, and
 * the outer class and all five nested classes implement Serializable. Most members are plain
 * accessors. The logic lies in ActivityEnterUserBean's follow checks, which compare mutualFlag
 * with its string constants, and in ActivityDescBean.getPreviewImgList, which turns stored image
 * beans into a new list of URL strings. The outer toString prints every field, including the
 * lists.
 */
package com.valvalio.beans;

import com.valvalio.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情数据 - 活动详情相关数据
 */
public class ActivityDetailsDescBean implements Serializable {
    /**
     * These flags are kept as the text codes listed in their trailing comments, so checks must
     * compare strings, for example "1".equals(isEntered), rather than numbers.
     */
    private String isEntered; //是否报名 0未报名 1已报名
    private String isConcern; //是否关注 0未关注 1已关注
    private String returnReason; //报名被拒详情
    private String isEnd; //是否结束报名:1结束
    /**
     * A count held as text and set independently of the activityEnterUser list; nothing in this
     * class keeps the two in step.
     */
    private String activityEnterUserCount;
    private List<ActivityGuestBean> activityGuest;//活动嘉宾
    /**
     * Each element carries its own activityId and activityEnterUserCount, which are stored
     * separately from the outer values.
     */
    private List<ActivityEnterUserBean> activityEnterUser;//报名用户
    private List<ActivitySponsorBean> activitySponsor;//主办方
    private List<ActivityScheduleBean> activitySchedule;//活动流程
    private List<ActivityDescBean> activityDesc;//活动描述		图文混排的描述
    private String publishType;//线下活动发布类型，1是普通发布，2是发布产品

    public String getIsEntered() {
        return isEntered;
    }

    public void setIsEntered(String isEntered) {
        this.isEntered = isEntered;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public List<ActivityGuestBean> getActivityGuest() {
        return activityGuest;
    }

    public void setActivityGuest(List<ActivityGuestBean> activityGuest) {
        this.activityGuest = activityGuest;
    }

    public List<ActivityEnterUserBean> getActivityEnterUser() {
        return activityEnterUser;
    }

    public void setActivityEnterUser(List<ActivityEnterUserBean> activityEnterUser) {
        this.activityEnterUser = activityEnterUser;
    }

    public List<ActivitySponsorBean> getActivitySponsor() {
        return activitySponsor;
    }

    public void setActivitySponsor(List<ActivitySponsorBean> activitySponsor) {
        this.activitySponsor = activitySponsor;
    }

    public List<ActivityScheduleBean> getActivitySchedule() {
        return activitySchedule;
    }

    public void setActivitySchedule(List<ActivityScheduleBean> activitySchedule) {
        this.activitySchedule = activitySchedule;
    }

    public List<ActivityDescBean> getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(List<ActivityDescBean> activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityEnterUserCount() {
        return activityEnterUserCount;
    }

    public void setActivityEnterUserCount(String activityEnterUserCount) {
        this.activityEnterUserCount = activityEnterUserCount;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    /**
     * 活动报名嘉宾
     */
    public static class ActivityGuestBean implements Serializable {
        /**
         * Serializable, like ActivitySponsorBean and ActivityDescBean, so a parent holding a
         * guest list can be written with Java serialization.
         */
        private String id;
        private String expertName;
        private String headImgUrl;//头像
        private List<RecommendLabelBean> expertIndustry;//所属行业
        private String expertHonor;//个人经历
        private String introduce;
        private String categoryTitle;
        /**
         * Per-item UI marker that whoever builds the list must set. With the isFirst/setFirst
         * accessor pair, JavaBeans introspection sees a property named first while the field is
         * named isFirst.
         */
        private boolean isFirst;
        /**
         * Same text codes as the outer isConcern, but held for each guest separately.
         */
        private String isConcern;// 是否关注 0未关注 1已关注
        private String msgsCount;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
        }

        public String getMsgsCount() {
            return msgsCount;
        }

        public void setMsgsCount(String msgsCount) {
            this.msgsCount = msgsCount;
        }

        public List<RecommendLabelBean> getExpertIndustry() {
            return expertIndustry;
        }

        public void setExpertIndustry(List<RecommendLabelBean> expertIndustry) {
            this.expertIndustry = expertIndustry;
        }

        public String getExpertHonor() {
            return expertHonor;
        }

        public void setExpertHonor(String expertHonor) {
            this.expertHonor = expertHonor;
        }
    }

    /**
     * 活动报名用户
     */
    public static class ActivityEnterUserBean implements Serializable {
        /**
         * The three constants match mutualFlag codes "1", "2" and "0". Code "3" (only the viewer
         * follows) has no constant, and both checks below return false for it, as they do for "0".
         */
        public static final String EACH_FOLLOW = "1";// 互相关注
        public static final String FOLLOWED = "2";// 对方已关注
        public static final String NOT_FOLLOW = "0";// 未关注
        ///////////////////////////////////////////////////////////////////////////
// 基本数据
///////////////////////////////////////////////////////////////////////////
        private String headImgUrl;//头像
        private String userId;//报名用户ID
        private String customerName;//报名用户昵称
        private String vipIcon;//报名用户会员图标
        private String realName;//报名用户真实姓名
        private String school;//学校
        private String authIcon;
        private String authentication;// 用户认证 1企业认证 2个人认证 3志愿者 4项目认证

        ///////////////////////////////////////////////////////////////////////////
// 线下活动独有
///////////////////////////////////////////////////////////////////////////
        private String sessional;//人脉圈		届
        private String activityId;
        private String activityEnterUserCount;
        /**
         * An int code, while mutualFlag is text, so compare this one numerically and mutualFlag
         * through the string constants.
         */
        private int flag1;// 组织者标识（10是组织者，0是参与者）
        /**
         * flag2 and mutualFlag both describe follow state and are stored independently;
         * isFollowUser and isEachFollow read only mutualFlag.
         */
        private int flag2;//是否被关注标识(0是无关注，1是有关注)
        private String mutualFlag;// 0是未关注，1是互相关注，2是对方已关注，3是自己已关注
        /**
         * Both dates are plain text with no format enforced by this class.
         */
        private String enterDate;// 报名日期
        private String signDate;// 签到日期
        /**
         * isFirst and isBottom are UI markers set by whoever builds the list. Nothing here ties
         * them to actual list positions, so a list reordered or filtered after marking needs them
         * set again.
         */
        private boolean isFirst;//是否是第一个用户 ui使用
        private boolean isBottom;// 是否是最后一个用户 ui使用
        private String mobile;//手机号码
        /**
         * The mobile field is held whatever this flag says; hiding the number is left to the code
         * that displays it.
         */
        private String mobileShowFlag;//手机号隐私标识（1是显示，0是不显示）
        private String position;//职位
        private String email;//邮箱
        private String isMyself;//是本人为 1显示

        /**
         * True only when mutualFlag is exactly "2". The values "1", "3", "0" and null all give
         * false, so a mutual follow is not reported here and needs isEachFollow. Calling equals on
         * the constant keeps a null flag from throwing.
         */
        public boolean isFollowUser() {
            return FOLLOWED.equals(mutualFlag);
        }

        /**
         * True only for "1". Example: mutualFlag "2" gives true from isFollowUser but false here,
         * so callers check both to cover every kind of follow by the other user.
         */
        public boolean isEachFollow() {
            return EACH_FOLLOW.equals(mutualFlag);
        }

        public String getMobileShowFlag() {
            return mobileShowFlag;
        }

        public void setMobileShowFlag(String mobileShowFlag) {
            this.mobileShowFlag = mobileShowFlag;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getFlag2() {
            return flag2;
        }

        public void setFlag2(int flag2) {
            this.flag2 = flag2;
        }

        public int getFlag1() {
            return flag1;
        }

        public void setFlag1(int flag1) {
            this.flag1 = flag1;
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

        public String getAuthIcon() {
            return authIcon;
        }

        public void setAuthIcon(String authIcon) {
            this.authIcon = authIcon;
        }

        public String getSessional() {
            return sessional;
        }

        public void setSessional(String sessional) {
            this.sessional = sessional;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityEnterUserCount() {
            return activityEnterUserCount;
        }

        public void setActivityEnterUserCount(String activityEnterUserCount) {
            this.activityEnterUserCount = activityEnterUserCount;
        }

        public String getMutualFlag() {
            return mutualFlag;
        }

        public void setMutualFlag(String mutualFlag) {
            this.mutualFlag = mutualFlag;
        }

        public String getEnterDate() {
            return enterDate;
        }

        public void setEnterDate(String enterDate) {
            this.enterDate = enterDate;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getIsMyself() {
            return isMyself;
        }

        public void setIsMyself(String isMyself) {
            this.isMyself = isMyself;
        }
    }

    /**
     * 活动主办方
     */
    public static class ActivitySponsorBean implements Serializable {
        private int id;
        private String text;//活动主办方名称
        /**
         * Set by the list builder like the other UI markers; with isFirst/setFirst, introspection
         * sees a property named first.
         */
        private boolean isFirst; //是否是第一个 ui使用

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }

    /**
     * 活动流程
     */
    public static class ActivityScheduleBean implements Serializable {
        private String schedule;
        private int scheduleId;//scheduleID 或 id
        private String content;//具体描述
        private String date;// 具体时间
        private boolean isFirst;//是否是第一个 ui使用
        private boolean isBottom;//是否是最后一个 ui使用
        /**
         * Stored as received and never recomputed here, so it keeps its value even after the start
         * time passes.
         */
        private int flag; // 当前时间是否小于开始时间 0否 1是

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    /**
     * 活动描述图片
     */
    public static class ActivityDescBean implements Serializable {
        private int textId;//id
        /**
         * Two separate image lists exist. getImgList returns the stored beans, while
         * previewImgList is exposed only as URL strings through getPreviewImgList.
         */
        private List<ImageUrlBean> imgList;//图片列表
        private ImageUrlBean imageUrlBean;// 内部使用
        private String qiniuKey;//七牛上传的key
        private String title;//小标题
        private String activityDesc;//描述
        /**
         * UI marker for the last block, set by whoever builds the list; nothing here derives it
         * from list position.
         */
        private boolean isBottom;//是否是最后一个 ui使用
        private List<ImageUrlBean> previewImgList;// 预览图片

        public int getTextId() {
            return textId;
        }

        public void setTextId(int textId) {
            this.textId = textId;
        }

        public String getQiniuKey() {
            return qiniuKey;
        }

        public void setQiniuKey(String qiniuKey) {
            this.qiniuKey = qiniuKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public List<ImageUrlBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageUrlBean> imgList) {
            this.imgList = imgList;
        }

        public ImageUrlBean getImageUrlBean() {
            return imageUrlBean;
        }

        public void setImageUrlBean(ImageUrlBean imageUrlBean) {
            this.imageUrlBean = imageUrlBean;
        }

        /**
         * Builds a new ArrayList on each call, taking getImgurl from each stored bean in order, so
         * two beans yield two URLs in the same order. It returns null, not an empty list, when
         * CollectionUtils.isEmpty reports the stored list empty, so callers must null-check. A
         * null element throws NullPointerException. The return type differs from the setter's
         * parameter type, so the pair does not form one matching bean property.
         */
        public ArrayList<String> getPreviewImgList() {
            if (!CollectionUtils.isEmpty(previewImgList)) {
                ArrayList<String> list = new ArrayList<String>();
                for (ImageUrlBean imageUrlBean : previewImgList) {
                    list.add(imageUrlBean.getImgurl());
                }
                return list;
            }
            return null;
        }

        public void setPreviewImgList(List<ImageUrlBean> previewImgList) {
            this.previewImgList = previewImgList;
        }

        /**
         * Prints the stored previewImgList beans, not the URL strings that getPreviewImgList
         * returns; nested lists and beans print through their own toString.
         */
        @Override
        public String toString() {
            return "ActivityDescBean{" +
                    "textId=" + textId +
                    ", imgList=" + imgList +
                    ", imageUrlBean=" + imageUrlBean +
                    ", qiniuKey='" + qiniuKey + '\'' +
                    ", title='" + title + '\'' +
                    ", activityDesc='" + activityDesc + '\'' +
                    ", isBottom=" + isBottom +
                    ", previewImgList=" + previewImgList +
                    '}';
        }
    }


    ///////////////////////////////////////////////////////////////////////////
// toString
///////////////////////////////////////////////////////////////////////////


    @Override
    public String toString() {
        // Guest, user, sponsor and schedule elements do not override toString, so they print as
        // class name and hash code. Description blocks print through ActivityDescBean.toString.
        return "ActivityDetailsDescBean{" +
                "isEntered='" + isEntered + '\'' +
                ", isConcern='" + isConcern + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", isEnd='" + isEnd + '\'' +
                ", activityEnterUserCount='" + activityEnterUserCount + '\'' +
                ", activityGuest=" + activityGuest +
                ", activityEnterUser=" + activityEnterUser +
                ", activitySponsor=" + activitySponsor +
                ", activitySchedule=" + activitySchedule +
                ", activityDesc=" + activityDesc +
                ", publishType='" + publishType + '\'' +
                '}';
    }
}
