/*
 * One user impression tag with its count, the head images shown with it, and list drawing hints:
 * top line, bottom line and whether the item is the add button. Beans sort by impressionNum,
 * largest first, and equals and hashCode also use only impressionNum. buildAddLabel makes the
 * placeholder item for adding a new label.
 */
package com.valvalio.beans;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 用户画像
 */

public class UserImpressionBean implements Serializable, Comparable<UserImpressionBean> {

    /**
     * Only isAddLabel is set; every other field stays null, 0 or false.
     */
    public static UserImpressionBean buildAddLabel() {
        UserImpressionBean bean = new UserImpressionBean();
        bean.setAddLabel(true);
        return bean;
    }

    private String impression;
    private int id;
    private int impressionNum;
    private String impressionFlag;
    private List<String> headImageList;
    private int maxProgress;

    private boolean isTopLine;//是否第一个,需要绘制顶线

    private boolean isBottomLine;//是否最后一个,需要绘制底线

    private boolean isAddLabel;//是否添加按钮


    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImpressionNum() {
        return impressionNum;
    }

    public void setImpressionNum(int impressionNum) {
        this.impressionNum = impressionNum;
    }

    public boolean isAddLabel() {
        return isAddLabel;
    }

    public void setAddLabel(boolean addLabel) {
        isAddLabel = addLabel;
    }

    public String getImpressionFlag() {
        return impressionFlag;
    }

    public void setImpressionFlag(String impressionFlag) {
        this.impressionFlag = impressionFlag;
    }

    public List<String> getHeadImageList() {
        return headImageList;
    }

    public void setHeadImageList(List<String> headImageList) {
        this.headImageList = headImageList;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public boolean isTopLine() {
        return isTopLine;
    }

    public void setTopLine(boolean topLine) {
        isTopLine = topLine;
    }

    public boolean isBottomLine() {
        return isBottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        isBottomLine = bottomLine;
    }

    /**
     * Two beans are equal exactly when their impressionNum values match. Two different tags with
     * the same count are therefore equal; a HashSet holding both keeps only one.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        UserImpressionBean bean = (UserImpressionBean) object;
        return impressionNum == bean.impressionNum;
    }

    @Override
    public int hashCode() {
        return impressionNum;
    }

    /**
     * Orders by impressionNum descending: comparing count 5 with count 2 returns -1, so 5 sorts
     * first. It returns 0 exactly when equals holds. Comparing with > and < rather than
     * subtracting cannot overflow on extreme ints.
     */
    @Override
    public int compareTo(@NonNull UserImpressionBean userImpressionBean) {
        if (this.getImpressionNum() > userImpressionBean.getImpressionNum()) {
            return -1;
        } else if (this.getImpressionNum() < userImpressionBean.getImpressionNum()) {
            return 1;
        }
        return 0;
    }
}
