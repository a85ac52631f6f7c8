/*
 * Shows a cancelable, untitled payment-choice dialog that carries one recharge bean. newInstance
 * puts the bean in the arguments Bundle, and onCreate reads it back. onCreateDialog builds the
 * dialog and finds its three clickable rows. onActivityCreated then attaches handlers that use
 * those views. Each payment row dismisses the dialog and passes the bean to whatever listener was
 * set.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valvalio.R
import com.valvalio.beans.AppConfigurationBean

/**
 * 积分充值
 */
class IntegralRechargeDialogFragment : DialogFragment() {

    companion object{

        private const val PARAM_RECHARGE = "recharge"

        /**
         * A null bean is stored as is and later read back as null.
         */
        fun newInstance(bean: AppConfigurationBean.IntegralRechargeBean?) : IntegralRechargeDialogFragment {
            val args = Bundle()
            args.putSerializable(PARAM_RECHARGE, bean)
            val fragment = IntegralRechargeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var rlCloseBtn : RelativeLayout? = null
    private var llWechatRecharge : LinearLayout? = null
    private var llAlipayRecharge : LinearLayout? = null

    private var integralRechargeBean : AppConfigurationBean.IntegralRechargeBean? = null
    private var mOnIntegralRechargeListener : OnIntegralRechargeListener ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast lets a missing argument give null instead of failing.
        integralRechargeBean = arguments?.getSerializable(PARAM_RECHARGE)
                as AppConfigurationBean.IntegralRechargeBean?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog{
        val dialog =  Dialog(activity,R.style.MyDialogRadius10);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.integral_recharge_fragment);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // These fields are dereferenced with !! in onActivityCreated, which relies on this method
        // having already run.
        rlCloseBtn = dialog.findViewById(R.id.rlCloseBtn)
        llWechatRecharge = dialog.findViewById(R.id.llWechatRecharge)
        llAlipayRecharge = dialog.findViewById(R.id.llAlipayRecharge)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        rlCloseBtn!!.setOnClickListener {
            dismiss()
        }

        llWechatRecharge!!.setOnClickListener {
            // The dialog is dismissed before the callback, and the listener receives the bean even
            // when it is null.
            dismiss()
            mOnIntegralRechargeListener?.onWechatRecharge(integralRechargeBean)
        }

        llAlipayRecharge!!.setOnClickListener {
            dismiss()
            mOnIntegralRechargeListener?.onAlipayRecharge(integralRechargeBean)
        }
    }

    fun show(fragmentManager: FragmentManager){
        // A fixed tag is used, so each shown instance is registered under the same tag.
        show(fragmentManager,"integral_recharge")
    }

    /**
     * Passing null clears the listener, so the payment rows then only dismiss the dialog.
     */
    fun setOnIntegralRechargeListener(onIntegralRechargeListener: OnIntegralRechargeListener?){
        mOnIntegralRechargeListener = onIntegralRechargeListener
    }
}
