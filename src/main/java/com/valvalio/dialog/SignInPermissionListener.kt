/*
 * Declares one callback, doPermission, for permission-action handlers.
 */
package com.valvalio.dialog

interface SignInPermissionListener {
    fun doPermission()
}
