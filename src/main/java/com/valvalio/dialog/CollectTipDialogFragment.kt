/*
 * Shows a centered, cancelable tip dialog whose submit text and close icon both just dismiss it,
 * so no result reaches the caller. onCreateDialog inflates the layout and finds both views.
 * onActivityCreated, which runs afterward, attaches click handlers throttled to one per 400 ms.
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
import java.util.concurrent.TimeUnit

class CollectTipDialogFragment : DialogFragment() {

    private var tvSubmit: TextView? = null
    private var ivClose: ImageView? = null

    companion object {

        fun newInstance(): CollectTipDialogFragment {
            val frag = CollectTipDialogFragment()
            return frag
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_collection_tip_dialog)
        dialog.setCanceledOnTouchOutside(true)
        // Both lookups give null if the layout lacks the id, and the !! in onActivityCreated then
        // turns that into a NullPointerException.
        tvSubmit = dialog.findViewById(R.id.tvTipSubmit) as TextView?
        ivClose = dialog.findViewById(R.id.ivClose) as ImageView?
        val window = dialog.window!!

        // CENTER gravity with WRAP_CONTENT width keeps the dialog sized to its content in the
        // middle of the screen.
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst keeps the first tap and ignores taps in the next 400 ms. Taps at 0 and 200
        // ms therefore make a single dismiss call.
        RxView.clicks(tvSubmit!!)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }
        RxView.clicks(ivClose!!)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }
    }
}
