/*
 * Edits or creates an invoice header, meaning company name, tax number, address, phone, bank and
 * account, and posts it to the server. The bean arrives through the intent, or a new one is made
 * when none is given. Text watchers keep the save button's selected state in step with the six
 * fields. On save, the fields are validated and copied into the bean, which is sent as JSON
 * through UserRequest. The server message is then shown, an InvoiceChangedEvent is broadcast and
 * the screen closes.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserInvitationListBean
import com.valvalio.event.InvoiceChangedEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.weight.SimpleTextWatcher
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import org.greenrobot.eventbus.EventBus

class InvoiceEditActivity : BaseActivity() {

    /**
     * Null until handleIntent runs, and stays null in add mode until bindEventWithLayout replaces
     * it with a new bean, so the save handler can assume it is non-null.
     */
    private var invitation: UserInvitationListBean.UserInvoiceBean? = null

    override fun handleIntent() {
        // The extra is read under the same key that start writes; a missing or null extra leaves
        // invitation null, which selects add mode.
        invitation = intent.getSerializableExtra(PARAM_INVITATION) as UserInvitationListBean.UserInvoiceBean?
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_edit
    }

    override fun bindEventWithLayout() {
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // The watchers are registered before the fields are prefilled below, so each setText also
        // fires changeStates and an existing header shows a selected save button straight away.
        findViewById<EditText>(R.id.tvCompanyName).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }
        })
        findViewById<EditText>(R.id.tvInvitationCode).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }
        })
        findViewById<EditText>(R.id.tvCompanyAddress).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }

        })
        findViewById<EditText>(R.id.tvCompanyMobile).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }
        })
        findViewById<EditText>(R.id.tvOpenBank).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }
        })
        findViewById<EditText>(R.id.tvBankCode).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeStates()
            }
        })
        // Edit mode: any null property is shown as an empty field, and the default checkbox is
        // ticked only when defaultFlag equals 1.
        if (invitation != null) {
            findViewById<TitleLayout>(R.id.tvTitleLayout).setTitle("修改发票抬头")
            findViewById<EditText>(R.id.tvCompanyName).setText(invitation?.customerName ?: "")
            findViewById<EditText>(R.id.tvInvitationCode).setText(invitation?.taxNumber ?: "")
            findViewById<EditText>(R.id.tvCompanyAddress).setText(invitation?.address ?: "")
            findViewById<EditText>(R.id.tvCompanyMobile).setText(invitation?.mobile ?: "")
            findViewById<EditText>(R.id.tvOpenBank).setText(invitation?.depositBank ?: "")
            findViewById<EditText>(R.id.tvBankCode).setText(invitation?.bankAccount ?: "")
            findViewById<CheckBox>(R.id.ckbSetDefault).setChecked(invitation!!.defaultFlag == 1)
        } else {
            findViewById<TitleLayout>(R.id.tvTitleLayout).setTitle("添加发票抬头")
            // Add mode still needs a bean, because the save handler writes into it with non-null
            // assertions.
            invitation = UserInvitationListBean.UserInvoiceBean()
        }

        findViewById<TextView>(R.id.tvInvoiceSaveBtn).setOnClickListener {
            val customerNameEdit = findViewById<EditText>(R.id.tvCompanyName)
            // Fields are checked in a fixed order: name, tax number, address, mobile, bank,
            // account. Only the first empty one gets a toast. TextUtils.isEmpty does not trim, so
            // a field holding only spaces passes.
            if (TextUtils.isEmpty(customerNameEdit.text.toString())) {
                ToastUtils.show("请输入您的公司名称")
                return@setOnClickListener
            }

            val textTaxNumberEdit = findViewById<EditText>(R.id.tvInvitationCode)
            if (TextUtils.isEmpty(textTaxNumberEdit.text.toString())) {
                ToastUtils.show("请输入您的税号")
                return@setOnClickListener
            }

            val locationEdit = findViewById<EditText>(R.id.tvCompanyAddress)
            if (TextUtils.isEmpty(locationEdit.text.toString())) {
                ToastUtils.show("请输入您的公司地址")
                return@setOnClickListener
            }

            val mobileEdit = findViewById<EditText>(R.id.tvCompanyMobile)
            if (TextUtils.isEmpty(mobileEdit.text.toString())) {
                ToastUtils.show("请输入您的公司联系电话")
                return@setOnClickListener
            }

            val bankNameEdit = findViewById<EditText>(R.id.tvOpenBank)
            if (TextUtils.isEmpty(bankNameEdit.text.toString())) {
                ToastUtils.show("请输入您的开户银行")
                return@setOnClickListener
            }

            val bankCodeEdit = findViewById<EditText>(R.id.tvBankCode)
            if (TextUtils.isEmpty(bankCodeEdit.text.toString())) {
                ToastUtils.show("请输入您的银行账户")
                return@setOnClickListener
            }

            // Values are copied into the bean only after all six checks pass, so a rejected tap
            // leaves the bean unchanged.
            invitation!!.customerName = customerNameEdit.text.toString()
            invitation!!.taxNumber = textTaxNumberEdit.text.toString()
            invitation!!.mobile = mobileEdit.text.toString()
            invitation!!.address = locationEdit.text.toString()
            invitation!!.depositBank = bankNameEdit.text.toString()
            invitation!!.bankAccount = bankCodeEdit.text.toString()
            // The checkbox maps to the integer flag used when prefilling: 1 for checked, 0
            // otherwise.
            invitation!!.defaultFlag = if (findViewById<CheckBox>(R.id.ckbSetDefault).isChecked) 1 else 0

            showLoading2()
            // The whole bean is serialized, so in edit mode any properties this screen does not
            // show are sent back exactly as they arrived.
            val json = JSON.toJSONString(invitation)
            Logger.d(json)
            UserRequest.setUserInvoice(json, object : EmbaSubscriber<ResponseInfo>() {
                override fun onNext(response: ResponseInfo?) {
                    handleResponse(response)
                }

                // Hides the loading indicator opened before the request; handleResponse also hides
                // it after a response.
                override fun requestFinish() {
                    hideLoading2()
                }

                // Runs for any response delivered to onNext, whatever it contains. It shows the
                // response message, notifies subscribers through the default EventBus, and closes
                // the activity.
                fun handleResponse(response: ResponseInfo?) {
                    hideLoading2()
                    ToastUtils.show(response?.msg)
                    EventBus.getDefault().post(InvoiceChangedEvent())
                    finish()
                }
            })
        }
    }

    // The save button is highlighted only once every field has been filled in.
    private fun changeStates() {
        // Selection only changes how the button looks; the click listener runs its own checks, so
        // an unselected button can still be tapped and will then report the first empty field.
        findViewById<TextView>(R.id.tvInvoiceSaveBtn).setSelected(!TextUtils.isEmpty(findViewById<EditText>(R.id.tvCompanyName).text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.tvBankCode).text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.tvInvitationCode).text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.tvCompanyMobile).text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.tvCompanyAddress).text.toString())
                && !TextUtils.isEmpty(findViewById<EditText>(R.id.tvOpenBank).text.toString()))
    }

    companion object {
        /**
         * The one key shared by start, which writes the extra, and handleIntent, which reads it.
         */
        private const val PARAM_INVITATION = "invitation"

        /**
         * Passing null opens the screen in add mode, and passing an existing bean opens it in edit
         * mode with the fields prefilled.
         */
        fun start(context: Context, invitation: UserInvitationListBean.UserInvoiceBean?) {
            var bundle = Bundle()
            bundle.putSerializable(PARAM_INVITATION, invitation)
            startActivity2(context, InvoiceEditActivity::class.java, bundle)
        }
    }
}
