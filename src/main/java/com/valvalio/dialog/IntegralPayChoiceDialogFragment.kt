/*
 * Shows a cancelable dialog with no title bar and two tappable text views, and passes the user's
 * choice to a listener. onCreateDialog builds the dialog and looks up both views.
 * onActivityCreated runs after it and attaches click handlers. Each handler closes the dialog and
 * then calls onRouterIntegral or onRouterPayment. The listener is kept only in a field, so it must
 * be set through setVerifyCodeConfirmListener before a tap.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.TextView
import com.valvalio.R

class IntegralPayChoiceDialogFragment : DialogFragment() {

    private var tvRouterIntegral: TextView? = null
    private var tvRouterPayment: TextView? = null


    private var mIntegralLossConfirmListener: IntegralLossConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.integral_pay_choice_fragment)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        tvRouterIntegral = dialog.findViewById(R.id.tvRouterIntegral)
        tvRouterPayment = dialog.findViewById(R.id.tvRouterPayment)


        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The non-null assertion relies on onCreateDialog having already filled the field earlier
        // in the lifecycle. dismiss runs before the callback, so the dialog is already closing
        // when the listener reacts.
        tvRouterIntegral!!.setOnClickListener {
            dismiss()
            mIntegralLossConfirmListener?.onRouterIntegral()
        }
        tvRouterPayment!!.setOnClickListener {
            dismiss()
            mIntegralLossConfirmListener?.onRouterPayment()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "integral_recharge")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The listener is not stored in the arguments bundle. A recreated fragment therefore starts
     * with null here, and taps only dismiss until this is called again.
     */
    fun setVerifyCodeConfirmListener(mIntegralLossConfirmListener: IntegralLossConfirmListener) {
        this.mIntegralLossConfirmListener = mIntegralLossConfirmListener
    }

    companion object {
        fun newInstance(): IntegralPayChoiceDialogFragment {
            val fragment = IntegralPayChoiceDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
