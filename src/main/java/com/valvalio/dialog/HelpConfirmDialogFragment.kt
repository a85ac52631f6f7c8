/*
 * Shows a cancelable confirm dialog whose message comes in through the fragment arguments, and
 * passes the user's button choice to an optional ConfirmDialogListener. newInstance stores the
 * text in the arguments bundle and onCreate reads it back. onCreateDialog builds the dialog and
 * looks up its views. onActivityCreated, which runs after that, fills in the message and wires the
 * clicks. A listener has to be set with setHelpConfirmListener before a button is pressed, or the
 * press only dismisses the dialog.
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

class HelpConfirmDialogFragment : DialogFragment() {

    companion object {
        private const val PARAM_CONTENT = "content"
        /**
         * The text is kept in the arguments bundle, so the message is still there when the
         * fragment is recreated; a null value just leaves the message view empty.
         */
        fun newInstance(context: String?) = HelpConfirmDialogFragment().apply {
            arguments = Bundle().apply { putString(PARAM_CONTENT, context) }
        }
    }

    private var messageView: TextView? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    private var closeButtonLayout: RelativeLayout? = null

    private var content: String? = null
    private var listener: ConfirmDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = arguments?.getString(PARAM_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.help_confirm_dialog_fragment)
        // A tap outside or the back key closes the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        messageView = dialog.findViewById(R.id.tvMessageContent)
        negativeButton = dialog.findViewById(R.id.tvNegativeButton)
        positiveButton = dialog.findViewById(R.id.tvPositiveButton)
        closeButtonLayout = dialog.findViewById(R.id.rlCloseBtn)
        return dialog
    }

    /**
     * The views were looked up in onCreateDialog, which runs before this, so the non-null
     * assertions rely on that order and on the layout containing each id.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        closeButtonLayout!!.setOnClickListener { dismiss() }
        messageView!!.text = content
        // Both buttons dismiss first and then notify; the close button only dismisses, so the
        // listener hears nothing from it.
        negativeButton!!.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        positiveButton!!.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setHelpConfirmListener(helpConfirmListener: ConfirmDialogListener) {
        this.listener = helpConfirmListener
    }

    /**
     * The fixed tag help_confirm lets callers find the shown dialog through the FragmentManager.
     */
    fun show(fragmentManager: FragmentManager) {
        this.show(fragmentManager, "help_confirm")
    }
}
