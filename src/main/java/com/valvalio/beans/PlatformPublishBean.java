/*
 * Holds one forum post for display: its content and flags, the poster's profile fields, and the
 * replies beneath it. Flag-like fields are strings compared against fixed codes in the is*
 * methods, so a missing or unexpected code yields false rather than an error. getFlatData turns
 * the nested msgs list into a single list in which each top-level reply is followed by its
 * second-level replies, and it stamps each child with its parent's msgsId along the way. The count
 * helpers parse the textual helpCount defensively and fall back to a 回复 label when no usable
 * number is present.
 */
package com.valvalio.beans;

import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*平台会--交流篇名实体*/
@SuppressWarnings("serial")
public class PlatformPublishBean implements Serializable {

    /**
     * The codes HELP and RESOURCE are compared against publishType by isHelp and isResource, not
     * against type.
     */
    private static final String HELP     = "1";//求助
    private static final String RESOURCE = "2";//资源

    private String             cooperationId;         //帖子的id
    private String             customerName;          //客户名称,例如公司名
    private String             describe;          //帖子的描述
    private String             date;              //帖子的发帖时间
    /**
     * This is a media kind and is independent of publishType; no helper in this class interprets
     * it.
     */
    private String             type;              //1.上传的图片流，2.导师视频
    private List<ImageUrlBean> imgList;           //帖子图片的地址集合
    /**
     * topFlag and urgentFlag are kept as raw code strings; nothing here turns them into booleans.
     */
    private String             topFlag;          //帖子是否置顶，1：未置顶；2：已置顶
    private String             urgentFlag;        //帖子是否加急，1：未加急；2：已加急
/*-----------发贴人信息-----------*/
    private String             realName;          //发帖人的姓名
    /**
     * Only the code "3" counts as verified in isAuthed; 1, 2, 4, null or anything else yields
     * false.
     */
    private String             authentication;        //发帖人是否认证：1.未认证  2.待审核   3.认证通过 4.认证不通过
    private String             headImgUrl;        //发帖人的头像地址
    private String             sessional;         //发帖人的期数
    private String             school;            //发帖人的学校
    private String             position;          //发帖人的职务
    private String             userId;            //发帖人的Id
    private String             authIcon;          //认证图标
    private String             vipIcon;           //会员图标
    private String             privateHandle;       //是否允许私信
/*----------------------------------------*/
    private String             solveFlag;        //是否已解决，1.没有解决，2.已解决
    /**
     * This is kept as text; getHelpCountInt and showHelpCount parse it on every call instead of
     * caching an int.
     */
    private String             helpCount;          //回复数量
    private String             isMyself;       //是否是自己的帖子
    private String             publishType;            //发帖类型 1:求助贴 2:资源贴
    private List<RecommendLabelBean> label;            //帖子的标签
    private SuccessCaseBean successCaseBean;        //成功案例
    private List<MsgBean>   msgs;                //回复数组
    /**
     * getFlatData rebuilds its result from msgs on each call instead of returning this stored
     * list.
     */
    private List<Object>    flatData;  //回复及其二级回复展开后的列表
    private String          h5ShareUrl;

    /**
     * As primitives, upvoteNum and msgsNum read 0 until set, which is separate from the string
     * helpCount.
     */
    private int             upvoteNum;     //点赞数
    /**
     * This raw string is what showLikeCount checks to choose its label.
     */
    private String          isConcern;        //是否关注
    private int             msgsNum;        //回复数

    // 将每条回复及其二级回复依次展开成一个列表
    private List<Object> flatData(List<MsgBean> msgs) {
        // A fresh list is built on every call, but it holds the same MsgBean and MsgReplyDataBean
        // objects as msgs, so changes to those items show up in both.
        List<Object> objectList = new ArrayList<>();
        // List order is kept: each parent comes before its own children and after the previous
        // parent's children. For example, A with replies a1 and a2, followed by B with none, gives
        // [A, a1, a2, B].
        for (MsgBean msg : msgs) {
            objectList.add(msg);
            // Parents whose reply list fails the emptiness check add no children and move straight
            // on to the next parent.
            if (!CollectionUtils.isEmpty(msg.getReplyData())) {
                for (MsgReplyDataBean replyData : msg.getReplyData()) {
                    // This writes to the reply object itself, so each child carries its parent's
                    // id even outside the returned list; calling again rewrites the same value.
                    replyData.setMsgsId(msg.getMsgsId());
                    objectList.add(replyData);
                }
            }
        }
        // The result mixes two element types, so readers of it must tell MsgBean from
        // MsgReplyDataBean at runtime.
        return objectList;
    }

    /**
     * True only when publishType is exactly "1". Because the constant is on the left, a null
     * publishType gives false instead of throwing.
     */
    public boolean isHelp() {
        return HELP.equals(publishType);
    }

    public boolean isResource() {
        return RESOURCE.equals(publishType);
    }

    public String getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(String cooperationId) {
        this.cooperationId = cooperationId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ImageUrlBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageUrlBean> imgList) {
        this.imgList = imgList;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getUrgentFlag() {
        return urgentFlag;
    }

    public void setUrgentFlag(String urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSessional() {
        return sessional;
    }

    public void setSessional(String sessional) {
        this.sessional = sessional;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * "3" gives true; null, "2" or "4" give false.
     */
    public boolean isAuthed() {
        return "3".equals(authentication);
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPrivateHandle() {
        return privateHandle;
    }

    public void setPrivateHandle(String privateHandle) {
        this.privateHandle = privateHandle;
    }

    public String getSolveFlag() {
        return solveFlag;
    }

    public void setSolveFlag(String solveFlag) {
        this.solveFlag = solveFlag;
    }

    public String getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(String isMyself) {
        this.isMyself = isMyself;
    }

    /**
     * The constant-first equals keeps a null solveFlag from throwing and makes it count as
     * unsolved.
     */
    public boolean isSolve() {
        return "2".equals(solveFlag);
    }

    public String getHelpCount() {
        return helpCount;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-digits, so both
     * fall back to 0. For example "12" gives 12, while null, "" or " 5" give 0.
     */
    public int getHelpCountInt() {
        try {
            return Integer.parseInt(helpCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The raw string is returned whenever the parsed value isn't 0. So "7" shows "7", while "0",
     * null or "abc" show the label 回复; "-3" would also be shown as is.
     */
    public String showHelpCount() {
        return getHelpCountInt() == 0 ? "回复" : getHelpCount();
    }

    public void setHelpCount(String helpCount) {
        this.helpCount = helpCount;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public List<RecommendLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<RecommendLabelBean> label) {
        this.label = label;
    }

    public SuccessCaseBean getSuccessCaseBean() {
        return successCaseBean;
    }

    public void setSuccessCaseBean(SuccessCaseBean successCaseBean) {
        this.successCaseBean = successCaseBean;
    }

    public List<MsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MsgBean> msgs) {
        this.msgs = msgs;
    }

    public String getH5ShareUrl() {
        return h5ShareUrl;
    }

    public void setH5ShareUrl(String h5ShareUrl) {
        this.h5ShareUrl = h5ShareUrl;
    }

    /**
     * When the emptiness check on msgs passes, a new empty list is returned, so callers never have
     * to null-check the result of this getter.
     */
    public List<Object> getFlatData() {
        if (CollectionUtils.isEmpty(msgs)) return new ArrayList<Object>();
        return flatData(msgs);
    }

    public void setFlatData(List<Object> flatData) {
        this.flatData = flatData;
    }

    /**
     * The label depends only on isConcern passed through the flag check: 已关注 when the check
     * passes, otherwise 关注. It does not use upvoteNum despite its name.
     */
    public String showLikeCount() {
        return ScreenUtils.DensityHelper.isFlagSet(getIsConcern()) ? "已关注" : "关注";
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }

    public void setUpvoteNum(int upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public int getMsgsNum() {
        return msgsNum;
    }

    public void setMsgsNum(int msgsNum) {
        this.msgsNum = msgsNum;
    }
}
