/*
 * A callback contract with one hook for sharing an invoice title.
 */
package com.valvalio.uis.user.listeners

interface InvoiceTitleShareListener {
    fun onInvoiceTitleShare()
}
