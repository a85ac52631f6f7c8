/*
 * Shows a centered, cancelable dialog whose four texts and submit action depend on a type string
 * passed in through newInstance. newInstance stores the message and type in the arguments bundle,
 * and onCreate reads them back. onCreateDialog then builds the window and looks up the views, and
 * onActivityCreated fills the texts and wires throttled clicks. The type "05" selects the
 * authentication strings and screen, and every other value, null included, selects the VIP ones.
 * The message argument is read back but not displayed by this class.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R
import com.valvalio.base.BaseActivity
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity
import com.valvalio.uis.user.activity.UpgradeVipActivity
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class CheckPermissionDialogFragment : DialogFragment() {
    /**
     * These view references are filled in onCreateDialog and dereferenced with !! in
     * onActivityCreated, so the layout must contain every one of these ids or a
     * NullPointerException follows.
     */
    private var tvPermissionMessage: TextView? = null
    private var tvPermissionSubmit: TextView? = null
    private var tvPermissionCancel: TextView? = null
    private var ivPermissionClose: ImageView? = null
    private var tvPermissionDesc: TextView? = null

    /**
     * Restored from the arguments bundle in onCreate, so the values survive the system recreating
     * the fragment, which constructor parameters would not.
     */
    private var permissionMsg: String? = null
    private var permissionType: String? = null

    companion object {
        private const val PARAM_PERMISSION_MSG = "permissionMsg"
        private const val PARAM_PERMISSION_TYPE = "permissionType"

        /**
         * A null message or type is stored as null; a null type later falls into the non-"05"
         * branch, so the VIP texts and screen are used.
         */
        fun newInstance(permissionMsg: String?, permissionType: String?): CheckPermissionDialogFragment {
            val bundle = Bundle()
            bundle.putString(PARAM_PERMISSION_MSG, permissionMsg)
            bundle.putString(PARAM_PERMISSION_TYPE, permissionType)
            val f = CheckPermissionDialogFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the fragment is built with its no-argument constructor instead
        // of newInstance; both fields then stay null.
        if (arguments != null) {
            permissionMsg = arguments?.getString(PARAM_PERMISSION_MSG)
            permissionType = arguments?.getString(PARAM_PERMISSION_TYPE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.user_authentication_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        // CENTER gravity with WRAP_CONTENT width sizes the dialog to its content in the middle of
        // the screen instead of filling the width.
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // A missing id yields null here rather than throwing, so the failure only surfaces at the
        // !! in onActivityCreated.
        ivPermissionClose = dialog.findViewById(R.id.ivPermissionClose) as ImageView?
        tvPermissionSubmit = dialog.findViewById(R.id.tvPermissionSubmit) as TextView?
        tvPermissionMessage = dialog.findViewById(R.id.tvPermissionMessage) as TextView?
        tvPermissionCancel = dialog.findViewById(R.id.tvPermissionCancel) as TextView?
        tvPermissionDesc = dialog.findViewById(R.id.tvPermissionDesc) as TextView?

        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateDialog, so the view fields are already set. Each
        // text uses the same equality test: "05" gives the authentication string, and any other
        // value gives the VIP or upgrade string.
        tvPermissionMessage!!.text =
                if (permissionType == "05") getString(R.string.permission_type_authentication) else getString(
                    R.string.permission_type_vip
                )

        tvPermissionSubmit!!.text =
                if (permissionType == "05") getString(R.string.permission_submit_authentication) else getString(
                    R.string.permission_submit_upgrade
                )

        tvPermissionDesc!!.text =
                if (permissionType == "05") getString(R.string.permission_type_authentication_desc) else getString(
                    R.string.permission_type_vip_desc
                )

        tvPermissionCancel!!.text =
                if (permissionType == "05") getString(R.string.permission_cancel_authentication) else getString(
                    R.string.permission_cancel_upgrade
                )

        // throttleFirst passes the first click and drops the rest for 400 ms. For example, taps at
        // 0, 150 and 450 ms fire only at 0 and 450, so a double tap cannot start two activities.
        RxView.clicks(tvPermissionSubmit!!)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                doPermissionSubmit()
            }
        // Cancel and close only dismiss, with no navigation.
        RxView.clicks(tvPermissionCancel!!)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }

        RxView.clicks(ivPermissionClose!!)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }
    }

    // Type "05" opens the authentication screen, any other type the VIP screen
    private fun doPermissionSubmit() {
        // isAdded guards the activity!! below, so a click delivered after the fragment has
        // detached does nothing.
        if (isAdded) {
            if (permissionType == "05") {
                AuthSchoolfellowActivity.start(activity!!)
            } else {
                BaseActivity.startActivity3(
                    activity!!, UpgradeVipActivity::class.java
                )
            }
            // Dismissing after the start call keeps the dialog from remaining over the calling
            // screen.
            dismiss()
        }
    }
}
