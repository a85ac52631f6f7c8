/*
 * Two-method callback: onPost receives a message string, and onNest takes nothing.
 */
package com.valvalio.dialog

interface OnEmbaCardAddEffectListener {
    fun onPost(message: String)

    fun onNest()
}
