package com.valvalio.beans;

/**
 * 活动报名用户（getActivityEnterUsers，详情页的报名头像）; enterNumber is the activity's total
 * sign-up count, set on each user by the detail page.
 */
public class ActionEnterUserBean extends ActivityDetailsDescBean.ActivityEnterUserBean {

    private String enterNumber;//报名总人数

    public String getEnterNumber() {
        return enterNumber;
    }

    public void setEnterNumber(String enterNumber) {
        this.enterNumber = enterNumber;
    }

    /**
     * The count as a number; an empty or non-numeric count is 0.
     */
    public int getEnterNumberInt() {
        // parseInt also throws NumberFormatException on null, so a missing count gives 0. For
        // example, "12" gives 12 and "12.0" gives 0.
        try {
            return Integer.parseInt(enterNumber);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
