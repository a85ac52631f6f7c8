/*
 * Serializable pairing of a list of VipDetailsInfoBean with one UserUpgradeFeeBean, so both
 * results travel as a single object; it has plain getters and setters with no checks.
 */
package com.valvalio.beans;

import java.io.Serializable;
import java.util.List;

public class UserUpgradeMergeBean implements Serializable{
    private List<VipDetailsInfoBean> vipDetailsInfoBeans;
    /**
     * Holds one fee bean, despite the plural accessor names; null until set.
     */
    private UserUpgradeFeeBean userUpgradeFeeBeans;

    public List<VipDetailsInfoBean> getVipDetailsInfoBeans() {
        return vipDetailsInfoBeans;
    }

    public void setVipDetailsInfoBeans(List<VipDetailsInfoBean> vipDetailsInfoBeans) {
        this.vipDetailsInfoBeans = vipDetailsInfoBeans;
    }

    public UserUpgradeFeeBean getUserUpgradeFeeBeans() {
        return userUpgradeFeeBeans;
    }

    public void setUserUpgradeFeeBeans(UserUpgradeFeeBean userUpgradeFeeBeans) {
        this.userUpgradeFeeBeans = userUpgradeFeeBeans;
    }
}
