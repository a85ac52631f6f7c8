/*
 * Shows a centered tip dialog that takes no arguments. Its confirm button closes it and notifies
 * the host through OnIntegralLessTipListener.onIntegralLessTip, while the cancel button and close
 * icon only dismiss. onCreateDialog builds the window and finds the views, and onActivityCreated
 * attaches the click handlers afterwards. The listener must be set before the user taps confirm
 * for the host to be notified.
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

class IntegralLessTipFragment : DialogFragment() {


    private var ivClose: ImageView? = null
    private var tvConfirmAnonymity: TextView? = null
    private var tvCancelAnonymity: TextView? = null
    /**
     * Set only through setOnIntegralLessTipListener; while it is null, confirm just closes the
     * dialog.
     */
    private var mOnIntegralLessTipListener: OnIntegralLessTipListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        //去掉Dialog默认的Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //加载指定Dialog的布局
        dialog.setContentView(R.layout.integral_tip_dialog_fragment)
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
        ButterKnife.bind(this, dialog)
        // Overrides the earlier true, so outside touches are ignored and only back or a button
        // closes it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Unlike the other tip dialog, here confirm is the button that reports to the listener,
        // after dismissing.
        tvConfirmAnonymity!!.setOnClickListener {
            dismiss()
            mOnIntegralLessTipListener?.onIntegralLessTip()
        }
        tvCancelAnonymity!!.setOnClickListener {
            dismiss()
        }
        // throttleFirst lets one tap per 400 ms through, so a quick double tap calls dismiss once.
        RxView.clicks(ivClose!!)
                .throttleFirst(400.toLong(), TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(aVoid: Void?) {
                        dismiss()
                    }
                })
    }

    fun setOnIntegralLessTipListener(onIntegralLessTipListener: OnIntegralLessTipListener) {
        mOnIntegralLessTipListener = onIntegralLessTipListener
    }


    interface OnIntegralLessTipListener {
        fun onIntegralLessTip()
    }


    companion object {

        fun newInstance(): IntegralLessTipFragment {
            return IntegralLessTipFragment()
        }
    }
}
