/*
 * Shows a confirmation dialog with a message and three controls, each of which dismisses it; two
 * of them also forward the choice to a NotReceivedCodeDialogListener. newInstance passes the
 * message text through the arguments bundle, onCreate reads it, and onActivityCreated places it in
 * the view after onCreateDialog has found the views. Every control passes its own fixed key string
 * to ToastUtil.showToast.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil

class VerifyCodeConfirmDialogFragment : DialogFragment() {


    private var messageContent: TextView? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    private var closeBtn: RelativeLayout? = null

    private var verifyCodeConfirmListener: NotReceivedCodeDialogListener? = null
    /**
     * Message text from the arguments; it is null when none was given, which leaves the TextView
     * empty.
     */
    private var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        content = bundle?.getString(PARAM_CONTENT)

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.ios_style_confirm_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        messageContent = dialog.findViewById(R.id.tvMessageContent)
        negativeButton = dialog.findViewById(R.id.tvNegativeButton)
        positiveButton = dialog.findViewById(R.id.tvPositiveButton)
        closeBtn = dialog.findViewById(R.id.rlCloseBtn)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The close control only dismisses and never notifies the listener.
        closeBtn!!.setOnClickListener {
            ToastUtil.showToast("LoginPage_voice_close")
            dismiss()
        }

        messageContent!!.text = content

        // dismiss runs before the callback, so the dialog is already closing when onAgain runs;
        // without a listener, only the dismiss and showToast calls happen.
        negativeButton!!.setOnClickListener {
            dismiss()
            ToastUtil.showToast("LoginPage_voice_again")
            verifyCodeConfirmListener?.onAgain()
        }


        // Same order as the negative button, but this one forwards to onRequest.
        positiveButton!!.setOnClickListener {
            dismiss()
            ToastUtil.showToast("LoginPage_voice_request")
            verifyCodeConfirmListener?.onRequest()
        }
    }

    fun setVerifyCodeConfirmListener(verifyCodeConfirmListener: NotReceivedCodeDialogListener) {
        this.verifyCodeConfirmListener = verifyCodeConfirmListener
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "integral_recharge")
    }

    companion object {
        /**
         * newInstance and onCreate must both use this key for the message to arrive.
         */
        private const val PARAM_CONTENT = "content"
        fun newInstance(
            content: String?
        ): VerifyCodeConfirmDialogFragment {
            val fragment: VerifyCodeConfirmDialogFragment =
                VerifyCodeConfirmDialogFragment().also { fragment ->
                    fragment.arguments = Bundle().also { bundle ->
                        bundle.putString(PARAM_CONTENT, content)
                    }
                }
            return fragment
        }

    }
}
