/*
 * Shows a cancelable confirmation dialog and runs a registered ActionCallback when the positive
 * button is pressed. The title is either a given tip message or a string resource formatted with a
 * user name. newInstance packs the name and an optional message into arguments, and onCreate reads
 * them back. onCreateDialog inflates the layout and finds the views, then onActivityCreated sets
 * the title and the button listeners. The callback lives only in a field and not in the arguments,
 * so an instance rebuilt from its arguments has no listener until setOnActionMgrListener is called
 * again.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R

/**
 * Confirmation dialog whose positive button runs an ActionCallback.
 */
class ActionMgrDialogFragment : DialogFragment() {

    /**
     * These are assigned in onCreateDialog and dereferenced with !! in onActivityCreated, which
     * must therefore run afterwards.
     */
    private var closeButton: RelativeLayout? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    private var titleView: TextView? = null


    private var userName: String? = null
    private var tipMessage: String? = null
    /**
     * Optional; while it is null the positive button only dismisses the dialog.
     */
    private var onActionMgrListener: ActionCallback? = null

    fun setOnActionMgrListener(onActionMgrListener: ActionCallback) {
        this.onActionMgrListener = onActionMgrListener
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.action_mgr_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        negativeButton = dialog.findViewById(R.id.tvNegativeButton) as TextView?
        positiveButton = dialog.findViewById(R.id.tvPositiveButton) as TextView?
        closeButton = dialog.findViewById(R.id.rlCloseBtn) as RelativeLayout?
        titleView = dialog.findViewById(R.id.tvTitle) as TextView?
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userName = arguments?.getString(USER_NAME)
        tipMessage = arguments?.getString(TIP_MESSAGE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        closeButton!!.setOnClickListener { dismiss() }
        // TextUtils.isEmpty treats null and "" the same. So when the single-argument newInstance
        // is used, or tipMessage is empty, the title is R.string.action_mgr_dialog formatted with
        // userName. A tipMessage of "Remove?" is shown exactly as given.
        if (TextUtils.isEmpty(tipMessage)) {
            titleView!!.text = resources.getString(R.string.action_mgr_dialog, userName)
        } else {
            titleView!!.text = tipMessage
        }

        // The negative button and the close button both just dismiss, without calling the
        // listener.
        negativeButton!!.setOnClickListener { dismiss() }
        positiveButton!!.setOnClickListener {
            // The dismiss is requested before the callback runs. The call is skipped when no
            // listener is set.
            dismiss()
            onActionMgrListener?.onAction()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed tag, so this fragment can be looked up by that tag in the given
        // FragmentManager.
        this.show(fragmentManager, "add_effect")
    }

    companion object {
        private const val USER_NAME = "userName"
        private const val TIP_MESSAGE = "tipMessage"

        /**
         * Leaves TIP_MESSAGE absent, so the title always comes from the formatted string resource.
         */
        fun newInstance(userName: String): ActionMgrDialogFragment {
            val bundle = Bundle()
            bundle.putString(USER_NAME, userName)
            val mgrDialogFragment = ActionMgrDialogFragment()
            mgrDialogFragment.arguments = bundle
            return mgrDialogFragment
        }

        /**
         * Either value may be null; a null or empty tipMessage falls back to the formatted title.
         */
        fun newInstance(userName: String?, tipMessage: String?): ActionMgrDialogFragment {
            val bundle = Bundle()
            bundle.putString(USER_NAME, userName)
            bundle.putString(TIP_MESSAGE, tipMessage)
            val mgrDialogFragment = ActionMgrDialogFragment()
            mgrDialogFragment.arguments = bundle
            return mgrDialogFragment
        }
    }
}
