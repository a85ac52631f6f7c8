/*
 * Carries the data of one activity being published: description, domain labels, hold dates and
 * location, capacity, fee, payment account details and audit flags. One optional listener is
 * called after the setters for image, theme, introduction, domain labels, both dates, total
 * number, action type, publish type and activity type store their value. The location, fee,
 * account and audit setters change state without calling it. hasPrefect and isEmpty read an
 * overlapping set of fields to tell whether every required value is filled or whether any value
 * has been entered. setActionFeeBean copies fee and account values from an ActionFeeBean into this
 * bean's own fields through their setters.
 */
package com.valvalio.beans;

import android.text.TextUtils;

import com.valvalio.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the class
 * structure; changing fields or methods changes that value, and instances serialized under the
 * earlier shape no longer deserialize.
 */
public class ActionPubBean implements Serializable{
    /**
     * These codes are Strings, the same type as paymentType and activityType, so comparisons
     * against them must use equals rather than ==.
     */
    public static final String PAYMENT_ALIPAY = "1";
    public static final String PAYMENT_BANK = "2";
    public static final String TYPE_PAY = "10";
    public static final String TYPE_FREE = "30";
    /**
     * image and imageUrl are separate values: setImage notifies the listener but setImageUrl does
     * not, and hasPrefect and isEmpty look only at imageUrl.
     */
    private String image;
    private String imageUrl;
    private String theme;
    private String introduction;
    /**
     * When this list has any entries it takes precedence over labelId in getLabelId, and
     * hasPrefect requires at least one entry.
     */
    private List<RecommendLabelBean> actionDomain;
    private String resourcesId;
    /**
     * Stored as plain longs; 0 counts as not set in both hasPrefect and isEmpty.
     */
    private long holdStartDate;
    private long holdEndDate;
    /**
     * Location codes kept beside their display names. None of these setters notify the listener,
     * and isEmpty checks only holdProvince and holdPalce among them.
     */
    private int holdProvince;
    private String provinceName;
    private int holdCity;
    private String cityName;
    private int holdDistrict;
    private String districtName;
    private String holdPalce;
    private int totalNumber;
    private ActivityResourceBean actionType;
    private String fee;
    private int id;
    private String activityId;
    /**
     * Boxed Short, so it can be null; equals and hashCode allow for that, but unboxing a null
     * value into a short throws NullPointerException.
     */
    private Short handleFlag;
    private String paymentType;
    private String returnReason;
    private int publishType;
    private String activityType;
    /**
     * The last value given to setActionFeeBean. Its fields are also copied into account,
     * accountName, accountBank, paymentType, activityType, needAuditing and fee, and those copies
     * can be changed later through their own setters without touching this object.
     */
    private ActionFeeBean actionFeeBean;

    private String account;
    private String accountName;
    private String accountBank;
    private String createDate;
    private String createUser;
    private String modiDate;
    private String modiUser;
    /**
     * Returned by getLabelId only when actionDomain is null or empty.
     */
    private String labelId;
    private boolean needAuditing;

    public ActionPubBean() {
    }

    public String getImage() {
        return image;
    }

    /**
     * Stores first, then notifies, so a listener that reads the getter inside the callback sees
     * the new value; every notifying setter below follows the same order.
     */
    public void setImage(String image) {
        this.image = image;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public List<RecommendLabelBean> getActionDomain() {
        return actionDomain;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getActionDomain, getLabelId and equals without any notification.
     */
    public void setActionDomain(List<RecommendLabelBean> actionDomain) {
        this.actionDomain = actionDomain;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getResourcesId() {
        return resourcesId;
    }

    /**
     * isEmpty counts this value, but setting it does not notify the listener.
     */
    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public long getHoldStartDate() {
        return holdStartDate;
    }

    /**
     * A value of 0 is treated as unset by hasPrefect and isEmpty.
     */
    public void setHoldStartDate(long holdStartDate) {
        this.holdStartDate = holdStartDate;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public long getHoldEndDate() {
        return holdEndDate;
    }

    public void setHoldEndDate(long holdEndDate) {
        this.holdEndDate = holdEndDate;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public int getHoldProvince() {
        return holdProvince;
    }

    public void setHoldProvince(int holdProvince) {
        this.holdProvince = holdProvince;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getHoldCity() {
        return holdCity;
    }

    public void setHoldCity(int holdCity) {
        this.holdCity = holdCity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getHoldDistrict() {
        return holdDistrict;
    }

    public void setHoldDistrict(int holdDistrict) {
        this.holdDistrict = holdDistrict;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getHoldPalce() {
        return holdPalce;
    }

    /**
     * Counts toward isEmpty but is not required by hasPrefect.
     */
    public void setHoldPalce(String holdPalce) {
        this.holdPalce = holdPalce;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    /**
     * 0 counts as unset in both hasPrefect and isEmpty.
     */
    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public ActivityResourceBean getActionType() {
        return actionType;
    }

    /**
     * This field takes part in equals and hashCode, so ActivityResourceBean's own equals and
     * hashCode decide how it compares.
     */
    public void setActionType(ActivityResourceBean actionType) {
        this.actionType = actionType;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getFee() {
        return fee;
    }

    /**
     * fee is a String; setActionFeeBean overwrites it with the fee of the bean it receives.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Short getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(Short handleFlag) {
        this.handleFlag = handleFlag;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Also overwritten by setActionFeeBean; match against PAYMENT_ALIPAY or PAYMENT_BANK with
     * equals.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public int getPublishType() {
        return publishType;
    }

    /**
     * 0 counts as unset in both hasPrefect and isEmpty.
     */
    public void setPublishType(int publishType) {
        this.publishType = publishType;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getActivityType() {
        return activityType;
    }

    /**
     * setActionFeeBean calls this setter too, so storing a fee bean fires a notification from
     * here.
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
        if (mNotifyDataSetChangedListener != null){
            mNotifyDataSetChangedListener.onNotifyDataSetChanged();
        }
    }

    public String getAccount() {
        return account;
    }

    /**
     * The account fields are also filled by setActionFeeBean through these setters; none of them
     * notify the listener.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getModiDate() {
        return modiDate;
    }

    public void setModiDate(String modiDate) {
        this.modiDate = modiDate;
    }

    public String getModiUser() {
        return modiUser;
    }

    public void setModiUser(String modiUser) {
        this.modiUser = modiUser;
    }

    public String getLabelId() {
        // Derives the value from actionDomain whenever it has entries, ignoring the stored
        // labelId. Example: labels with ids 4, 9 and 12 give "4,9,12".
        if (!CollectionUtils.isEmpty(actionDomain)){
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (RecommendLabelBean bean : actionDomain){
                stringBuilder.append(bean.getId());
                // The counter i supplies the position that the enhanced for loop lacks; a comma
                // follows every entry except the last, and with a single label size - 1 is 0, so
                // none is added.
                if (i < actionDomain.size() - 1){
                    stringBuilder.append(",");
                }
                i ++;
            }
            return stringBuilder.toString();
        }
        // Reached when actionDomain is null or empty; the result may be null. equals and hashCode
        // use this raw field, not the joined string built above.
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public boolean isNeedAuditing() {
        return needAuditing;
    }

    public void setNeedAuditing(boolean needAuditing) {
        this.needAuditing = needAuditing;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setNotifyDataSetChangedListener(NotifyDataSetChangedListener mNotifyDataSetChangedListener) {
        this.mNotifyDataSetChangedListener = mNotifyDataSetChangedListener;
    }

    /**
     * transient, so serialization skips it and it is null after deserialization; notifications
     * stay off until setNotifyDataSetChangedListener is called again. It still takes part in
     * equals, hashCode and toString.
     */
    private transient NotifyDataSetChangedListener mNotifyDataSetChangedListener;

    /**
     * Compares every field, the listener included, so two beans with the same data but different
     * listeners are unequal. getClass() instead of instanceof means an instance of a subclass
     * never equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActionPubBean bean = (ActionPubBean) o;

        // Primitive fields are compared with != first, so a mismatch there returns before any
        // object equals call.
        if (holdStartDate != bean.holdStartDate) return false;
        if (holdEndDate != bean.holdEndDate) return false;
        if (holdProvince != bean.holdProvince) return false;
        if (holdCity != bean.holdCity) return false;
        if (holdDistrict != bean.holdDistrict) return false;
        if (totalNumber != bean.totalNumber) return false;
        if (id != bean.id) return false;
        if (publishType != bean.publishType) return false;
        if (needAuditing != bean.needAuditing) return false;
        // Pattern used for each object field: two nulls match, exactly one null fails, otherwise
        // the field's own equals decides.
        if (image != null ? !image.equals(bean.image) : bean.image != null) return false;
        if (imageUrl != null ? !imageUrl.equals(bean.imageUrl) : bean.imageUrl != null)
            return false;
        if (theme != null ? !theme.equals(bean.theme) : bean.theme != null) return false;
        if (introduction != null ? !introduction.equals(bean.introduction) : bean.introduction != null)
            return false;
        if (actionDomain != null ? !actionDomain.equals(bean.actionDomain) : bean.actionDomain != null)
            return false;
        if (resourcesId != null ? !resourcesId.equals(bean.resourcesId) : bean.resourcesId != null)
            return false;
        if (provinceName != null ? !provinceName.equals(bean.provinceName) : bean.provinceName != null)
            return false;
        if (cityName != null ? !cityName.equals(bean.cityName) : bean.cityName != null)
            return false;
        if (districtName != null ? !districtName.equals(bean.districtName) : bean.districtName != null)
            return false;
        if (holdPalce != null ? !holdPalce.equals(bean.holdPalce) : bean.holdPalce != null)
            return false;
        if (actionType != null ? !actionType.equals(bean.actionType) : bean.actionType != null)
            return false;
        if (fee != null ? !fee.equals(bean.fee) : bean.fee != null) return false;
        if (activityId != null ? !activityId.equals(bean.activityId) : bean.activityId != null)
            return false;
        if (handleFlag != null ? !handleFlag.equals(bean.handleFlag) : bean.handleFlag != null)
            return false;
        if (paymentType != null ? !paymentType.equals(bean.paymentType) : bean.paymentType != null)
            return false;
        if (returnReason != null ? !returnReason.equals(bean.returnReason) : bean.returnReason != null)
            return false;
        if (activityType != null ? !activityType.equals(bean.activityType) : bean.activityType != null)
            return false;
        if (actionFeeBean != null ? !actionFeeBean.equals(bean.actionFeeBean) : bean.actionFeeBean != null)
            return false;
        if (account != null ? !account.equals(bean.account) : bean.account != null) return false;
        if (accountName != null ? !accountName.equals(bean.accountName) : bean.accountName != null)
            return false;
        if (accountBank != null ? !accountBank.equals(bean.accountBank) : bean.accountBank != null)
            return false;
        if (createDate != null ? !createDate.equals(bean.createDate) : bean.createDate != null)
            return false;
        if (createUser != null ? !createUser.equals(bean.createUser) : bean.createUser != null)
            return false;
        if (modiDate != null ? !modiDate.equals(bean.modiDate) : bean.modiDate != null)
            return false;
        if (modiUser != null ? !modiUser.equals(bean.modiUser) : bean.modiUser != null)
            return false;
        // Compares the raw labelId field, so a bean holding labels and one holding the same ids
        // only as a labelId string are unequal.
        if (labelId != null ? !labelId.equals(bean.labelId) : bean.labelId != null) return false;
        // A listener class that does not override equals matches only the same instance.
        return mNotifyDataSetChangedListener != null ? mNotifyDataSetChangedListener.equals(bean.mNotifyDataSetChangedListener) : bean.mNotifyDataSetChangedListener == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, multiplying the running result by 31
        // before each one and using 0 for nulls, so equal beans get equal hashes. The hash changes
        // whenever any field does, so a bean must not be modified while it is stored in a
        // hash-based collection.
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (theme != null ? theme.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + (actionDomain != null ? actionDomain.hashCode() : 0);
        result = 31 * result + (resourcesId != null ? resourcesId.hashCode() : 0);
        // Folds a long into an int by XORing its high and low 32 bits: 5 has high bits 0 and
        // contributes 5, while 1L << 32 has high 1 and low 0 and contributes 1.
        result = 31 * result + (int) (holdStartDate ^ (holdStartDate >>> 32));
        result = 31 * result + (int) (holdEndDate ^ (holdEndDate >>> 32));
        result = 31 * result + holdProvince;
        result = 31 * result + (provinceName != null ? provinceName.hashCode() : 0);
        result = 31 * result + holdCity;
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + holdDistrict;
        result = 31 * result + (districtName != null ? districtName.hashCode() : 0);
        result = 31 * result + (holdPalce != null ? holdPalce.hashCode() : 0);
        result = 31 * result + totalNumber;
        result = 31 * result + (actionType != null ? actionType.hashCode() : 0);
        result = 31 * result + (fee != null ? fee.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + (activityId != null ? activityId.hashCode() : 0);
        result = 31 * result + (handleFlag != null ? handleFlag.hashCode() : 0);
        result = 31 * result + (paymentType != null ? paymentType.hashCode() : 0);
        result = 31 * result + (returnReason != null ? returnReason.hashCode() : 0);
        result = 31 * result + publishType;
        result = 31 * result + (activityType != null ? activityType.hashCode() : 0);
        result = 31 * result + (actionFeeBean != null ? actionFeeBean.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        result = 31 * result + (accountName != null ? accountName.hashCode() : 0);
        result = 31 * result + (accountBank != null ? accountBank.hashCode() : 0);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        result = 31 * result + (createUser != null ? createUser.hashCode() : 0);
        result = 31 * result + (modiDate != null ? modiDate.hashCode() : 0);
        result = 31 * result + (modiUser != null ? modiUser.hashCode() : 0);
        result = 31 * result + (labelId != null ? labelId.hashCode() : 0);
        // true contributes 1 and false contributes 0.
        result = 31 * result + (needAuditing ? 1 : 0);
        result = 31 * result + (mNotifyDataSetChangedListener != null ? mNotifyDataSetChangedListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, the listener included; String fields are wrapped in single quotes,
        // and a null field prints as null.
        return "ActionPubBean{" +
                "image='" + image + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", theme='" + theme + '\'' +
                ", introduction='" + introduction + '\'' +
                ", actionDomain=" + actionDomain +
                ", resourcesId='" + resourcesId + '\'' +
                ", holdStartDate=" + holdStartDate +
                ", holdEndDate=" + holdEndDate +
                ", holdProvince=" + holdProvince +
                ", provinceName='" + provinceName + '\'' +
                ", holdCity=" + holdCity +
                ", cityName='" + cityName + '\'' +
                ", holdDistrict=" + holdDistrict +
                ", districtName='" + districtName + '\'' +
                ", holdPalce='" + holdPalce + '\'' +
                ", totalNumber=" + totalNumber +
                ", actionType=" + actionType +
                ", fee='" + fee + '\'' +
                ", id=" + id +
                ", activityId='" + activityId + '\'' +
                ", handleFlag=" + handleFlag +
                ", paymentType='" + paymentType + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", publishType=" + publishType +
                ", activityType='" + activityType + '\'' +
                ", actionFeeBean=" + actionFeeBean +
                ", account='" + account + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountBank='" + accountBank + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createUser='" + createUser + '\'' +
                ", modiDate='" + modiDate + '\'' +
                ", modiUser='" + modiUser + '\'' +
                ", labelId='" + labelId + '\'' +
                ", needAuditing=" + needAuditing +
                ", mNotifyDataSetChangedListener=" + mNotifyDataSetChangedListener +
                '}';
    }

    /**
     * 判断是否完善
     */
    public boolean hasPrefect(){
        // True only when all nine required values are present: imageUrl, theme, introduction and
        // activityType non-empty, actionDomain with at least one entry, and holdStartDate,
        // holdEndDate, totalNumber and publishType nonzero. TextUtils.isEmpty rejects only null
        // and zero length, so a string of spaces counts as filled. image, location, fee and
        // account fields are not checked.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(theme) && !TextUtils.isEmpty(introduction)
                && !CollectionUtils.isEmpty(actionDomain) && holdStartDate != 0 && holdEndDate != 0
                && totalNumber != 0 && !TextUtils.isEmpty(activityType) && publishType != 0){
            return true;
        }
        return false;
    }

    /**
     * 判断当前对象中是否有信息填写
     */
    public boolean isEmpty(){
        // Returns true once any one of twelve values is set and false only when all are blank or
        // zero, so true means something has been entered. It checks hasPrefect's nine values plus
        // resourcesId, holdPalce and holdProvince; a bean with only cityName set still returns
        // false.
        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(theme) || !TextUtils.isEmpty(introduction)
                || !CollectionUtils.isEmpty(actionDomain) || holdStartDate != 0 || holdEndDate != 0
                || totalNumber != 0 || !TextUtils.isEmpty(activityType) || publishType != 0 || !TextUtils.isEmpty(resourcesId)
                || !TextUtils.isEmpty(holdPalce) || holdProvince != 0){
            return true;
        }
        return false;
    }


    public ActionFeeBean getActionFeeBean() {
        return actionFeeBean;
    }

    public void setActionFeeBean(ActionFeeBean actionFeeBean) {
        // Dereferences the argument immediately, so null throws NullPointerException.
        // setActivityType notifies the listener before actionFeeBean is assigned, so a listener
        // that calls getActionFeeBean during that callback still gets the previous bean.
        this.setAccount(actionFeeBean.getAccount());
        this.setAccountName(actionFeeBean.getAccountName());
        this.setAccountBank(actionFeeBean.getAccountBank());
        this.setPaymentType(actionFeeBean.getPaymentType());
        this.setActivityType(actionFeeBean.getActivityType());
        this.setNeedAuditing(actionFeeBean.isNeedAuditing());
        this.setFee(actionFeeBean.getFee());
        this.actionFeeBean = actionFeeBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Does not notify the listener; code showing hasPrefect or isEmpty results must refresh itself
     * after imageUrl changes.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
