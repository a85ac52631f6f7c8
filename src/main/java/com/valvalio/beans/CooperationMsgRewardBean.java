/*
 * Gathers what the reward screen needs before points are given for a comment: who wrote it, how
 * many times it was rewarded, the user's available points, the point tiers to choose from and the
 * users who already rewarded. Only a tier's checked state can be changed; everything else is
 * read-only.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏留言前的信息：留言者、可选的积分档位、当前可用积分和已打赏的用户
 */
public class CooperationMsgRewardBean implements Serializable {

    private String headImgUrl;  // 留言者头像
    private String realName;  // 留言者姓名
    private String tipMessage;  // 描述信息
    private String rewardCount;  // 已赠送的次数
    private String integral;  // 当前可用积分
    private List<CooperationRewardsBean> cooperationRewards;  // 可选的积分档位
    private List<RewardsBean> rewards;  // 已打赏的用户

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getIntegral() {
        return integral;
    }

    public List<CooperationRewardsBean> getCooperationRewards() {
        return cooperationRewards;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public static class CooperationRewardsBean implements Serializable {

        private String codeValue;  // 积分数量
        /**
         * The only writable field here, a local selection state that defaults to false; it is not
         * transient, so unlike InterestBean.checked it is kept by Java serialization.
         */
        private boolean isChecked;

        public String getCodeValue() {
            return codeValue;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public static class RewardsBean implements Serializable {

        private String headImgUrl;

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
