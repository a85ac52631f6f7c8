/*
 * A callback contract with one hook for a report action.
 */
package com.valvalio.uis.user.listeners

interface OnReportListener {
    fun onReport()
}
