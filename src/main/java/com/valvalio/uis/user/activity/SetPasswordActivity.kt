/*
 * Sets a new password for a phone number and then sends the user back to login. Either start
 * overload puts the country code and number into the launch extras; handleIntent reads them back
 * into two fields, and submit sends them with the typed password through
 * UserRequest.resetPassword. Both validation checks must pass before the request goes out.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.valvalio.R
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserInformationBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ActivityStack
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils

/**
 * 设置新密码界面: after the verification code of a forgotten password was accepted, the user sets
 * a new password for the number and logs in again with it.
 */
class SetPasswordActivity : BaseActivity() {

    companion object {
        fun start(context: Context, countryCode: String, mobile: String) {
            val bundle = Bundle().apply {
                putString("countryCode", countryCode)
                putString("mobile", mobile)
            }
            startActivity2(context, SetPasswordActivity::class.java, bundle)
        }

        /**
         * From the settings: the new password is for the logged-in user's number.
         */
        fun start(context: Context, user: UserInformationBean?) {
            // A null user, or a null field, becomes an empty string, so both extras are always
            // present. For example, a user with a country code but a null mobile starts the screen
            // with that code and "" as the mobile.
            start(context, user?.countryCode ?: "", user?.mobile ?: "")
        }
    }

    /**
     * Filled by handleIntent from the launch extras; a missing extra leaves "". These values are
     * sent unchanged with the password.
     */
    private var mCountryCode: String = ""
    private var mMobile: String = ""

    override fun getLayoutId(): Int {
        return R.layout.user_set_password_activity
    }

    override fun handleIntent() {
        mCountryCode = intent.getStringExtra("countryCode") ?: ""
        mMobile = intent.getStringExtra("mobile") ?: ""
    }

    override fun bindEventWithLayout() {
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent { onBackPressed() }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener { submit() }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns. An empty new password
     * stops at the first check before any comparison. For example, "abc" and "abd" fail the second
     * check, and so does "abc" with an empty confirmation.
     */
    private fun submit() {
        val password = findViewById<EditText>(R.id.etNewPassword).text.toString()
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入新密码")
            return
        }
        if (password != findViewById<EditText>(R.id.etConfirmPassword).text.toString()) {
            ToastUtils.show("两次输入的密码不一致")
            return
        }
        // The loading view shown here is hidden in both onNext and requestFinish, so calling
        // hideLoading2 twice must be harmless.
        showLoading2()
        UserRequest.resetPassword(mCountryCode, mMobile, password, object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(responseInfo: ResponseInfo) {
                hideLoading2()
                ToastUtils.show("密码设置成功，请重新登录")
                // finishActivities runs before the login screen is started and before this
                // activity finishes. The login screen is launched from this activity's own
                // context.
                ActivityStack.getInstance().finishActivities()
                MultiLoginActivity.start(this@SetPasswordActivity)
                finish()
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }
}
