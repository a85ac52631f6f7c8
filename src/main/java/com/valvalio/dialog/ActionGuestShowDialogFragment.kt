/*
 * Shows a cancelable dialog with no title bar that displays a person's avatar, name and
 * description, all passed in as fragment arguments. newInstance puts the three strings in a
 * Bundle, and onCreate reads them back into fields. onCreateDialog inflates the layout and looks
 * up the views. onActivityCreated then fills those views and wires the close button. The view
 * fields are only assigned in onCreateDialog but are dereferenced with !! in onActivityCreated, so
 * the code relies on that lifecycle order.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.facebook.drawee.view.SimpleDraweeView

class ActionGuestShowDialogFragment : DialogFragment() {


    /**
     * Each view stays null until onCreateDialog looks it up; if an id is missing from the layout
     * the field stays null and the !! in onActivityCreated throws.
     */
    private var closeButton: RelativeLayout? = null
    private var avatarView: SimpleDraweeView? = null
    private var nameView: TextView? = null
    private var descView: TextView? = null

    /**
     * Read from the arguments in onCreate; each is null if newInstance was given null or the
     * fragment has no arguments.
     */
    private var professorName: String? = null
    private var professorAvatar: String? = null
    private var professorDesc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        professorName = arguments?.getString(PROFESSOR_NAME)
        professorAvatar = arguments?.getString(PROFESSOR_AVATAR)
        professorDesc = arguments?.getString(PROFESSOR_DESC)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.action_guest_show_fragment)
        // Besides the close button, a tap outside the dialog or the back key also dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        closeButton = dialog.findViewById(R.id.rlCloseBtn) as RelativeLayout?
        avatarView = dialog.findViewById(R.id.ivProfessorAvatar) as SimpleDraweeView?
        nameView = dialog.findViewById(R.id.tvProfessorName) as TextView?
        descView = dialog.findViewById(R.id.tvProfessorDesc) as TextView?
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        closeButton!!.setOnClickListener { dismiss() }
        // A null field falls back to an empty string, so a missing avatar or text leaves the view
        // blank instead of showing "null".
        avatarView!!.setImageURI(professorAvatar ?: "")
        nameView!!.text = professorName ?: ""
        descView!!.text = professorDesc ?: ""
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed tag, so this fragment can be looked up by that tag in the given
        // FragmentManager.
        this.show(fragmentManager, "integral_recharge")
    }

    companion object {
        private const val PROFESSOR_NAME = "professorName"
        private const val PROFESSOR_AVATAR = "professorAvatar"
        private const val PROFESSOR_DESC = "professorDesc"

        /**
         * The values travel in the argument Bundle so they are still there when the framework
         * recreates the fragment; nulls are stored as given.
         */
        fun newInstance(name: String?, avatar: String?, desc: String?): ActionGuestShowDialogFragment {
            val guestShowDialogFragment = ActionGuestShowDialogFragment()
            val bundle = Bundle()
            bundle.putString(PROFESSOR_NAME, name)
            bundle.putString(PROFESSOR_AVATAR, avatar)
            bundle.putString(PROFESSOR_DESC, desc)
            guestShowDialogFragment.arguments = bundle
            return guestShowDialogFragment
        }
    }
}
