/*
 * Holds one enrollment record for an activity, combining the enrollee's profile, payment state and
 * the activity's fees, as text fields with getters and setters and no derived logic. The nested
 * ScheduleCostListBean lists extra cost items with a numeric cost and count. Unlike
 * ActionDetailsBean, no getter here strips commas, so money fields come back exactly as they were
 * set.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class ActionMgrBean implements Serializable {

	private String enterId;// E吧报名Id
	private String activityId;// E吧活动Id
	private String userId;// E吧用户Id
	private String realName;// 报名真实名
	private String customerName;// 报名IM名
	private String enterDate;// 报名时间
	private String headImgUrl;// 报名者头像
	private String enterFlag;// 是否所有资料完善1为完善
	private String enterFee;// 报名费用
	private String school;// 报名者学校
	private String position;// 报名者职位
	private String sessional;// 报名者届数
	private String theme;// 报名者主题
	private String payFlag;// 支付状态标志
	private String mobile;// 手机号
	/**
	 * fee and costFee are separate fields with no conversion between them; setting one leaves the
	 * other unchanged.
	 */
	private String fee;
	private String costFee;// 活动费用
	/**
	 * return_reason and returnReason are two separate fields with their own accessors, and setting
	 * one leaves the other as it was, so a caller must read the one that was actually filled.
	 */
	private String return_reason;// 报名信息不完善原因
	/**
	 * The total is kept as text, and no getter here parses it into a number.
	 */
	private String people;// 活动总人数
	/**
	 * image and activityImageUrl are likewise independent, and neither falls back to the other
	 * when empty.
	 */
	private String image;//活动图片URL
	private String activityImageUrl;
	/**
	 * This is free text, separate from the scheduleCostList items; nothing here builds one from
	 * the other.
	 */
	private String costItem;

	/**
	 * The nested type below is Serializable, so this bean can be serialized with a non-empty list.
	 */
	private List<ScheduleCostListBean> scheduleCostList;
	private String returnReason;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getReturn_reason() {
		return return_reason;
	}

	public void setReturn_reason(String return_reason) {
		this.return_reason = return_reason;
	}

	public String getCostFee() {
		return costFee;
	}

	public void setCostFee(String costFee) {
		this.costFee = costFee;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEnterId() {
		return enterId;
	}

	public void setEnterId(String enterId) {
		this.enterId = enterId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEnterFlag() {
		return enterFlag;
	}

	public void setEnterFlag(String enterFlag) {
		this.enterFlag = enterFlag;
	}

	public String getEnterDate() {
		return enterDate;
	}

	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getEnterFee() {
		return enterFee;
	}

	public void setEnterFee(String enterFee) {
		this.enterFee = enterFee;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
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

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public List<ScheduleCostListBean> getScheduleCostList() {
		return scheduleCostList;
	}

	public void setScheduleCostList(List<ScheduleCostListBean> scheduleCostList) {
		this.scheduleCostList = scheduleCostList;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public String getCostItem() {
		return costItem;
	}

	public void setCostItem(String costItem) {
		this.costItem = costItem;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	/**
	 * Describes one extra cost item. cost and num are ints, so unlike ActionOtherFeeBean's text
	 * cost there are no commas to strip, and both default to 0 when unset. No total is computed
	 * here, so a caller who wants cost times count must multiply them, for example cost 50 and num
	 * 3 give 150.
	 */
	public static class ScheduleCostListBean implements Serializable {

        private int cost;
        /**
         * These fields keep their underscore names, and their accessors use the same spelling,
         * such as getCost_categoty and getCost_unit.
         */
        private String cost_categoty;
        private int num;
        private String cost_unit;

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public String getCost_categoty() {
            return cost_categoty;
        }

        public void setCost_categoty(String cost_categoty) {
            this.cost_categoty = cost_categoty;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCost_unit() {
            return cost_unit;
        }

        public void setCost_unit(String cost_unit) {
            this.cost_unit = cost_unit;
        }
    }
}
