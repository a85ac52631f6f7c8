/*
 * Holds one response about the users who follow an activity: a total kept as text and one page of
 * Item rows, each a follower's profile for display. Only Item.number can be changed after loading;
 * every other value is read as received.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 关注我发布的活动的人（getMyActivityConcerns）: the total number and one page of users
 */
public class ActivityConcernBean implements Serializable {

    /**
     * This total is separate from detail's size, since detail holds only one page of users.
     */
    private String number;//关注总人数
    /**
     * detail stays null when nothing fills it, so it has to be null-checked before iterating.
     */
    private List<Item> detail;//关注的人

    public String getNumber() {
        return number;
    }

    public List<Item> getDetail() {
        return detail;
    }

    /**
     * One follower's profile row. Its text fields are shown as received and stay null when absent.
     */
    public static class Item implements Serializable {
        private String userId;//用户id
        private String headImgUrl;//头像
        private String authIcon;//认证图标
        private String vipIcon;//会员图标
        private String realName;//姓名
        private String school;//学校
        private String sessional;//届别
        private String customerName;//公司
        private String position;//职位
        private String number;//关注总人数，列表第一项带上

        public String getUserId() {
            return userId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getAuthIcon() {
            return authIcon;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public String getRealName() {
            return realName;
        }

        public String getSchool() {
            return school;
        }

        public String getSessional() {
            return sessional;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getPosition() {
            return position;
        }

        public String getNumber() {
            return number;
        }

        /**
         * This is the one setter on Item, which lets code copy the outer total onto a row after
         * the page has loaded.
         */
        public void setNumber(String number) {
            this.number = number;
        }
    }
}
