/*
 * Shows a centered dialog where the user picks one of three reasons for a failed authentication
 * and submits it. newInstance stores the auth id in the arguments, and onCreate reads it back.
 * onCreateDialog builds the window and looks up its views, and onActivityCreated wires the clicks
 * once those views exist. Tapping a row keeps its label text in mReason and swaps the icons so
 * only that row shows as checked. Submit passes the id and the chosen text to the listener set
 * through setOnAuthFailureResultListener.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.uis.user.listeners.FailureReasonCallback
import com.valvalio.weight.ToastUtils

class AuthFailureResultDialogFragment : DialogFragment() {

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
     * mAuthId is null if newInstance was given null; mReason stays null until a row is tapped.
     */
    private var mAuthId: String? = null
    private var mReason: String? = null
    /**
     * If this listener is never set, submit still dismisses but reports nothing.
     */
    private var mOnAuthFailureResultListener: FailureReasonCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAuthId = arguments?.getString(PARAM_ID)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The content comes from the dialog's
        // own layout, so views are found on the dialog rather than on a fragment view.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_auth_failure_result)
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        // Centered with wrap-content width, so the dialog takes the width of its layout rather
        // than the screen width.
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        // Tapping outside, like back, cancels the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true)

        rlReason1 = dialog.findViewById(R.id.rlReason1)
        rlReason2 = dialog.findViewById(R.id.rlReason2)
        rlReason3 = dialog.findViewById(R.id.rlReason3)

        ivResult1 = dialog.findViewById(R.id.ivResult1)
        ivResult2 = dialog.findViewById(R.id.ivResult2)
        ivResult3 = dialog.findViewById(R.id.ivResult3)

        tvSubmit = dialog.findViewById(R.id.btnSubmit)
        tvResult1 = dialog.findViewById(R.id.tvResult1)
        tvResult2 = dialog.findViewById(R.id.tvResult2)
        tvResult3 = dialog.findViewById(R.id.tvResult3)
        ivCloseIcon = dialog.findViewById(R.id.ivCloseIcon)

        dialog.setCancelable(true)
        return dialog
    }

    /**
     * Listeners are attached here because onCreateDialog has already filled the view fields; each
     * !! throws if the layout lacks that id.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvSubmit!!.setOnClickListener {
            // isEmpty treats both null (no row picked) and an empty label as no choice, so a toast
            // shows and the dialog stays open.
            if (TextUtils.isEmpty(mReason)) {
                ToastUtils.show("请选择认证未通过的原因")
            } else {
                // dismiss runs before the callback, so the listener is called while the dialog is
                // already closing.
                dismiss()
                mOnAuthFailureResultListener?.onFailureReason(mAuthId, mReason)
            }
        }
        rlReason1!!.setOnClickListener {
            // The reason sent is the row's visible label text, not an index.
            mReason = tvResult1!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
        }
        rlReason2!!.setOnClickListener{
            mReason = tvResult2!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
        }
        rlReason3!!.setOnClickListener{
            mReason = tvResult3!!.text.toString()
            ivResult1!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult2!!.setImageResource(R.drawable.icon_auth_failure_result_normal)
            ivResult3!!.setImageResource(R.drawable.icon_auth_failure_result_checked)
        }
        // The close icon dismisses without calling the listener.
        ivCloseIcon!!.setOnClickListener { dismiss() }
    }

    fun setOnAuthFailureResultListener(onAuthFailureResultListener: FailureReasonCallback?) {
        this.mOnAuthFailureResultListener = onAuthFailureResultListener
    }

    companion object {
        val PARAM_ID = "params_id"
        /**
         * For example, newInstance("42") puts "42" under "params_id", and onCreate reads it back
         * into mAuthId.
         */
        fun newInstance(authId: String?): AuthFailureResultDialogFragment {
            val args = Bundle()
            args.putString(PARAM_ID, authId)
            val fragment = AuthFailureResultDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
