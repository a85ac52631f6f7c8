/*
 * Shows a centred dialog with a points amount and a tip, both read from the arguments that
 * newInstance stores. onCreateDialog builds the dialog from those arguments. Every way of closing
 * the dialog passes through onDismiss, which then calls the listener set by setOnCloseListener.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.valvalio.R

/**
 * 获得积分的提示弹窗：积分数量和提示语，点击弹窗或外部关闭
 */
class IntegralDialog : DialogFragment() {

    /**
     * Set only through setOnCloseListener; stays null if none was set, and then closing notifies
     * no one.
     */
    private var mOnCloseListener: OnRewardDismissListener? = null

    companion object {

        private const val KEY_STYLE = "style"
        private const val KEY_INTEGRAL_NUM = "integralNum"
        private const val KEY_INTEGRAL_TIPS = "integralTips"

        /**
         * 弹窗默认的样式
         */
        val defaultStyle: Int
            get() = R.style.BottomDialog

        fun newInstance(style: Int, integralNum: String?, integralTips: String?): IntegralDialog {
            val dialog = IntegralDialog()
            val bundle = Bundle()
            bundle.putInt(KEY_STYLE, style)
            bundle.putString(KEY_INTEGRAL_NUM, integralNum)
            bundle.putString(KEY_INTEGRAL_TIPS, integralTips)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached; the style falls back to defaultStyle
        // when arguments is null and also when the key is absent.
        val dialog = Dialog(activity!!, arguments?.getInt(KEY_STYLE, defaultStyle) ?: defaultStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.integral_dialog)
        // Outside touches and the back key both cancel the dialog, and a cancelled dialog is
        // dismissed too, so onDismiss below runs in either case.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window!!
        val lp = window.attributes
        // Centred and as wide as its content, overriding what the window's style would set.
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // Without arguments both texts are set to null, which shows empty labels.
        dialog.findViewById<TextView>(R.id.tvRewardCount).text = arguments?.getString(KEY_INTEGRAL_NUM)
        dialog.findViewById<TextView>(R.id.tvMessageContent).text = arguments?.getString(KEY_INTEGRAL_TIPS)
        // A tap anywhere on the content closes it as well.
        dialog.findViewById<android.view.View>(R.id.llRoot).setOnClickListener { dismiss() }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismissal, for the tap, outside-touch and back-key paths
        // alike.
        mOnCloseListener?.onDismiss()
    }

    fun show(manager: FragmentManager) {
        // Fixed tag, so the fragment can be found again by "integral" in the manager.
        show(manager, "integral")
    }

    fun setOnCloseListener(listener: OnRewardDismissListener) {
        mOnCloseListener = listener
    }

    /**
     * 弹窗关闭
     */
    interface OnRewardDismissListener {
        fun onDismiss()
    }
}
