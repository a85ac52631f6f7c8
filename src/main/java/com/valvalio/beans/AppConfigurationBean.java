package com.valvalio.beans;

import java.io.Serializable;

/**
 * The app's configuration of one type (getAppConfigure).
 */
public class AppConfigurationBean implements Serializable {

    /**
     * The configured text (for type "10": the capital risk warning).
     */
    private String detail;

    public String getDetail() {
        return detail;
    }

    /**
     * The points recharge offered on the points screen.
     */
    private IntegralRechargeBean integralRecharge;

    public IntegralRechargeBean getIntegralRecharge() {
        return integralRecharge;
    }

    /**
     * For type "20": how many hours an urgent help request stays on top, and the points it costs.
     */
    private String hour;
    /**
     * Like hour, this is a string and must be parsed before comparing it with the user's points.
     */
    private String costIntegral;

    public String getHour() {
        return hour;
    }

    public String getCostIntegral() {
        return costIntegral;
    }

    /**
     * One points recharge option; id is sent as the billId of its payment.
     */
    public static class IntegralRechargeBean implements Serializable {
        /**
         * Only the id is kept, because the payment needs nothing else from the option.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
