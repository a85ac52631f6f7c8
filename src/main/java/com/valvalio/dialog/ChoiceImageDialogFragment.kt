/*
 * Offers a centered, cancelable dialog with two choices, taking a photo or picking an image, and
 * reports the choice to a listener set through setOnImageChoiceListener. onCreateDialog inflates
 * the layout and finds the two text views. onActivityCreated, which runs after it, attaches click
 * handlers that dismiss first and then call the listener.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R

class ChoiceImageDialogFragment : DialogFragment() {

    private var tvTakePhoto: TextView? = null
    private var tvChoiceImage: TextView? = null
    /**
     * Optional: when unset, clicks still dismiss but nobody is notified. It is a plain field, not
     * kept in arguments, so a fragment recreated by the system has no listener until one is set
     * again.
     */
    private var mOnImageChoiceListener: OnImageChoiceListener? = null

    companion object {

        fun newInstance(): ChoiceImageDialogFragment {
            return ChoiceImageDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.image_choice)
        val window = dialog.window!!

        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        tvTakePhoto = dialog.findViewById(R.id.tvTakePhoto) as TextView?
        tvChoiceImage = dialog.findViewById(R.id.tvChoiceImage) as TextView?
        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each handler dismisses before notifying, so the listener is called after the dialog has
        // already been asked to close.
        tvTakePhoto!!.setOnClickListener {
            dismiss()
            mOnImageChoiceListener?.onTakePhoto()
        }
        tvChoiceImage!!.setOnClickListener {
            dismiss()
            mOnImageChoiceListener?.onChoiceImage()
        }
    }

    fun setOnImageChoiceListener(onImageChoiceListener: OnImageChoiceListener) {
        this.mOnImageChoiceListener = onImageChoiceListener
    }

    interface OnImageChoiceListener {
        fun onTakePhoto()
        fun onChoiceImage()
    }
}
