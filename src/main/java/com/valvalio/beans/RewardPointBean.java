/*
 * Carries a points amount and a tip text, both kept as strings. toString wraps each value in
 * single quotes, so an empty value prints as '' and a null one as 'null'.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 积分
 */

public class RewardPointBean implements Serializable {

    private String integralNum;
    private String integralTips;

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getIntegralTips() {
        return integralTips;
    }

    public void setIntegralTips(String integralTips) {
        this.integralTips = integralTips;
    }

    @Override
    public String toString() {
        return "RewardPointBean{" +
                "integralNum='" + integralNum + '\'' +
                ", integralTips='" + integralTips + '\'' +
                '}';
    }
}
