/*
 * Shows a titled-free rounded dialog whose message comes from the argument stored by newInstance.
 * onCreate sets the style, onCreateView fills the layout, and every close passes through
 * onDismiss. There it calls the listener given to setOnCloseListener.
 */
package com.valvalio.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvalio.R

/**
 * 首次发布成功的提示：告诉用户内容已同步到哪里；关闭时（按钮或返回键）通知 OnDismissListener。
 */
class ShareSuccessDialog : DialogFragment() {

    private var listener: OnDismissListener? = null

    companion object {
        private const val PARAM_CONTENT = "content"

        fun newInstance(content: String?): ShareSuccessDialog {
            val dialog = ShareSuccessDialog()
            val args = Bundle()
            args.putString(PARAM_CONTENT, content)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it would not apply to the
        // window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogRadius10)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.share_success_dialog, container, false)
        // Null when the fragment was built without newInstance, which leaves the message empty.
        view.findViewById<TextView>(R.id.tvMessageContent).text = arguments?.getString(PARAM_CONTENT)
        // The confirm button only dismisses; onDismiss then notifies the listener.
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Null-safe: with no listener set, closing does nothing more.
        listener?.onDismiss()
    }

    fun setOnCloseListener(listener: OnDismissListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager) {
        // Fixed tag "share_success" for finding the fragment in the manager.
        show(manager, "share_success")
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
