/*
 * Carries the detail data of one capital resource entry as a Serializable bean whose getters and
 * setters store and return values unchanged. On top of the fields it interprets two Strings:
 * mutualFlag, which isFollowUser and isEachFollow compare against the follow-state constants, and
 * authentication, which isAuthed checks. Message counts appear both as the String msgsCount and as
 * the int msgsNum, which starts at 0.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class CapitalResourceDetailsBean implements Serializable {
    //操作:0:未关注 1:相互关注 2:只进行了关注
    public static final String NOT_FOLLOW="0";
    public static final String EACH_FOLLOW="1";
    public static final String FOLLOWED="2";


    /**
     * True only for "2", a one-way follow; a mutual follow ("1") returns false here, so a check
     * for any follow must also call isEachFollow. With mutualFlag null, equals simply returns
     * false, and nothing throws because the constant is the receiver.
     */
    public boolean isFollowUser(){
        return FOLLOWED.equals(mutualFlag);
    }

    /**
     * True only for "1"; the two helpers never both return true, and both return false for "0",
     * null or any other value.
     */
    public boolean isEachFollow(){
        return EACH_FOLLOW.equals(mutualFlag);
    }
    /**
     * headImgUrl : 头像
     * customerName : TMT投资基金
     * title : 投资TMT行业早期/A轮...
     * describe : 手机端使用富文本显示
     * id : D0001
     * h5ShowUrl : xxx
     */

    private String authIcon;
    private String vipIcon;
    /**
     * date and readNum are stored exactly as given, as Strings; no parsing or formatting happens
     * in this class.
     */
    private String date;
    private String readNum;
    private String id;
    private String title;
    private String describe;
    private String customerName;
    private String headImgUrl;
    private String position;
    private String h5ShowUrl;
    /**
     * Spelled isMySelf here but isMyself in BusinessCardBean, so the property names differ between
     * the two beans.
     */
    private String isMySelf;
    private String userId;
    private String mutualFlag;
    /**
     * imgUrl, msgs, recommend and label are kept by reference; each getter hands back the very
     * list its setter received, or null if none was set.
     */
    private List<ImageUrlBean> imgUrl;
    private List<MsgBean> msgs;
    private List<HomeRecommendsCapitalBean.ListBean> recommend;
    private String fundSize;
    private String returnRate;
    private String isConcern;
    private String realName;
    private String h5ShareUrl;
    private String school;
    /**
     * msgsCount is a String and msgsNum an int; they are set independently, and msgsNum reads 0
     * when it was never set.
     */
    private String msgsCount;
    private int msgsNum;
    private String sessional;

    private List<RecommendLabelBean> label;
    private String authentication;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getFundSize() {
        return fundSize;
    }

    public void setFundSize(String fundSize) {
        this.fundSize = fundSize;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }


    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }

    public String getH5ShowUrl() {
        return h5ShowUrl;
    }

    public void setH5ShowUrl(String h5ShowUrl) {
        this.h5ShowUrl = h5ShowUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIsMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(String isMySelf) {
        this.isMySelf = isMySelf;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMsgsCount() {
        return msgsCount;
    }

    public void setMsgsCount(String msgsCount) {
        this.msgsCount = msgsCount;
    }

    public List<ImageUrlBean> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<ImageUrlBean> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<MsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MsgBean> msgs) {
        this.msgs = msgs;
    }

    public boolean isAuthed() {
        // The literal-first equals makes a null authentication return false instead of throwing;
        // only the exact String "3" counts, so "03" or " 3" do not.
        return "3".equals(authentication);
    }

    public String getAuthIcon() {
        return authIcon;
    }

    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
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

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public String getMutualFlag() {
        return mutualFlag;
    }

    public void setMutualFlag(String mutualFlag) {
        this.mutualFlag = mutualFlag;
    }

    public List<HomeRecommendsCapitalBean.ListBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeRecommendsCapitalBean.ListBean> recommend) {
        this.recommend = recommend;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public void setMsgsNum(int msgsNum) {
        this.msgsNum = msgsNum;
    }
}
