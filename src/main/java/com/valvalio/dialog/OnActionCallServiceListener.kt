/*
 * Single-method callback for that action, taking no arguments and returning nothing.
 */
package com.valvalio.dialog

// 拨打客服
interface OnActionCallServiceListener {
    fun onActionCallService()
}
