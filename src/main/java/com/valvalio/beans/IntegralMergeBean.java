/*
 * Pairs an app configuration object with a user points object in one holder, so both can travel as
 * a single result; either field stays null until its setter is called.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 积分与应用配置合并后的数据结构
 *
 */

public class IntegralMergeBean implements Serializable{

    /**
     * Java serialization of this holder only succeeds if both referenced objects are serializable
     * too.
     */
    private AppConfigurationBean appConfigurationBean;
    private UserIntegralBean userIntegralBean;

    public AppConfigurationBean getAppConfigurationBean() {
        return appConfigurationBean;
    }

    public void setAppConfigurationBean(AppConfigurationBean appConfigurationBean) {
        this.appConfigurationBean = appConfigurationBean;
    }

    public UserIntegralBean getUserIntegralBean() {
        return userIntegralBean;
    }

    public void setUserIntegralBean(UserIntegralBean userIntegralBean) {
        this.userIntegralBean = userIntegralBean;
    }
}
