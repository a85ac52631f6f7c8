/*
 * Shows a confirm dialog with two choices and a title line, and passes the choice to a listener.
 * newInstance stores a content string and an optional title in the arguments bundle, and onCreate
 * reads them back. onCreateDialog builds the dialog and finds the three views. onActivityCreated
 * then wires the clicks and fills the title. Each tap dismisses the dialog first, then calls
 * onRouterIntegral or onRouterPayment if a listener was set.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.TextView
import com.valvalio.R

class IntegralPayConfirmDialogFragment : DialogFragment() {

    private var tvRouterIntegral: TextView? = null
    private var tvRouterPayment: TextView? = null
    private var tvTitle: TextView? = null

    /**
     * Holds the text passed as newInstance's context argument, stored under the "content" key. It
     * is used only when no title was given.
     */
    private var mContext: String? = null

    private var mTitle: String?=null

    private var mIntegralLossConfirmListener: IntegralLossConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = arguments?.getString(PARAM_CONTEXT)
        mTitle = arguments?.getString(PARAM_TITLE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.integral_pay_confirm_fragment)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        tvRouterIntegral = dialog.findViewById(R.id.tvRouterIntegral)
        tvRouterPayment = dialog.findViewById(R.id.tvRouterPayment)
        tvTitle = dialog.findViewById(R.id.tvTitle)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvRouterIntegral!!.setOnClickListener {
            dismiss()
            mIntegralLossConfirmListener?.onRouterIntegral()
        }
        tvRouterPayment!!.setOnClickListener {
            dismiss()
            mIntegralLossConfirmListener?.onRouterPayment()
        }

        // A supplied title replaces the formatted text outright. Otherwise payment_integral_count
        // is formatted with mContext, so newInstance("120") shows that string filled in with 120.
        if(mTitle!=null){
            tvTitle!!.text = mTitle
        }else {
            tvTitle!!.text = getString(R.string.payment_integral_count, mContext)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "integral_recharge")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The listener is held only in this field, so it is lost if the fragment is recreated. It must
     * be set again before taps do more than dismiss.
     */
    fun setVerifyCodeConfirmListener(mIntegralLossConfirmListener: IntegralLossConfirmListener) {
        this.mIntegralLossConfirmListener = mIntegralLossConfirmListener
    }

    companion object {
        private const val PARAM_CONTEXT = "content"
        private const val PARAM_TITLE = "title"

        fun newInstance(context: String?): IntegralPayConfirmDialogFragment {
            val fragment = IntegralPayConfirmDialogFragment()
            val args = Bundle()
            args.putString(PARAM_CONTEXT, context)
            fragment.arguments = args
            return fragment
        }
        /**
         * Works like the one-argument form but also stores a title. A null title leaves that key
         * null, so onActivityCreated falls back to the formatted text.
         */
        fun newInstance(context: String?,title: String?): IntegralPayConfirmDialogFragment {
            val fragment = IntegralPayConfirmDialogFragment()
            val args = Bundle()
            args.putString(PARAM_CONTEXT, context)
            args.putString(PARAM_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

}
