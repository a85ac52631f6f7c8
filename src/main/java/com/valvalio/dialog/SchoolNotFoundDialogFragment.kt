/*
 * Asks the user to type a business school name in a centred dialog and hands the non-empty text to
 * a listener registered by the caller. onCreateDialog inflates the layout and finds the input,
 * confirm, cancel and close views. onActivityCreated then attaches click handlers to them. Confirm
 * validates and reports the name, while cancel and close only dismiss.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.valvalio.R
import com.valvalio.weight.ToastUtils

class SchoolNotFoundDialogFragment : DialogFragment() {

    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var ivClose: ImageView? = null
    private var etSchoolName: EditText? = null
    /**
     * Optional; when no listener is set, confirm still dismisses but the typed name is not passed
     * anywhere.
     */
    private var mOnSchoolDialogConfirmListener: OnSchoolDialogConfirmListener? =
            null

    interface OnSchoolDialogConfirmListener {
        fun onConfirm(s: String)
    }

    /**
     * The listener lives only in this field, so a fragment recreated by the system starts without
     * one until this is called again.
     */
    fun setOnSchoolDialogConfirmListener(onSchoolDialogConfirmListener: OnSchoolDialogConfirmListener) {
        mOnSchoolDialogConfirmListener = onSchoolDialogConfirmListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_emba_school_not_found)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        etSchoolName = dialog.findViewById(R.id.etSchoolName)
        tvConfirm = dialog.findViewById(R.id.tvConfirm)
        tvCancel = dialog.findViewById(R.id.tvCancel)
        ivClose = dialog.findViewById(R.id.ivClose)
        // This later call overrides the one above, so taps outside do not close the dialog, while
        // the back key still does through setCancelable(true).
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvConfirm!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty field shows a toast and keeps the dialog open; text of only spaces
                // counts as non-empty and is passed on.
                if (TextUtils.isEmpty(etSchoolName!!.getText().toString()))
                    ToastUtils.show("请输入商学院名称")
                else {
                    // The listener runs before dismiss, with the text read again from the field.
                    mOnSchoolDialogConfirmListener?.onConfirm(etSchoolName!!.getText().toString())
                    dismiss()
                }
            }
        })
        tvCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        ivClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
