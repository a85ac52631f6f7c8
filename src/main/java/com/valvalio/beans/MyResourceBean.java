/*
 * Carries three typed lists of resource entries, for projects, capital and experts, and each list
 * holds its own nested bean type. The three item types share no supertype, yet each carries id,
 * msgsCount, isConcern and isFirst, so code that handles all three must branch on the concrete
 * class and call each class's getters. Counts and concern flags are stored as strings, and every
 * getter returns the stored value unchanged, null included.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class MyResourceBean implements Serializable{

    /**
     * Each list is stored and returned by reference; an unset list reads as null, not as an empty
     * list.
     */
    private List<ProjectBean> project;
    private List<CapitalBean> capital;
    private List<ExpertBean> expert;

    /**
     * Returns the held list itself, so adding or removing elements through it changes this bean's
     * content.
     */
    public List<ProjectBean> getProject() {
        return project;
    }

    public void setProject(List<ProjectBean> project) {
        this.project = project;
    }

    public List<CapitalBean> getCapital() {
        return capital;
    }

    public void setCapital(List<CapitalBean> capital) {
        this.capital = capital;
    }

    public List<ExpertBean> getExpert() {
        return expert;
    }

    public void setExpert(List<ExpertBean> expert) {
        this.expert = expert;
    }

    /**
     * Like the outer class, this one implements Serializable, so a MyResourceBean that holds
     * project items can be passed through Java serialization.
     */
    public static class ProjectBean implements Serializable {
        /**
         * id :
         * date :
         * shortDate :
         * msgsCount :
         * h5ShowUrl :
         * h5ShareUrl :
         * title :
         * isConcern :
         * label :
         * imgUrl :
         */

        private String id;
        /**
         * Both date and shortDate are free strings; nothing here derives one from the other, so
         * each must be set on its own.
         */
        private String date;
        private String shortDate;
        /**
         * A count held as a String; it must be parsed before any arithmetic.
         */
        private String msgsCount;
        /**
         * ProjectBean is the only item type here with h5ShowUrl; CapitalBean has just h5ShareUrl,
         * and ExpertBean has neither.
         */
        private String h5ShowUrl;
        private String h5ShareUrl;
        private String title;
        /**
         * A String flag rather than a boolean; no helper in this class reads its values.
         */
        private String isConcern;
        private List<RecommendLabelBean> label;
        /**
         * A single image string kept beside the imageUrl list below; the two are independent, and
         * getImgUrl() and getImageUrl() read different fields.
         */
        private String imgUrl;
        /**
         * resourceDesc also appears in CapitalBean but not in ExpertBean, which has introduce and
         * expertHonor text fields and no resourceDesc.
         */
        private String resourceDesc;
        /**
         * Its element type, ImageUrlBean, matches CapitalBean.imageUrl, so image lists from both
         * item types can be handled by the same code.
         */
        private List<ImageUrlBean> imageUrl;
        /**
         * Exposed as the boolean bean property first through isFirst() and setFirst(); it defaults
         * to false.
         */
        private boolean isFirst;

        public String getResourceDesc() {
            return resourceDesc;
        }

        public void setResourceDesc(String resourceDesc) {
            this.resourceDesc = resourceDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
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

        public String getH5ShareUrl() {
            return h5ShareUrl;
        }

        public void setH5ShareUrl(String h5ShareUrl) {
            this.h5ShareUrl = h5ShareUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ImageUrlBean> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<ImageUrlBean> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public List<RecommendLabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<RecommendLabelBean> label) {
            this.label = label;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMsgsCount() {
            return msgsCount;
        }

        public void setMsgsCount(String msgsCount) {
            this.msgsCount = msgsCount;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }
    }

    /**
     * Serializable, like ProjectBean. fundSize and
     * returnRate are strings and must be parsed before any use as numbers.
     */
    public static class CapitalBean implements Serializable {
        private String id;
        private String fundSize;
        private String returnRate;
        private String resourceDesc;
        /**
         * CapitalBean keeps only shortDate, with no full date field, unlike ProjectBean.
         */
        private String shortDate;
        private String h5ShareUrl;
        private String isConcern;
        /**
         * Kept as a String like the other msgsCount fields; parse it before treating it as a
         * number.
         */
        private String msgsCount;
        private String title;
        /**
         * Unlike ProjectBean, CapitalBean has the imageUrl list but no single imgUrl string, so
         * image code shared between the two must read the list.
         */
        private List<ImageUrlBean> imageUrl;
        /**
         * Uses the same isFirst()/setFirst() property pattern as ProjectBean and defaults to
         * false.
         */
        private boolean isFirst;
        /**
         * Shares the label name and the RecommendLabelBean element type with ProjectBean, so label
         * lists from those two types can be read the same way.
         */
        private List<RecommendLabelBean> label;

        public String getResourceDesc() {
            return resourceDesc;
        }

        public void setResourceDesc(String resourceDesc) {
            this.resourceDesc = resourceDesc;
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

        public List<ImageUrlBean> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<ImageUrlBean> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public String getShortDate() {
            return shortDate;
        }

        public void setShortDate(String shortDate) {
            this.shortDate = shortDate;
        }

        public String getH5ShareUrl() {
            return h5ShareUrl;
        }

        public void setH5ShareUrl(String h5ShareUrl) {
            this.h5ShareUrl = h5ShareUrl;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
        }

        public String getMsgsCount() {
            return msgsCount;
        }

        public void setMsgsCount(String msgsCount) {
            this.msgsCount = msgsCount;
        }

        public List<RecommendLabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<RecommendLabelBean> label) {
            this.label = label;
        }
    }

    /**
     * Serializable. Its label list is named expertIndustry, not label, so code written
     * generically against the other item types cannot read it through getLabel().
     */
    public static class ExpertBean implements Serializable {

        private String id;
        private String introduce;
        /**
         * ExpertBean holds a single headImgUrl and no image list, unlike the other two item types.
         */
        private String headImgUrl;
        private String msgsCount;
        /**
         * ExpertBean has expertName and no title field, unlike ProjectBean and CapitalBean.
         */
        private String expertName;
        /**
         * A category string that only ExpertBean has among the three item types.
         */
        private String categoryTitle;
        /**
         * The same String concern flag as in ProjectBean and CapitalBean, read through
         * getIsConcern().
         */
        private String isConcern;
        private String expertHonor;
        private List<RecommendLabelBean> expertIndustry;
        /**
         * Defaults to false and uses the same isFirst()/setFirst() accessor pair as the other item
         * types.
         */
        private boolean isFirst;


        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public List<RecommendLabelBean> getExpertIndustry() {
            return expertIndustry;
        }

        public void setExpertIndustry(List<RecommendLabelBean> expertIndustry) {
            this.expertIndustry = expertIndustry;
        }

        public String getMsgsCount() {
            return msgsCount;
        }

        public void setMsgsCount(String msgsCount) {
            this.msgsCount = msgsCount;
        }

        public String getIsConcern() {
            return isConcern;
        }

        public void setIsConcern(String isConcern) {
            this.isConcern = isConcern;
        }

        public String getExpertHonor() {
            return expertHonor;
        }

        public void setExpertHonor(String expertHonor) {
            this.expertHonor = expertHonor;
        }
    }
}
