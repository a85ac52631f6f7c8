/*
 * Holds one invitation ranking: the ranked rows, the current user's summary and a download link.
 * The two nested types repeat the user profile and the counts; RankingListBean marks the current
 * user with isMyself, while RankingMyselfBean carries that user's numeric place. Every field is
 * read-only.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The invitation ranking of a period: its rows, the current user's own row and the app's download
 * link (shown as a QR code).
 */
public class InvitationFriendsBean implements Serializable {
    private List<RankingListBean> rankingList;
    private RankingMyselfBean rankingMyself;
    private String downloadUrl;

    public List<RankingListBean> getRankingList() {
        return rankingList;
    }

    public RankingMyselfBean getRankingMyself() {
        return rankingMyself;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * One ranked user; isMyself is "1" for the current user.
     */
    public static class RankingListBean implements Serializable {
        private String userId;
        private String realName;
        private String headImgUrl;
        private String authIcon;
        private String vipIcon;
        private String school;
        private String sessional;
        private String customerName;
        private String position;
        /**
         * recommendCount and sumIntegral are Strings, so any sorting or arithmetic on them must
         * parse them first; this class does not sort the rows.
         */
        private String recommendCount;
        private String sumIntegral;
        /**
         * Compared with "1" as the class comment says; null or any other value means some other
         * user.
         */
        private String isMyself;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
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

        public String getRecommendCount() {
            return recommendCount;
        }

        public String getSumIntegral() {
            return sumIntegral;
        }

        public String getIsMyself() {
            return isMyself;
        }
    }

    /**
     * The current user's place in the ranking.
     */
    public static class RankingMyselfBean implements Serializable {
        /**
         * Lacks the school, sessional, customerName and position that RankingListBean carries.
         */
        private String userId;
        private String realName;
        private String headImgUrl;
        private String authIcon;
        private String vipIcon;
        private String recommendCount;
        private String sumIntegral;
        /**
         * An int, unlike the String counts, so an absent place reads as 0.
         */
        private int ranking;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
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

        public String getRecommendCount() {
            return recommendCount;
        }

        public String getSumIntegral() {
            return sumIntegral;
        }

        public int getRanking() {
            return ranking;
        }
    }
}
