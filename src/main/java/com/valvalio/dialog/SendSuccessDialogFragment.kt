/*
 * Shows a centered, title-less dialog with a close icon and a submit text from the
 * action_call_service layout. onCreateDialog builds the window and stores both views in fields,
 * and onActivityCreated, which runs after it, attaches the click handlers to those fields. The
 * close icon only dismisses. Submit calls the registered OnActionCallServiceListener and then
 * dismisses, so setOnActionCallServiceListener must be called before the user taps.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class SendSuccessDialogFragment : DialogFragment() {

    /**
     * Held only in this field and not in the arguments, so a fragment the system re-creates starts
     * with no listener.
     */
    private var mOnActionCallServiceListener: OnActionCallServiceListener? = null

    private var ivActionClose: ImageView? = null
    private var tvActionSubmit: TextView? = null

    companion object {

        fun newInstance(): SendSuccessDialogFragment {
            return SendSuccessDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(activity!!, R.style.BottomDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.action_call_service_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        val wlp = window.attributes
        // ORing CENTER with itself is just CENTER, and WRAP_CONTENT sizes the window to the
        // layout's width.
        wlp.gravity = Gravity.CENTER or Gravity.CENTER
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wlp

        ivActionClose = dialog.findViewById(R.id.ivActionClose)
        tvActionSubmit = dialog.findViewById(R.id.tvActionSubmit)

        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Ignore repeated taps within 400 ms
        RxView.clicks(ivActionClose!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            dismiss()
        }

        tvActionSubmit!!.setOnClickListener {

            // With no listener set, a tap does nothing and the dialog stays open; this handler has
            // no throttle, unlike the close icon.
            mOnActionCallServiceListener?.let {
                it.onActionCallService()
                dismiss()
            }
        }

    }

    fun setOnActionCallServiceListener(listener: OnActionCallServiceListener?) {
        mOnActionCallServiceListener = listener
    }

    fun show(manager: FragmentManager) {
        // Every show uses the same fixed tag, action_close.
        show(manager, "action_close")
    }
}
