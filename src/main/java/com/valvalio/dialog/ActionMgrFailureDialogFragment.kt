/*
 * Shows a centered dialog where the user picks one of three failure reasons for an auth id and
 * submits it to a callback. The id goes into the fragment arguments in newInstance and is read
 * back in onCreate. onCreateDialog builds the window and looks up the views. onActivityCreated
 * then attaches the click handlers, which depend on those lookups having already run. The three
 * rows act as a single choice, because each tap overwrites the shared reason field and redraws all
 * three icons.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.uis.user.listeners.FailureReasonCallback
import com.valvalio.weight.ToastUtils

/**
 * 认证未通过的原因选择
 */
class ActionMgrFailureDialogFragment : DialogFragment() {

    private var rlReason1: RelativeLayout? = null
    private var rlReason2: RelativeLayout? = null
    private var rlReason3: RelativeLayout? = null

    private var ivResult1: ImageView? = null
    private var ivResult2: ImageView? = null
    private var ivResult3: ImageView? = null

    private var tvSubmit: TextView? = null
    private var tvResult1: TextView? = null
    private var tvResult2: TextView? = null
    private var tvResult3: TextView? = null
    private var ivCloseIcon: ImageView? = null

    /**
     * Copied from the arguments in onCreate and handed to the callback unchanged, so it stays null
     * if newInstance was given null.
     */
    private var authId: String? = null

    /**
     * Holds the label text of the last tapped row, not an index; it stays null until a row is
     * tapped, and that is what the submit check tests.
     */
    private var reason: String? = null

    /**
     * Optional; when it was never set, submitting a valid reason only dismisses the dialog.
     */
    private var listener: FailureReasonCallback? = null

    companion object {
        val PARAM_ID = "params_id"

        /**
         * The id is put into the arguments bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(authId: String?): ActionMgrFailureDialogFragment {
            val args = Bundle()
            args.putString(PARAM_ID, authId)

            val fragment = ActionMgrFailureDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            authId = args.getString(PARAM_ID)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_action_mgr_failure_result)

        // The window is adjusted after setContentView so that the centered gravity and
        // wrap-content width apply over the defaults of the BottomDialog style.
        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        dialog.setCanceledOnTouchOutside(true)

        rlReason1 = dialog.findViewById(R.id.rlReason1)
        rlReason2 = dialog.findViewById(R.id.rlReason2)
        rlReason3 = dialog.findViewById(R.id.rlReason3)

        ivResult1 = dialog.findViewById(R.id.ivResult1)
        ivResult2 = dialog.findViewById(R.id.ivResult2)
        ivResult3 = dialog.findViewById(R.id.ivResult3)

        tvSubmit = dialog.findViewById(R.id.tvSubmit)
        tvResult1 = dialog.findViewById(R.id.tvResult1)
        tvResult2 = dialog.findViewById(R.id.tvResult2)
        tvResult3 = dialog.findViewById(R.id.tvResult3)
        ivCloseIcon = dialog.findViewById(R.id.ivCloseIcon)

        dialog.setCancelable(true)
        return dialog
    }

    /**
     * Handlers are attached here using the view references that onCreateDialog already stored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvSubmit!!.setOnClickListener {
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.show("请选择认证未通过的原因")
            } else {
                // The dialog is dismissed first and the callback fires afterwards, receiving
                // authId and the chosen row's text.
                dismiss()

                if (listener != null) {
                    listener!!.onFailureReason(authId, reason)
                }
            }
        }

        // Each row handler sets reason to its own label, shows the checked icon on itself and the
        // normal icon on the other two. For example, tapping row 2 and then row 3 leaves reason as
        // row 3's text with only ivResult3 checked.
        rlReason1!!.setOnClickListener {
            reason = tvResult1!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
        }

        rlReason2!!.setOnClickListener {
            reason = tvResult2!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
        }

        rlReason3!!.setOnClickListener {
            reason = tvResult3!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
        }

        // Closing discards any selection without notifying the listener.
        ivCloseIcon!!.setOnClickListener {
            dismiss()
        }
    }

    fun setOnAuthFailureResultListener(onAuthFailureResultListener: FailureReasonCallback?) {
        this.listener = onAuthFailureResultListener
    }
}
