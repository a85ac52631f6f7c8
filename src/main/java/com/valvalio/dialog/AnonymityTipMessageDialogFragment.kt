/*
 * Shows a centered anonymity tip dialog with close, confirm and cancel controls. onCreateDialog
 * builds the window and looks up the three views, and onActivityCreated then wires their clicks.
 * The cancel control is the only one that notifies the optional listener after dismissing. Confirm
 * and close only dismiss, and close taps go through an RxView throttle.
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
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding.view.RxView

/**
 * 匿名提示的信息
 */
class AnonymityTipMessageDialogFragment : DialogFragment() {

    private var ivClose: ImageView? = null
    private var tvConfirmAnonymity: TextView? = null
    private var tvCancelAnonymity: TextView? = null
    /**
     * Stays null unless setOnAnonymityTipMessageListener is called, and then cancel only
     * dismisses.
     */
    private var listener: OnAnonymityTipMessageListener? = null

    companion object {

        fun newInstance(): AnonymityTipMessageDialogFragment {
            return AnonymityTipMessageDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_anonymity_tip_message_dialog)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams

        ivClose = dialog.findViewById(R.id.ivClose)
        tvConfirmAnonymity = dialog.findViewById(R.id.tvConfirmAnonymity)
        tvCancelAnonymity = dialog.findViewById(R.id.tvCancelAnonymity)
        ButterKnife.bind(this, dialog)
        // This overrides the earlier setCanceledOnTouchOutside(true), so taps outside do not close
        // the dialog, while setCancelable(true) still lets the back key close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Confirm closes the dialog without calling the listener.
        tvConfirmAnonymity!!.setOnClickListener {
            dismiss()
        }
        // Cancel dismisses first and then calls onAnonymityTipMessage when a listener is set.
        tvCancelAnonymity!!.setOnClickListener {
            dismiss()

            if (listener != null) {
                listener!!.onAnonymityTipMessage()
            }
        }

        // close clicks are rate-limited to 400 ms
        RxView.clicks(ivClose!!)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { dismiss() }
    }

    fun setOnAnonymityTipMessageListener(onAnonymityTipMessageListener: OnAnonymityTipMessageListener) {
        this.listener = onAnonymityTipMessageListener
    }

    /**
     * Implemented by the host to react when the user picks the cancel option.
     */
    interface OnAnonymityTipMessageListener {
        fun onAnonymityTipMessage()
    }
}
