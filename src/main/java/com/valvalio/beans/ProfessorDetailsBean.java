/*
 * Carries an expert's profile for a detail screen. It holds identity and category, display text,
 * counters, show and share links, and lists of replies, environment images, past-experience labels
 * and extension entries. Nearly every member is a plain accessor; the only derived value is
 * isAuthed, which treats authentication code "3" as verified.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/*教授实体*/
@SuppressWarnings("serial")
public class ProfessorDetailsBean implements Serializable {
    /**
     * As primitives, id, expertAreaId and msgsNum read 0 until a setter runs, so 0 cannot be told
     * apart from "not provided".
     */
    private int                id;                  //专家的Id
    private String             content;            //专家的详细信息
    private int                expertAreaId;        //专家所属品类的id
    private String             expertArea;          //专家所属品类
    /**
     * Note the capital S: the accessors are getIsMySelf and setIsMySelf, unlike getIsMyself in
     * PlatformPublishBean. Code that uses both classes must use the matching spelling for each.
     */
    private String             isMySelf;            //是否是本人的教授

    /**
     * msgsCount is a string while msgsNum is an int; this class never parses one or derives it
     * from the other.
     */
    private String             msgsCount;          //专家的贴子总数
    private String             headImgUrl;          //专家头像地址
    /**
     * Stored beside headImgUrl; nothing here builds one from the other.
     */
    private String             qiniuKey;            //专家对应的图片key
    private String             expertName;          //专家的姓名
    private String             expertHonor;     //专家的头衔
    private String             introduce;       //专家的详细介绍
    /**
     * Kept as text exactly as received, with no parsing or formatting applied.
     */
    private String             readNum;         //专家的阅览数量

    /**
     * A raw code string; unlike PlatformPublishBean, this class has no label helper for it.
     */
    private String             isConcern;           // 是否关注此教授
    /**
     * Read only by isAuthed, where "3" alone means verified.
     */
    private String             authentication;      //导师是否认证 3.认证通过
    private String             h5ShowUrl; //专家展示地址
    private String             h5ShareUrl;        //分享地址

    /**
     * Held as a string and never parsed into a date here.
     */
    private String             date;      //帖子发布时间
    private int                msgsNum;        //帖子回复数

    /**
     * Kept nested as given; this class has no flattening helper like
     * PlatformPublishBean.getFlatData.
     */
    private List<MsgBean>      msgs;                //回复数组
    private List<ImageUrlBean> imgUrl;         //专家的环境图
    /**
     * Typed as a list of RecommendLabelBean, the same element type used for post labels elsewhere.
     */
    private List<RecommendLabelBean>expertIndustry;           //专家的过往经历
    private List<ExtensionBean>     extension;      //扩展字段


    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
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

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getExpertArea() {
        return expertArea;
    }

    public void setExpertArea(String expertArea) {
        this.expertArea = expertArea;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExpertAreaId() {
        return expertAreaId;
    }

    public void setExpertAreaId(int expertAreaId) {
        this.expertAreaId = expertAreaId;
    }

    public String getIsMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(String isMySelf) {
        this.isMySelf = isMySelf;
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

    public List<RecommendLabelBean> getExpertIndustry() {
        return expertIndustry;
    }

    public void setExpertIndustry(List<RecommendLabelBean> expertIndustry) {
        this.expertIndustry = expertIndustry;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    /**
     * "3" gives true; null, "1" or "4" give false. The constant-first equals keeps a null field
     * from throwing.
     */
    public boolean isAuthed() {
        return "3".equals(authentication);
    }

    public String getExpertHonor() {
        return expertHonor;
    }

    public void setExpertHonor(String expertHonor) {
        this.expertHonor = expertHonor;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public void setExtension(List<ExtensionBean> extension) {
        this.extension = extension;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public void setMsgsNum(int msgsNum) {
        this.msgsNum = msgsNum;
    }
}
