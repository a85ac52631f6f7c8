/*
 * Shows a dialog that asks for an impression label, shows an impression count with the number
 * highlighted, and reports the result to a listener. The count travels through the fragment
 * arguments: newInstance writes it and onCreate reads it. onCreateDialog inflates the layout and
 * caches the views, and onActivityCreated, which runs after it, wires the buttons and fills the
 * count text. The listener is held only in a field and is not saved in the arguments, so after the
 * fragment is recreated it is null and the button callbacks are skipped.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.ToastUtils

class EmbaCardAddEffectDialogFragment : DialogFragment() {
    private var rlCloseBtn: RelativeLayout? = null
    private var tvNegativeButton: TextView? = null
    private var tvPositiveButton: TextView? = null
    private var etEffectLabel: EditText? = null
    private var tvImpressionCount: TextView? = null
    /**
     * Null only when the fragment has no arguments; a Bundle without the key yields 0, which is
     * still shown.
     */
    private var mImpressionCount: Int? = null
    private var mOnEmbaCardAddEffectListener: OnEmbaCardAddEffectListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.emba_card_effect_add_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        tvNegativeButton = dialog.findViewById(R.id.tvNegativeButton)
        tvPositiveButton = dialog.findViewById(R.id.tvPositiveButton)
        rlCloseBtn = dialog.findViewById(R.id.rlCloseBtn)
        etEffectLabel = dialog.findViewById(R.id.etEffectLabel)
        tvImpressionCount = dialog.findViewById(R.id.tvImpressionCount)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImpressionCount = arguments?.getInt(PARAM_IMPRESSION_COUNT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The non-null assertions depend on onCreateDialog having already looked up these views.
        rlCloseBtn!!.setOnClickListener(View.OnClickListener { dismiss() })
        tvNegativeButton!!.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener sees it closing.
            dismiss()
            if (mOnEmbaCardAddEffectListener != null)
                mOnEmbaCardAddEffectListener!!.onNest()
        }
        mImpressionCount?.let {
            showImpressionCount(it)
        }
        // Assigning the array replaces any input filters declared in the layout.
        etEffectLabel!!.filters = arrayOf(ScreenUtils.DensityHelper.getInputFilter())
        tvPositiveButton!!.setOnClickListener {
            // TextUtils.isEmpty only checks for zero length, so whitespace-only text is accepted
            // and posted.
            if (TextUtils.isEmpty(etEffectLabel!!.text.toString())) {
                ToastUtils.show("请输入印象标签")
                return@setOnClickListener
            }
            dismiss()
            if (mOnEmbaCardAddEffectListener != null) mOnEmbaCardAddEffectListener!!.onPost(etEffectLabel!!.text.toString())
        }
    }

    /**
     * Builds the text as the left string, then the number, then the right string, with only the
     * number coloured; for a count of 12, the span covers indices 0 to 2 of "12".
     */
    private fun showImpressionCount(impressionCount: Int) {
        val countSSB = SpannableStringBuilder()
        countSSB.append(resources.getString(R.string.card_effect_add_label_left))
        val span = SpannableString(impressionCount.toString())
        val colorSpan = ForegroundColorSpan(Color.parseColor("#F36634"))
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the number uncoloured.
        span.setSpan(colorSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        countSSB.append(span)
        countSSB.append(resources.getString(R.string.card_effect_add_label_right))
        tvImpressionCount!!.text = countSSB
    }

    /**
     * Must be called before the user taps a button, or the taps only dismiss the dialog.
     */
    fun setOnEmbaCardAddEffectListener(onEmbaCardAddEffectListener: OnEmbaCardAddEffectListener) {
        mOnEmbaCardAddEffectListener = onEmbaCardAddEffectListener
    }

    fun show(fragmentManager: FragmentManager) {
        // The tag "add_effect" lets callers find this dialog again through the FragmentManager.
        show(fragmentManager, "add_effect")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val PARAM_IMPRESSION_COUNT = "impressionCount"
        /**
         * Use this instead of the constructor, so the count is in the arguments and survives
         * recreation.
         */
        fun newInstance(impressionCount: Int): EmbaCardAddEffectDialogFragment {
            val fragment = EmbaCardAddEffectDialogFragment()
            val args = Bundle()
            args.putInt(PARAM_IMPRESSION_COUNT, impressionCount)
            fragment.arguments = args
            return fragment
        }
    }
}
