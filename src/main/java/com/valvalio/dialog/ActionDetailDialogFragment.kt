/*
 * Shows a centered, title-less dialog with three tappable areas, each of which dismisses it and
 * reports one outcome for a stored list position to an ItemCallback. The position travels in the
 * arguments bundle from newInstance to onCreate, while the callback is set directly through
 * setOnActionAddListener. Views are found in onCreateDialog and wired in onActivityCreated, which
 * runs later.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import com.valvalio.R

class ActionDetailDialogFragment : DialogFragment() {

    private var subTitleLayout: FrameLayout? = null
    private var subImageLayout: FrameLayout? = null
    private var subDescLayout: FrameLayout? = null
    private var addCloseIcon: ImageView? = null
    private var onActionAddListener: ItemCallback? = null
    /**
     * Position of the item this dialog acts on, read in onCreate and passed unchanged to every
     * callback method.
     */
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // getInt also returns 0 when the key is missing, so a fragment built without newInstance
        // acts on position 0.
        position = bundle?.getInt("position") ?: 0

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity
        val dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.grant_authorization_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val win = dialog.window!!
        val lp = win.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        win.attributes = lp

        subTitleLayout = dialog.findViewById(R.id.flSubTitle)
        subImageLayout = dialog.findViewById(R.id.flSubImage)
        subDescLayout = dialog.findViewById(R.id.flSubDesc)
        addCloseIcon = dialog.findViewById(R.id.ivActionAddClose)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addCloseIcon!!.setOnClickListener { dismiss() }
        // Each area acts only when a callback is set; with none, a tap does nothing, not even
        // dismiss. The title area maps to onItemSelected, the image area to onItemRemoved and the
        // description area to onItemChanged.
        subTitleLayout!!.setOnClickListener {
            onActionAddListener?.run {
                dismiss()
                onItemSelected(position)
            }
        }
        subImageLayout!!.setOnClickListener {
            onActionAddListener?.run {
                dismiss()
                onItemRemoved(position)
            }
        }
        subDescLayout!!.setOnClickListener {
            onActionAddListener?.run {
                dismiss()
                onItemChanged(position)
            }
        }
    }


    fun setOnActionAddListener(onActionAddListener: ItemCallback) {
        this.onActionAddListener = onActionAddListener
    }


    companion object {
        /**
         * The position goes into the arguments Bundle rather than a field, so the framework keeps
         * it when it recreates the fragment.
         */
        fun newInstance(position: Int): ActionDetailDialogFragment {
            val args = Bundle()
            args.putInt("position", position)
            val fragment = ActionDetailDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
