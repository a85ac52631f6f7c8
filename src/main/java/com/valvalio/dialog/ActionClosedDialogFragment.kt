/*
 * Builds a centered, title-less dialog from a fixed layout, where both the close icon and the
 * submit text only dismiss it. The view references are looked up in onCreateDialog and wired up in
 * onActivityCreated, which the fragment lifecycle runs afterwards, so the non-null assertions
 * there depend on that order.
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
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import java.util.concurrent.TimeUnit

class ActionClosedDialogFragment : DialogFragment() {

    private var closeIcon: ImageView? = null
    private var submitButton: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity!!
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.action_closed_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val win = dialog.window!!
        val lp = win.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // The width wraps the content instead of stretching across the window, and the attributes
        // are assigned back to the window so the gravity and width changes take effect.
        win.attributes = lp

        closeIcon = dialog.findViewById(R.id.ivActionClose)
        submitButton = dialog.findViewById(R.id.tvActionSubmit)
        ButterKnife.bind(this, dialog)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst keeps the first click in each 400 ms window and drops the rest, so a quick
        // double tap dismisses only once; for example, taps at 0 ms and 250 ms produce one dismiss
        // call.
        RxView.clicks(closeIcon!!).throttleFirst(400L, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }

        submitButton!!.setOnClickListener { dismiss() }
    }


    fun show(manager: FragmentManager) {
        show(manager, "action_close")
    }

    companion object {

        fun newInstance(): ActionClosedDialogFragment {
            return ActionClosedDialogFragment()
        }
    }
}
