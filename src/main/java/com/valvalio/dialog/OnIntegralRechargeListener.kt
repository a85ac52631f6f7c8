package com.valvalio.dialog

import com.valvalio.beans.AppConfigurationBean

/**
 * The recharge option the user chose to pay, by WeChat or by Alipay.
 */
interface OnIntegralRechargeListener {
    /**
     * bean is nullable, so implementations must handle a call with no option chosen.
     */
    fun onWechatRecharge(bean: AppConfigurationBean.IntegralRechargeBean?)

    fun onAlipayRecharge(bean: AppConfigurationBean.IntegralRechargeBean?)
}
