/*
 * Shows a dialog with a user's invoice details (company name, tax number, mobile, address, deposit
 * bank and bank account), read from a serializable bean passed in through newInstance. onCreate
 * takes the bean out of the arguments, and onCreateDialog builds the window and looks up the text
 * views. onActivityCreated then fills those views and wires the clicks, so it relies on
 * onCreateDialog having run first. Null or empty values show the placeholder 暂无. Tapping the share
 * row dismisses the dialog and then calls the registered InvoiceTitleShareListener, if there is
 * one.
 */
package com.valvalio.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.UserinVitationBean
import com.valvalio.uis.user.listeners.InvoiceTitleShareListener

class InvoiceTitleDialogFragment : DialogFragment() {
    private var tvUserInvoiceTitle: TextView? = null
    private var tvMobileCode: TextView? = null
    private var tvUserCompany: TextView? = null
    private var tvCompanyAddress: TextView? = null
    private var tvOpenBank: TextView? = null
    private var tvBankCode: TextView? = null
    private var tvCancel: TextView? = null
    private var llInvoiceShare: LinearLayout? = null
    /**
     * Bean taken from the arguments in onCreate; it is null when newInstance was given null.
     */
    private var userInvoiceBean: UserinVitationBean? = null
    /**
     * Map from view id to found view, created lazily by findCachedView and emptied in
     * onDestroyView.
     */
    private var mViewCache: HashMap<Int,View?>? = null
    private var mInvoiceTitleShareListener: InvoiceTitleShareListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast uses a nullable type, so a missing bundle or key gives null instead of
        // throwing.
        userInvoiceBean = arguments?.getSerializable(PARAM_INVITATION_LIST) as UserinVitationBean?
         }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.MyDialogRadius10)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_invoice_title)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Views are looked up on the dialog rather than on a fragment view, because the layout is
        // set as the dialog's own content.
        tvCancel = dialog.findViewById(R.id.tvCancel)
        tvUserCompany = dialog.findViewById(R.id.tvUserCompany)
        tvUserInvoiceTitle = dialog.findViewById(R.id.tvUserInvoiceTitle)
        tvMobileCode = dialog.findViewById(R.id.tvMobileCode)
        tvCompanyAddress = dialog.findViewById(R.id.tvCompanyAddress)
        tvOpenBank = dialog.findViewById(R.id.tvOpenBank)
        tvBankCode = dialog.findViewById(R.id.tvBankCode)
        llInvoiceShare = dialog.findViewById(R.id.llInvoiceShare)
        val window = dialog.window!!
        val wl = window.attributes
        // Set after setContentView so the window wraps its content instead of using the style's
        // width; assigning attributes back applies the change.
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wl
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Cancel only closes the dialog and never reaches the share listener.
        tvCancel!!.setOnClickListener(  object :View.OnClickListener{
            override fun onClick(p0: View) {
                dismiss()
            }
        })
        // This local shadows the field with its nested userInvoice, so a null bean and a null
        // userInvoice both take the placeholder branch.
        val userInvoiceBean = userInvoiceBean?.userInvoice
        if (userInvoiceBean != null) {
            // Each value goes through showText, so each null or empty field falls back to 暂无 on
            // its own while the others still show their data.
            showText(tvUserCompany!!,userInvoiceBean.customerName)
             showText(tvUserInvoiceTitle!!,userInvoiceBean.taxNumber)
            showText(tvMobileCode!!,userInvoiceBean.mobile)
             showText(tvCompanyAddress!!,userInvoiceBean.address)
             showText(tvOpenBank!!,userInvoiceBean.depositBank)
             showText(tvBankCode!!,userInvoiceBean.bankAccount)
        }else{
            tvUserCompany!!.text="暂无"
            tvUserInvoiceTitle!!.text="暂无"
            tvMobileCode!!.text="暂无"
            tvCompanyAddress!!.text="暂无"
            tvOpenBank!!.text="暂无"
            tvBankCode!!.text="暂无"
        }
        llInvoiceShare!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                // Dismisses first and then notifies; with no listener set, the tap only closes the
                // dialog.
                dismiss()
                if (mInvoiceTitleShareListener != null) {
                    mInvoiceTitleShareListener!!.onInvoiceTitleShare()
                }
            }
        })
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either shows 暂无, while " " is shown
     * unchanged.
     */
    private fun showText( textView: TextView,content: String?) {
        if (!TextUtils.isEmpty(content)) {
            textView.text=content
        }else{
            textView.text="暂无"
        }
    }

    /**
     * Always uses the tag invoiceTitle, so every dialog shown this way is added under the same
     * tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager,"invoiceTitle")
    }

    fun setInvoiceTitleShareListener(invoiceTitleShareListener: InvoiceTitleShareListener?) {
        mInvoiceTitleShareListener=invoiceTitleShareListener
    }

    /**
     * Searches the fragment's own view (this.view), not the dialog's content, and returns null
     * when the fragment has no view. A found view is stored under its id. A stored null counts as
     * a miss, so that lookup is tried again on the next call.
     */
    fun findCachedView(i: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }
        var view: View? = mViewCache!!.get(i)
        if (view == null) {
            view = this.view
            if (view == null) {
                return null
            }
            view = view.findViewById(i)
            mViewCache!![i] = view
        }
        return view
    }
    fun clearViewCache() {
        if (mViewCache != null&&mViewCache!!.isNotEmpty()) {
            mViewCache!!.clear()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from a destroyed hierarchy being handed out later.
        clearViewCache()
    }

    companion object {
        private const val PARAM_INVITATION_LIST: String = "invitationList"

        /**
         * Null is accepted, and the dialog then shows 暂无 in every field.
         */
        fun newInstance(userInvoiceBean: UserinVitationBean?): InvoiceTitleDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(PARAM_INVITATION_LIST, userInvoiceBean)
            val fragment = InvoiceTitleDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
