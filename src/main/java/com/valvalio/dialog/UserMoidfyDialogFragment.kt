/*
 * Shows a centered dialog with submit, cancel and close controls from the user_modify layout.
 * onCreateDialog builds the window and finds the views, and onActivityCreated, which runs after
 * it, attaches throttled click handlers. Submit dismisses and then opens CustomerServiceActivity
 * with the argument "cooperation", while cancel and the close icon only dismiss. No text is set on
 * the message or description views here, so they show what the layout defines.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R
import com.valvalio.uis.commons.CustomerServiceActivity
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class UserMoidfyDialogFragment : DialogFragment() {

    private var ivPermissionClose: ImageView? = null

    private var tvPermissionDesc: TextView? = null
    private var tvPermissionSubmit: TextView? = null
    private var tvPermissionMessage: TextView? = null
    private var tvPermissionCancel: TextView? = null

    companion object {

        /**
         * Takes no arguments, so everything the dialog shows comes from the layout.
         */
        fun newInstance(): UserMoidfyDialogFragment {
            return UserMoidfyDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.user_modify_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val wlp = window.attributes

        // ORing CENTER with itself is just CENTER, and WRAP_CONTENT sizes the window to its
        // content.
        wlp.gravity = Gravity.CENTER or Gravity.CENTER
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wlp

        ivPermissionClose = dialog.findViewById(R.id.ivPermissionClose)

        tvPermissionSubmit = dialog.findViewById(R.id.tvPermissionSubmit)
        tvPermissionMessage = dialog.findViewById(R.id.tvPermissionMessage)
        tvPermissionCancel = dialog.findViewById(R.id.tvPermissionCancel)
        tvPermissionDesc = dialog.findViewById(R.id.tvPermissionDesc)

        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Ignore repeated taps within 400 ms
        RxView.clicks(tvPermissionSubmit!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {

            dismiss()
            // Runs after dismiss(), unlike the upgrade dialog, which starts its activity first;
            // activity is passed without !!, so start receives whatever host the fragment has at
            // that moment.
            CustomerServiceActivity.start(activity, "cooperation")
        }

        // Cancel and the close icon each throttle separately and only dismiss.
        RxView.clicks(tvPermissionCancel!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }

        RxView.clicks(ivPermissionClose!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }
    }
}
