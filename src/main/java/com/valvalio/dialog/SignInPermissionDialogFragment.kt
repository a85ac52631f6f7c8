/*
 * Shows a centered dialog with a message and three controls: submit opens UpgradeVipActivity,
 * while cancel and the close icon only dismiss. newInstance puts the message in the arguments
 * Bundle, and onCreate reads it back into permissionMsg. onCreateDialog then builds the window and
 * finds the views, and onActivityCreated sets the message text and wires the clicks. Because the
 * message lives in the arguments, a fragment the system re-creates still gets it.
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
import com.valvalio.base.BaseActivity
import com.valvalio.uis.user.activity.UpgradeVipActivity
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class SignInPermissionDialogFragment : DialogFragment() {

    private var ivPermissionClose: ImageView? = null

    private var tvPermissionSubmit: TextView? = null
    private var tvPermissionMessage: TextView? = null
    private var tvPermissionCancel: TextView? = null

    /**
     * Null when the arguments are missing or newInstance was given null; the message view then
     * shows empty text.
     */
    private var permissionMsg: String? = null

    companion object {
        private const val PARAM_PERMISSION_MSG = "permissionMsg"

        fun newInstance(permissionMsg: String?): SignInPermissionDialogFragment {
            val fragment = SignInPermissionDialogFragment()
            val args = Bundle()
            args.putString(PARAM_PERMISSION_MSG, permissionMsg)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments is null only when the fragment was built without newInstance, and then
        // permissionMsg stays null.
        permissionMsg = arguments?.getString(PARAM_PERMISSION_MSG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.signin_permission_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        val wlp = window.attributes

        // ORing CENTER with itself is just CENTER, and WRAP_CONTENT makes the window as wide as
        // its content.
        wlp.gravity = Gravity.CENTER or Gravity.CENTER
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wlp

        ivPermissionClose = dialog.findViewById(R.id.ivPermissionClose)

        tvPermissionSubmit = dialog.findViewById(R.id.tvPermissionSubmit)
        tvPermissionMessage = dialog.findViewById(R.id.tvPermissionMessage)
        tvPermissionCancel = dialog.findViewById(R.id.tvPermissionCancel)

        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // tvPermissionMessage was assigned in onCreateDialog, which runs earlier in the lifecycle,
        // so the !! holds as long as the layout has that id.
        tvPermissionMessage!!.text = permissionMsg

        // Ignore repeated taps within 400 ms
        RxView.clicks(tvPermissionSubmit!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {

            // This starts UpgradeVipActivity before dismissing, while `activity!!` is still attached.
            // throttleFirst lets the first tap through and drops any further taps for 400 ms, so
            // only one activity is launched.
            BaseActivity.startActivity3(activity!!, UpgradeVipActivity::class.java)
            dismiss()
        }

        // Cancel and the close icon each have their own 400 ms throttle and do nothing but
        // dismiss.
        RxView.clicks(tvPermissionCancel!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }

        RxView.clicks(ivPermissionClose!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }
    }
}
