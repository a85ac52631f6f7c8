/*
 * Shows a centered tip dialog whose text is built from an hour value and a cost integral passed to
 * newInstance. The values travel in the fragment arguments, are read back in onCreate, and are
 * formatted into the tip text in onActivityCreated. That method runs after onCreateDialog has
 * built the dialog and found its views. Only the cancel button reports to the host, through
 * OnInstancyTipMessageListener.onCancelPay; the confirm button and close icon just dismiss.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.valvalio.R
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class InstancyTipMessageDialogFragment : DialogFragment() {

    /**
     * Both stay null if the fragment was created without newInstance, since onCreate reads them
     * only from arguments.
     */
    private var mParamHour: String? = null
    private var mParamCostIntegral: String? = null
    private var ivClose: ImageView? = null
    private var tvConfirmAnonymity: TextView? = null
    private var tvCancelAnonymity: TextView? = null
    private var tvInstancyIntegralTip: TextView? = null

    private var mOnInstancyTipMessageListener: OnInstancyTipMessageListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParamHour = arguments?.getString(PARAM_HOUR)
        mParamCostIntegral = arguments?.getString(PARAM_COST_INTEGRAL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The views are looked up on this dialog, so they exist only after this method has run;
        // onActivityCreated depends on that order.
        val dialog = Dialog(activity, R.style.BottomDialog)
        //去掉Dialog默认的Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //加载指定Dialog的布局
        dialog.setContentView(R.layout.fragment_instancy_tip_message_dialog)
        //设置点击Dialog外部任意区域关闭Dialog
        dialog.setCanceledOnTouchOutside(true)
        //获取Dialog所在的窗体
        val dialogWindow = dialog.window!!
        //获得窗体的布局参数
        val lp = dialogWindow.attributes
        //设置Dialog在窗体中间显示，控制显示的位置
        lp.gravity = Gravity.CENTER
        //设置宽，布局会以此为基础进行宽度拉伸
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        //将布局参数设置给Dialog
        dialogWindow.attributes = lp
        //初始化视图控件

        ivClose = dialog.findViewById(R.id.ivClose)
        tvConfirmAnonymity = dialog.findViewById(R.id.tvConfirmAnonymity)
        tvCancelAnonymity = dialog.findViewById(R.id.tvCancelAnonymity)
        tvInstancyIntegralTip = dialog.findViewById(R.id.tvInstancyIntegralTip)

        ButterKnife.bind(this, dialog)
        // This later call overrides the earlier true: touches outside do not close the dialog,
        // while back still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! assumes the layout holds every looked-up id; a missing one throws here.
        tvConfirmAnonymity!!.setOnClickListener {
            dismiss()
        }
        tvCancelAnonymity!!.setOnClickListener {
            dismiss()
            // Dismisses first, then notifies; with no listener set, the tap only closes the
            // dialog.
            mOnInstancyTipMessageListener?.onCancelPay()
        }
        // The cost integral fills the first format argument and the hour the second.
        tvInstancyIntegralTip!!.text = getString(R.string.instancy_integral_tip, mParamCostIntegral, mParamHour)
        // Only the first tap in each 400 ms window reaches dismiss: taps at 0 and 300 ms give one
        // call, and a tap at 450 ms gives another.
        RxView.clicks(ivClose!!)
                .throttleFirst(400.toLong(), TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(aVoid: Void?) {
                        dismiss()
                    }
                })
    }

    fun setOnInstancyTipMessageListener(onInstancyTipMessageListener: OnInstancyTipMessageListener) {
        mOnInstancyTipMessageListener = onInstancyTipMessageListener
    }


    interface OnInstancyTipMessageListener {
        fun onCancelPay()
    }


    companion object {
        private val PARAM_HOUR = "hour"
        private val PARAM_COST_INTEGRAL = "costIntegral"

        fun newInstance(hour: String, costIntegral: String): InstancyTipMessageDialogFragment {
            val fragment = InstancyTipMessageDialogFragment()
            val args = Bundle()
            args.putString(PARAM_COST_INTEGRAL, costIntegral)
            args.putString(PARAM_HOUR, hour)
            fragment.arguments = args
            return fragment
        }
    }
}
