/*
 * Shows a centered, title-less dialog with a submit text and a close icon, and both of them only
 * dismiss it. onCreateDialog adjusts the window and caches the two views. onActivityCreated, which
 * runs afterwards, subscribes to their clicks through RxBinding, so repeated taps are throttled.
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
import com.valvalio.R
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class InterestedDialogFragment : DialogFragment() {
    private var tvSubmit: TextView? = null

    private var ivClose: ImageView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.interest_dialog_fragment)

        dialog.setCanceledOnTouchOutside(true)

        val dialogWindow = dialog.window!!
        // The attributes are changed in place and then assigned back, so the window applies the
        // new gravity and width.
        val lp = dialogWindow.attributes

        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT

        dialogWindow.attributes = lp

        tvSubmit = dialog.findViewById(R.id.tvSubmit)

        ivClose = dialog.findViewById(R.id.ivClose)
        // This overrides the earlier setCanceledOnTouchOutside(true): an outside touch no longer
        // closes the dialog, while back still does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst lets through only the first click in each 400 ms window, so a quick double
        // tap calls dismiss once.
        RxView.clicks(tvSubmit!!).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe(object : Action1<Void> {

                override fun call(aVoid: Void?) {
                    dismiss()
                }
            })

        // The close icon gets the same throttle and the same dismiss action as the submit text.
        RxView.clicks(ivClose!!).throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe(object : Action1<Void> {

                override fun call(aVoid: Void?) {
                    dismiss()
                }
            })
    }

    companion object {

        fun newInstance(): InterestedDialogFragment {
            return InterestedDialogFragment()
        }
    }
}
