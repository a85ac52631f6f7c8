/*
 * Shows a centred image captcha dialog that displays a bitmap from CodeUtils and lets the user
 * refresh it. It calls SendVerifyCodeListener only when the typed text matches the code.
 * onCreateDialog sets up the window and looks up the views. onActivityCreated runs after it, loads
 * the first bitmap and attaches throttled click streams. refreshCode and submitCode both use the
 * shared codeUtils instance, so the code checked on submit comes from the same object that drew
 * the image on screen. The listener is supplied only through newInstance and held in a field.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.weight.CodeUtils
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class ImageVerifyCodeDialog : DialogFragment() {

    companion object {
        fun newInstance(sendVerifyCodeListener: SendVerifyCodeListener) =
                ImageVerifyCodeDialog().apply { this.sendVerifyCodeListener = sendVerifyCodeListener }
    }

    private var verifyCodeImage: ImageView? = null
    private var closeImage: ImageView? = null
    private var submitButton: TextView? = null
    private var codeInput: EditText? = null

    private var codeUtils: CodeUtils? = null
    private var sendVerifyCodeListener: SendVerifyCodeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_image_verify_code)
        dialog.setCanceledOnTouchOutside(true)
        // Overrides the window gravity and width so the dialog sits in the centre and is only as
        // wide as its content.
        dialog.window!!.run {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
        }
        verifyCodeImage = dialog.findViewById(R.id.ivVerifyCode)
        closeImage = dialog.findViewById(R.id.ivClose)
        submitButton = dialog.findViewById(R.id.tvVerifyCodeSubmit)
        codeInput = dialog.findViewById(R.id.dtVerifyCode)
        ButterKnife.bind(this, dialog)
        // This later call replaces the earlier true, so taps outside no longer close the dialog,
        // while the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A single shared CodeUtils instance is used, so the bitmap shown here and the code read
        // in submitCode come from the same object.
        codeUtils = CodeUtils.getInstance()
        codeUtils!!.getBitmap().let {
            verifyCodeImage!!.setImageBitmap(it)
        }

        // Clicks are throttled so repeated taps within 400 ms are ignored
        RxView.clicks(verifyCodeImage!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            refreshCode()
        }

        // Closing shows the LoginPage_image_close toast and dismisses the dialog without calling
        // the listener.
        RxView.clicks(closeImage!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            ToastUtil.showToast("LoginPage_image_close")
            dismiss()
        }

        RxView.clicks(submitButton!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            submitCode()
        }
    }

    /**
     * A new bitmap is drawn and the input is cleared, so text typed for the old image is not
     * checked against the new one.
     */
    private fun refreshCode() {
        codeUtils!!.getBitmap().let {
            verifyCodeImage!!.setImageBitmap(it)
            codeInput!!.text.clear()
        }
    }

    private fun submitCode() {
        ToastUtil.showToast("LoginPage_image_verification")
        val verifyCode = codeUtils!!.getCode()
        // The comparison ignores case, so input aB3x passes for code AB3X. On a match the dialog
        // closes before the listener fires. On a mismatch it stays open with an error toast and
        // the same image.
        if (verifyCode.equals(codeInput!!.text.toString(), true)) {
            dismiss()
            sendVerifyCodeListener?.sendVerifyCode()
        } else ToastUtils.show("验证码输入错误")
    }

    /**
     * Receives the callback only after a successful match, once the dialog has been dismissed.
     */
    interface SendVerifyCodeListener {
        fun sendVerifyCode()
    }
}
