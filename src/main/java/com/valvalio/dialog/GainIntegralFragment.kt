/*
 * Shows a full-width dialog at the bottom of the screen that offers two ways to earn points:
 * sharing an invitation link or opening the help message list. onCreateDialog builds the window
 * and caches the views, and onActivityCreated then attaches the click handlers. Each action first
 * dismisses the dialog and then calls ToastUtil.showToast with a key before carrying out the
 * action.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.db.dao.UserDaoManager
import com.valvalio.uis.help.activitys.HelpMessageListActivity
import com.valvalio.utils.ShareHelper

class GainIntegralFragment : DialogFragment() {
    private var llInvitation: LinearLayout? = null
    private var llPublishHelp: LinearLayout? = null
    private var ivCloseIcon: ImageView? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_gain_integral)
        dialog.setCanceledOnTouchOutside(true)
        llInvitation = dialog.findViewById(R.id.llInvitation)
        llPublishHelp = dialog.findViewById(R.id.llPublishHelp)
        ivCloseIcon = dialog.findViewById(R.id.ivCloseIcon)
        //set dialog bottom
        val window: Window? = dialog.window
        // The non-null assertion assumes the dialog has a window. The gravity and width changes
        // only take effect once the attributes are assigned back.
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        llInvitation!!.setOnClickListener(View.OnClickListener {
            dismiss()
            doOnInvitation()
        })
        llPublishHelp!!.setOnClickListener(View.OnClickListener {
            dismiss()
            doOnPublishHelp()
        })
        // The close icon only dismisses the dialog and starts no action.
        ivCloseIcon!!.setOnClickListener(View.OnClickListener { dismiss() })
    }

    private fun doOnPublishHelp() {
        ToastUtil.showToast("MyCredits_mutual")
        HelpMessageListActivity.start(activity)
    }

    private fun doOnInvitation() {
        ToastUtil.showToast("MyCredits_invite")
        // This check guards the activity!! below. If the fragment is detached, nothing is shared.
        if (isAdded) {
            val user = UserDaoManager.getInstance().user
            // The share is skipped silently when no user is stored or the user's invitation URL is
            // empty.
            if (user != null && !TextUtils.isEmpty(user.invitationUrl)) {
                ShareHelper.shareWebLink(activity!!, user.invitationUrl, "找活动、找项目、找资金、找专家、发互助，来E盟", "找资源来E盟", "http://api.app.example/static/share_icon.png", 0)
            }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // The tag is the class's simple name, so callers can look up an open instance by it.
        super.show(fragmentManager, GainIntegralFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): GainIntegralFragment {
            return GainIntegralFragment()
        }
    }
}
