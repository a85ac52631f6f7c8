/*
 * Lets the user edit a company's phone, address, email and website and save them to the server.
 * handleIntent stores four string extras, and bindEventWithLayout uses them to prefill the fields,
 * so the prefill depends on handleIntent running first. The confirm button checks the fields and
 * then calls updateCustomerContactWay. On a response, the activity returns the entered values to
 * the caller under the same four keys it read, with RESULT_OK, and closes.
 */
package com.valvalio.uis.user.activity

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils

class CompanyContactWayActivity : BaseActivity() {

    /**
     * These hold the launch extras and are only used for prefilling. Each one is null when its
     * extra is missing.
     */
    private var mParamMobile: String? = null
    private var mParamAddress: String? = null
    private var mParamEmail: String? = null
    private var mParamWebSite: String? = null

    override fun getLayoutId(): Int {
        return R.layout.company_contract_way_activity
    }

    /**
     * These keys match the ones written into the result intent in handleResponse, so a caller can
     * read the edited values back under the same names.
     */
    override fun handleIntent() {
        mParamMobile = intent.getStringExtra("mobile")
        mParamAddress = intent.getStringExtra("address")
        mParamEmail = intent.getStringExtra("email")
        mParamWebSite = intent.getStringExtra("website")
    }

    override fun bindEventWithLayout() {
        // A null or empty extra leaves the field with whatever text the layout gives it.
        if (!TextUtils.isEmpty(mParamMobile)) {
            findViewById<EditText>(R.id.dtContractMobile).setText(mParamMobile)
        }
        if (!TextUtils.isEmpty(mParamAddress)) {
            findViewById<EditText>(R.id.dtContractAddress).setText(mParamAddress)
        }
        if (!TextUtils.isEmpty(mParamEmail)) {
            findViewById<EditText>(R.id.dtContractEmail).setText(mParamEmail)
        }
        if (!TextUtils.isEmpty(mParamWebSite)) {
            findViewById<EditText>(R.id.editWebSite).setText(mParamWebSite)
        }
        // The left title action goes back without calling setResult, so the caller gets the
        // platform default RESULT_CANCELED.
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        // Assigning filters replaces the whole array, so any filters declared in the layout are
        // dropped and only the one from getInputFilter applies.
        val etMobile = findViewById<EditText>(R.id.dtContractMobile)
        etMobile.filters = arrayOf<InputFilter>(ScreenUtils.DensityHelper.getInputFilter())
        val etAddress = findViewById<EditText>(R.id.dtContractAddress)
        etAddress.filters = arrayOf<InputFilter>(ScreenUtils.DensityHelper.getInputFilter())
        val email = findViewById<EditText>(R.id.dtContractEmail)
        email.filters = arrayOf<InputFilter>(ScreenUtils.DensityHelper.getInputFilter())
        val webSite = findViewById<EditText>(R.id.editWebSite)
        webSite.filters = arrayOf<InputFilter>(ScreenUtils.DensityHelper.getInputFilter())

        // Checks run in field order and stop at the first failure with a single toast. An empty
        // address is reported even if the email is also bad, because the address check comes
        // first.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var etMobile = findViewById<EditText>(R.id.dtContractMobile)
                if (TextUtils.isEmpty(etMobile.text.toString())) {
                    ToastUtils.show("请输入联系电话")
                    return
                }
                var etAddress = findViewById<EditText>(R.id.dtContractAddress)
                if (TextUtils.isEmpty(etAddress.text.toString())) {
                    ToastUtils.show("请输入联系地址")
                    return
                }
                var email = findViewById<EditText>(R.id.dtContractEmail)
                if (TextUtils.isEmpty(email.text.toString())) {
                    ToastUtils.show("请输入邮箱")
                    return
                }
                email = findViewById(R.id.dtContractEmail)
                // The email must be non-empty and must also pass isValidEmail. The other fields
                // are only checked for being non-empty.
                if (!ScreenUtils.DensityHelper.isValidEmail(email.text.toString())) {
                    ToastUtils.show("输入的邮箱格式不正确")
                    return
                }
                val webSite = findViewById<EditText>(R.id.editWebSite)
                if (TextUtils.isEmpty(webSite.text.toString())) {
                    ToastUtils.show("请输入公司网址")
                    return
                }
                // This is reached only when all four checks pass.
                updateCustomerContactWay()
            }
        })

    }

    /**
     * 修改联系方式
     */
    private fun updateCustomerContactWay() {
        showLoading2()
        // The values sent are read from the fields at this moment, not from the mParam fields, so
        // the user's edits are what get saved.
        UserRequest.updateCustomerContactWay(findViewById<EditText>(R.id.dtContractMobile).text.toString(), findViewById<EditText>(R.id.dtContractAddress).text.toString(), findViewById<EditText>(R.id.dtContractEmail).text.toString(),
                findViewById<EditText>(R.id.editWebSite).text.toString(), object : EmbaSubscriber<ResponseInfo>() {
            override fun requestFinish() {
                hideLoading2()
            }

            override fun onNext(o: ResponseInfo) {
                handleResponse(o)
            }

            private fun handleResponse(responseInfo: ResponseInfo) {
                hideLoading2()
                ToastUtils.show(responseInfo.msg)

                // The result carries the current field text, which is the same as what was sent,
                // rather than anything from the response.
                val resultIntent = Intent()
                resultIntent.putExtra("mobile", findViewById<EditText>(R.id.dtContractMobile).text.toString())
                resultIntent.putExtra("address", findViewById<EditText>(R.id.dtContractAddress).text.toString())
                resultIntent.putExtra("email", findViewById<EditText>(R.id.dtContractEmail).text.toString())
                resultIntent.putExtra("website", findViewById<EditText>(R.id.editWebSite).text.toString())
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }

        })
    }
}
