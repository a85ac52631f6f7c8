package com.valvalio.uis.pay

import com.d.a.j
import f.d.c_2

/**
 * 支付宝支付流程中的异常处理
 */
object PaymentErrorHandler : c_2<Throwable> {


    override fun call(e: Throwable) {
        logError(e)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
        /*打印异常信息*/
        j.b(e.message)
    }
}
