/*
 * Shows a rounded, title-less dialog whose close button and positive button both only dismiss it,
 * with no result passed back. onCreateDialog inflates the layout and finds both buttons, and
 * onActivityCreated then attaches the click handlers. newInstance creates it with empty arguments,
 * and show(FragmentManager) adds it under a fixed tag.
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

/**
 * Effect Question
 */
class EffectAddConfirmDialogFragment : DialogFragment() {

    private var rlCloseBtn: RelativeLayout? = null
    private var tvPositiveButton: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = Dialog(activity, R.style.MyDialogRadius10)
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(R.layout.effect_add_confirm_dialog_fragment)
        dlg.setCanceledOnTouchOutside(true)
        // Both the back key and a touch outside the dialog dismiss it.
        dlg.setCancelable(true)

        tvPositiveButton = dlg.findViewById(R.id.tvPositiveButton)
        rlCloseBtn = dlg.findViewById(R.id.rlCloseBtn)

        return dlg
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //close button
        rlCloseBtn!!.setOnClickListener {
            dismiss()
        }

        // Behaves the same as the close button; no listener is notified.
        tvPositiveButton!!.setOnClickListener{
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(fragmentManager: FragmentManager){
        // The fixed tag "help_confirm" lets callers find this dialog with findFragmentByTag.
        show(fragmentManager, "help_confirm")
    }

    companion object {
        fun newInstance(): EffectAddConfirmDialogFragment {
            val f = EffectAddConfirmDialogFragment()
            val args = Bundle()
            // The empty Bundle means arguments is non-null after creation.
            f.arguments = args
            return f
        }

    }
}
