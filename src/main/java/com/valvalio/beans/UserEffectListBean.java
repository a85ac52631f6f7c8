package com.valvalio.beans;

import java.util.List;

/**
 * One page of the users who agreed with an impression (getUserImpressionList); listCount is the
 * number of them in all.
 */
public class UserEffectListBean {
    /**
     * listCount is the total over all pages, while list holds only the current page, so
     * list.size() can be smaller.
     */
    private int listCount;
    private List<ListBean> list;

    public int getListCount() {
        return listCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One user; first and listCount are set on the screen for the row that shows the total.
     */
    public static class ListBean {
        private String userId;
        private String realName;
        private String headImgUrl;
        private String school;
        private String sessional;
        private String customerName;
        private String position;
        private String authIcon;
        private String vipIcon;
        /**
         * Set on the screen, not by the server. listCount repeats the outer total on the row
         * marked first; for example, 23 while this page holds three users.
         */
        private transient boolean first;
        private transient int listCount;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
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

        public String getAuthIcon() {
            return authIcon;
        }

        public String getVipIcon() {
            return vipIcon;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public int getListCount() {
            return listCount;
        }

        public void setListCount(int listCount) {
            this.listCount = listCount;
        }
    }
}
