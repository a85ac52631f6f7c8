/*
 * Groups search hits into seven category blocks. Each block is a nested holder with a heading
 * (bigTitle), a more-results flag (showMore) and an item list, and each declares its own ListBean
 * type with the fields that category shows. Server fields have getters only; the fields after each
 * 本地状态 marker have setters, so display state can be written into every item. Apart from the
 * activity item's bigTitle, those local fields are transient, so Java serialization drops them and
 * a deserialized copy reads false and null. Item types of different categories share no supertype
 * except Object and Serializable.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 平台搜索结果（getHomeSearch）：每个分类一组，含标题、是否有更多和结果列表。
 * ListBean 的 first、showMore、categoryTitle、keyword 由结果页在本地设置，用于分类标题行和关键字高亮。
 */
public class PlatformSearchResultBean implements Serializable {

    /**
     * All seven block fields start null and nothing in this class assigns them, so every getter
     * below can return null and a caller checks before calling getList.
     */
    private ActivityBean activity;
    private HelpBean help;
    private CompanyBean company;
    private ExpertBean expert;
    private CapitalBean capital;
    private ResourceBean resource;
    /**
     * The user block is held under the name schoolUsers though its type is UsersBean;
     * getSchoolUsers is the only way to reach it.
     */
    private UsersBean schoolUsers;

    public ActivityBean getActivity() {
        return activity;
    }

    public HelpBean getHelp() {
        return help;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public ExpertBean getExpert() {
        return expert;
    }

    public CapitalBean getCapital() {
        return capital;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public UsersBean getSchoolUsers() {
        return schoolUsers;
    }

    /**
     * Activity block. Its showMore is read through getShowMore, not isShowMore; isShowMore exists
     * only on the items, where it returns the item's local copy rather than this value.
     */
    public static class ActivityBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        /**
         * list is null until filled and may be empty; no block guards against either case, so
         * iteration needs a check.
         */
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        /**
         * getList returns the field itself, so changes made to the returned list change the block.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * An activity hit. It is the only item type without categoryTitle; the heading goes into
         * bigTitle instead, through setBigTitle.
         */
        public static class ListBean implements Serializable {
            private String activityId;
            private String activityImageUrl;
            private String theme;
            private String activityDate;
            private String activityCity;
            /**
             * Labels may be null or empty; each RecommendLabelBean also has a checked flag that
             * defaults to false.
             */
            private List<RecommendLabelBean> labelList;
            // 本地状态
            private String bigTitle;
            /**
             * The bigTitle just above is not transient, so unlike first, showMore and keyword it
             * survives Java serialization; a deserialized copy keeps its heading but reads false,
             * false and null for these three.
             */
            private transient boolean first;
            private transient boolean showMore;
            private transient String keyword;

            public String getActivityId() {
                return activityId;
            }

            public String getActivityImageUrl() {
                return activityImageUrl;
            }

            public String getTheme() {
                return theme;
            }

            public String getActivityDate() {
                return activityDate;
            }

            public String getActivityCity() {
                return activityCity;
            }

            public List<RecommendLabelBean> getLabelList() {
                return labelList;
            }

            public String getBigTitle() {
                return bigTitle;
            }

            public void setBigTitle(String bigTitle) {
                this.bigTitle = bigTitle;
            }

            public boolean isFirst() {
                return first;
            }

            /**
             * first is independent of the item's position in list; if the list is reordered or
             * filtered, the flag stays on whichever item it was set on.
             */
            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            /**
             * This item flag is separate from ActivityBean's showMore and stays false until
             * setShowMore is called, even when the block itself reports more results.
             */
            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getKeyword() {
                return keyword;
            }

            /**
             * keyword stays null until this call. Every item type in this file spells the setter
             * setkeyword, with a lowercase k.
             */
            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * Help block, with the same shape as the activity block; its items pair a cooperation record
     * with the poster's profile fields.
     */
    public static class HelpBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A help hit: cooperationId names the record and userId its poster, both strings. date is
         * a String too, so any ordering by it compares text, not time.
         */
        public static class ListBean implements Serializable {
            private String cooperationId;
            private String userId;
            private String headImgUrl;
            private String authIcon;
            private String vipIcon;
            private String realName;
            private String school;
            private String sessional;
            private String customerName;
            private String position;
            private String date;
            private String describe;
            /**
             * labelList may be null or empty, like the activity item's.
             */
            private List<RecommendLabelBean> labelList;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            /**
             * categoryTitle has no link to HelpBean.bigTitle; it stays null until setCategoryTitle
             * copies a heading in.
             */
            private transient String categoryTitle;
            private transient String keyword;

            public String getCooperationId() {
                return cooperationId;
            }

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

            public String getDate() {
                return date;
            }

            public String getDescribe() {
                return describe;
            }

            public List<RecommendLabelBean> getLabelList() {
                return labelList;
            }

            public boolean isFirst() {
                return first;
            }

            /**
             * As with the other items, first is stored, not computed from list position.
             */
            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * Company block; its items are the plainest, with four server strings and the same four local
     * fields.
     */
    public static class CompanyBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A company hit. Its id is a String, while expert and capital items use int ids, so code
         * that handles ids across categories converts between the two.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String customerName;
            private String imageUrl;
            /**
             * detail is returned as stored; nothing here trims or shortens it.
             */
            private String detail;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            private transient String categoryTitle;
            private transient String keyword;

            public String getId() {
                return id;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getDetail() {
                return detail;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * Expert block; its items describe a person by name, introduction and honor rather than by
     * school and company.
     */
    public static class ExpertBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * id is a primitive int, so an absent value reads 0, which cannot be told apart from a
             * real id of 0.
             */
            private int id;
            private String headImgUrl;
            private String expertName;
            private String introduce;
            private String expertHonor;
            /**
             * authed is a boolean that defaults to false, unlike the authIcon strings that the
             * help and user items carry.
             */
            private boolean authed;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            private transient String categoryTitle;
            private transient String keyword;

            public int getId() {
                return id;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getExpertName() {
                return expertName;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getExpertHonor() {
                return expertHonor;
            }

            public boolean isAuthed() {
                return authed;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * Capital block; its items hold a title, date, images and labels.
     */
    public static class CapitalBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * An int id, as in the expert item; it reads 0 when absent.
             */
            private int id;
            private String title;
            private String date;
            /**
             * imageUrl here is a list of ImageUrlBean, not one URL as in the company item; it may
             * be null or empty, so taking its first element needs a check.
             */
            private List<ImageUrlBean> imageUrl;
            private List<RecommendLabelBean> labelList;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            private transient String categoryTitle;
            private transient String keyword;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public List<ImageUrlBean> getImageUrl() {
                return imageUrl;
            }

            public List<RecommendLabelBean> getLabelList() {
                return labelList;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * Resource block, with the same item shape as capital plus isConcern; its ids are Strings
     * rather than ints.
     */
    public static class ResourceBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String title;
            private String date;
            /**
             * isConcern is the only server field in any item of this file with a setter, so a
             * hit's collect state can be changed in place after parsing. It is a String, so it is
             * compared as text.
             */
            private String isConcern;
            /**
             * imageUrl and labelList may each be null or empty.
             */
            private List<ImageUrlBean> imageUrl;
            private List<RecommendLabelBean> labelList;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            private transient String categoryTitle;
            private transient String keyword;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getIsConcern() {
                return isConcern;
            }

            /**
             * Changes only this object; any other copy of the same hit keeps its old value.
             */
            public void setIsConcern(String isConcern) {
                this.isConcern = isConcern;
            }

            public List<ImageUrlBean> getImageUrl() {
                return imageUrl;
            }

            public List<RecommendLabelBean> getLabelList() {
                return labelList;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }

    /**
     * School-user block; its items carry only a person's profile fields, with no date, label or
     * detail.
     */
    public static class UsersBean implements Serializable {
        private String bigTitle;
        private boolean showMore;
        private List<ListBean> list;

        public String getBigTitle() {
            return bigTitle;
        }

        public boolean getShowMore() {
            return showMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A user hit with the same profile fields as the help item, but without cooperationId,
         * date, describe or labels.
         */
        public static class ListBean implements Serializable {
            private String userId;
            private String headImgUrl;
            private String authIcon;
            private String vipIcon;
            private String realName;
            private String school;
            private String sessional;
            private String customerName;
            private String position;
            // 本地状态
            private transient boolean first;
            private transient boolean showMore;
            private transient String categoryTitle;
            private transient String keyword;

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

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isShowMore() {
                return showMore;
            }

            public void setShowMore(boolean showMore) {
                this.showMore = showMore;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            /**
             * Stays null until called; categoryTitle is not filled from UsersBean.bigTitle
             * automatically.
             */
            public void setCategoryTitle(String categoryTitle) {
                this.categoryTitle = categoryTitle;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setkeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }
}
