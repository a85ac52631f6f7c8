/*
 * Shows a centred, title-less dialog that draws a QR code from a string passed in the fragment
 * arguments, plus a close button. newInstance stores the string in a Bundle, and onCreate reads it
 * back. onCreateDialog builds the window and looks up both image views. onActivityCreated, which
 * the fragment lifecycle calls after onCreateDialog, wires the close click and renders the bitmap.
 * The non-null assertions there depend on that order.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import butterknife.ButterKnife
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import java.util.concurrent.TimeUnit

class QrCardDialogFragment : DialogFragment() {

    private var ivQRCodeClose: ImageView? = null
    private var ivQRCode: ImageView? = null
    private var mQRCodeString: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing or newInstance was given null; the value goes
        // unchanged to the encoder.
        mQRCodeString = arguments?.getString(PARAM_QR_STRING)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.qr_card_dialog_fragment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        ivQRCodeClose = dialog.findViewById(R.id.ivQRCodeClose)
        ivQRCode = dialog.findViewById(R.id.ivQRCode)
        // Runs after the two views are found by hand, binding the fragment against the dialog's
        // view tree.
        ButterKnife.bind(this, dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // throttleFirst lets only the first click in each 400 ms window through, so taps at 0 ms
        // and 150 ms call dismiss once.
        RxView.clicks(ivQRCodeClose!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe { dismiss() }
        // Encodes a 400 by 400 pixel bitmap and passes the launcher icon, decoded from resources,
        // as the last argument.
        val bitmap = org.chris.zxing.library.QRCodeEncoder.createQRCode(mQRCodeString, 400, 400, BitmapFactory
                .decodeResource(resources, R.drawable.ic_launcher))
        ivQRCode!!.setImageBitmap(bitmap)
    }

    fun show(manager: FragmentManager) {
        show(manager, "qr_code")
    }

    companion object {
        private const val PARAM_QR_STRING = "qr_string"

        /**
         * The string is kept in the arguments Bundle rather than a field, so onCreate can read it
         * back when the fragment is recreated from that Bundle.
         */
        fun newInstance(qrString: String?): QrCardDialogFragment {
            val fragment = QrCardDialogFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_QR_STRING, qrString)
            fragment.arguments = bundle
            return fragment
        }
    }
}
