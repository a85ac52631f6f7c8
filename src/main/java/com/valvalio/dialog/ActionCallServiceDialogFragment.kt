/*
 * Shows a centered, title-less dialog with a close icon and a submit text that reports to a
 * listener. onCreateDialog builds the Dialog and looks up both views. onActivityCreated runs after
 * it and wires their clicks, so the views must be found by then or the !! calls throw. The
 * listener lives only in a field, so it is lost if the fragment is recreated.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import java.util.concurrent.TimeUnit

class ActionCallServiceDialogFragment : DialogFragment() {

    private var ivActionClose: ImageView? = null
    private var tvActionSubmit: TextView? = null

    private var mOnActionCallServiceListener: OnActionCallServiceListener? = null

    companion object {
        fun newInstance(): ActionCallServiceDialogFragment = ActionCallServiceDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.action_call_service_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window!!
        // The attributes are edited and then assigned back, so the window applies the new gravity
        // and width.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        ivActionClose = dialog.findViewById(R.id.ivActionClose)
        tvActionSubmit = dialog.findViewById(R.id.tvActionSubmit)

        // Binds any ButterKnife-annotated members against the dialog, in addition to the manual
        // lookups above.
        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst drops taps within 400 ms of the first, so a quick double tap calls dismiss
        // once.
        RxView.clicks(ivActionClose!!)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe { dismiss() }
        tvActionSubmit!!.setOnClickListener {
            // With no listener set, tapping submit does nothing and the dialog stays open.
            mOnActionCallServiceListener?.let { listener ->
                listener.onActionCallService()
                dismiss()
            }
        }
    }

    fun setOnActionCallServiceListener(listener: OnActionCallServiceListener?) {
        this.mOnActionCallServiceListener = listener
    }

    fun show(manager: FragmentManager) {
        // Shows under the fixed tag action_close, so a second call adds another instance rather
        // than replacing the first.
        this.show(manager, "action_close")
    }

}
