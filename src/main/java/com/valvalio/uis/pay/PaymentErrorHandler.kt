/*
 * Error action for the Alipay Observable in PayByOnLineActivity: it prints the stack trace and
 * logs the message.
 */
package com.valvalio.uis.pay

import com.orhanobut.logger.Logger
import rx.functions.Action1

/**
 * 支付宝支付流程中的异常处理
 */
object PaymentErrorHandler : Action1<Throwable> {


    override fun call(e: Throwable) {
        logError(e)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
        /*打印异常信息*/
        Logger.d(e.message)
    }
}
