/*
 * Joins an ActionSponsorBean with an AppConfigurationBean so both travel as one value. parse
 * builds one with both parts set in a single call.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 融合合作
 */

public class SponsorMergeBean implements Serializable {

    private ActionSponsorBean actionSponsorBean;
    private AppConfigurationBean mAppConfigurationBean;

    public ActionSponsorBean getActionSponsorBean() {
        return actionSponsorBean;
    }

    public void setActionSponsorBean(ActionSponsorBean actionSponsorBean) {
        this.actionSponsorBean = actionSponsorBean;
    }

    public AppConfigurationBean getmAppConfigurationBean() {
        return mAppConfigurationBean;
    }

    public void setmAppConfigurationBean(AppConfigurationBean mAppConfigurationBean) {
        this.mAppConfigurationBean = mAppConfigurationBean;
    }

    /**
     * Wraps the two arguments without checks; either may be null, and then the matching getter
     * returns null.
     */
    public static SponsorMergeBean parse(ActionSponsorBean actionSponsorBean, AppConfigurationBean appConfigurationBean) {
        SponsorMergeBean sponsorMergeBean = new SponsorMergeBean();
        sponsorMergeBean.setActionSponsorBean(actionSponsorBean);
        sponsorMergeBean.setmAppConfigurationBean(appConfigurationBean);
        return sponsorMergeBean;
    }
}
