package com.valvalio.dialog

// 积分支付弹窗的两个去向
interface IntegralLossConfirmListener {
    /**
     * The integral route (the left button: earn points, or cancel a points payment).
     */
    fun onRouterIntegral()

    /**
     * The payment route (the right button: confirm).
     */
    fun onRouterPayment()
}
