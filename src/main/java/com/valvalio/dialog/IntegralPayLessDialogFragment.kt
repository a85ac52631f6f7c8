/*
 * Shows a dialog with a single payment choice and an optional title, and passes the tap to a
 * listener. newInstance puts the title in the arguments bundle, and onCreate reads it.
 * onCreateDialog builds the dialog and finds both views. onActivityCreated wires the click and
 * applies the title. Tapping dismisses the dialog and then calls onRouterPayment if a listener was
 * set.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.TextView
import com.valvalio.R

class IntegralPayLessDialogFragment : DialogFragment() {

    private var tvRouterPayment: TextView? = null
    private var tvTitle: TextView? = null


    private var mTitle: String? = null

    private var mIntegralLossConfirmListener: IntegralLossConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitle = arguments?.getString(PARAM_TITLE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.integral_pay_less_fragment)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        tvRouterPayment = dialog.findViewById(R.id.tvRouterPayment)
        tvTitle = dialog.findViewById(R.id.tvTitle)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The assertion depends on onCreateDialog having already set the field. Only the payment
        // route exists here, so onRouterIntegral is never called from this dialog.
        tvRouterPayment!!.setOnClickListener {
            dismiss()
            mIntegralLossConfirmListener?.onRouterPayment()
        }

        // With a null title, the view keeps whatever text the layout gives it.
        if (mTitle != null) {
            tvTitle!!.text = mTitle
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "integral_recharge")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    fun setVerifyCodeConfirmListener(mIntegralLossConfirmListener: IntegralLossConfirmListener) {
        this.mIntegralLossConfirmListener = mIntegralLossConfirmListener

    }

    companion object {
        private const val PARAM_TITLE = "title"


        fun newInstance(title: String?): IntegralPayLessDialogFragment {
            val fragment = IntegralPayLessDialogFragment()
            val args = Bundle()
            args.putString(PARAM_TITLE, title)
            fragment.arguments = args
            return fragment
        }


    }

}
