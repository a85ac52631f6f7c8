/*
 * Shows a centred dialog with a mobile number passed in through newInstance. Tapping the number
 * dismisses the dialog and then notifies an OnPhoneCallListener, if one is set. onCreate reads the
 * number from the arguments, and onCreateDialog builds the window and finds the close icon and two
 * text views. onActivityCreated fills and wires those views, so it relies on onCreateDialog having
 * run first. The cancel text and the close icon only dismiss, and close-icon taps are throttled
 * through RxView.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class PhoneCallDialogFragment : DialogFragment() {
    /**
     * Read from the arguments in onCreate; when it is null, the confirm view is given null text
     * and shows nothing.
     */
    private var mobile : String? = null
    private var mViewCache: HashMap<Int,View?>? = null
    private var ivClose: ImageView? = null
    private var mOnPhoneCallListener: OnPhoneCallListener? = null
    private var tvConfirmAnonymity: TextView? = null
    private var tvCancelAnonymity: TextView? = null
    /**
     * Called only after a tap on the number, once the dialog has been dismissed.
     */
    interface OnPhoneCallListener {
        fun onPhoneCall()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_phone_call_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        //设置弹出窗口位置
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        ivClose = dialog.findViewById(R.id.ivClose)
        tvConfirmAnonymity = dialog.findViewById(R.id.tvConfirmAnonymity)
        tvCancelAnonymity = dialog.findViewById(R.id.tvCancelAnonymity)

        ButterKnife.bind(this, dialog)
        // This later call overrides the earlier setCanceledOnTouchOutside(true), so outside taps
        // do not close the dialog, while back still cancels it through setCancelable(true).
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mobile=arguments?.getString("mobile")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The number itself is the confirm control: it shows the mobile, and tapping it triggers
        // the call callback.
        tvConfirmAnonymity!!.text=mobile
        tvConfirmAnonymity!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                dismiss()
                // Safe call: with no listener registered, the tap only closes the dialog.
                mOnPhoneCallListener?.onPhoneCall()
            }
        })
        tvCancelAnonymity!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                dismiss()
            }
        })
        //点击关闭图标关闭弹窗
        RxView.clicks(ivClose!!)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void> {
                    // throttleFirst passes only the first tap in each 400 ms window, so taps at 0,
                    // 150 and 390 ms give one call here and a tap at 450 ms gives another.
                    override fun call(p0: Void?) {
                        dismiss()
                    }

                })
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnPhoneCallListener(onPhoneCallListener: OnPhoneCallListener) {
        mOnPhoneCallListener=onPhoneCallListener
    }

    /**
     * Same lookup as the invoice dialog: it searches this.view, returns null without one, and
     * retries ids whose stored result is null.
     */
    fun findCachedView(i: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view: View? = mViewCache!!.get(i)
        if (view == null) {
            view = this.view
            if (view == null) {
                return null
            }
            view = view.findViewById(i)
            mViewCache!![i] = view
        }
        return view
    }
    fun clearViewCache() {
        if (mViewCache != null&&mViewCache!!.isNotEmpty()) {
            mViewCache!!.clear()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the view so cached lookups from the old hierarchy are not returned.
        clearViewCache()
    }
    companion object {
        /**
         * The number is stored under the key mobile, which is the same key onCreate reads.
         */
        fun newInstance(mobile: String?): PhoneCallDialogFragment {
            val fragment = PhoneCallDialogFragment()
            val bundle = Bundle()
            bundle.putString("mobile",mobile)
            fragment.arguments = bundle
            return fragment
        }
    }
}
