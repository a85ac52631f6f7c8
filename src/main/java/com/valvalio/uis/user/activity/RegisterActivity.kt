/*
 * Runs a sign-up screen where the user enters a phone number, asks for a one-time code, and
 * submits number and code to open the WeChat binding screen. Clicks on the code, next and
 * country-code views are throttled and lead to getRandomCode, validateRequestParams or the country
 * dialog. Code requests go through sendVerifyCode. On success, setVerifyCodeSuccess starts the
 * countdown and saves two per-number flags from the response. The next request reads those flags
 * to choose between an image check, a not-received confirm dialog or a direct send.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.dialog.CountryCodeDialogFragment
import com.valvalio.dialog.ImageVerifyCodeDialog
import com.valvalio.dialog.NotReceivedCodeDialogListener
import com.valvalio.dialog.VerifyCodeConfirmDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.commons.EmbaWebkitActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.ColorClickableSpan
import com.valvalio.utils.CountDownTimer
import com.valvalio.utils.KeyboardUtils
import com.valvalio.utils.SPUtils
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import rx.functions.Action1
import kotlinx.android.synthetic.main.user_register_activity.*
import java.util.concurrent.TimeUnit

class RegisterActivity : BaseActivity() ,CountryCodeDialogFragment.OnConfirmListener {

    companion object {
        fun start(launcherActivity: Context) {
            BaseActivity.startActivity3(launcherActivity, RegisterActivity::class.java)
        }
    }

    /**
     * Set up in bindEventWithLayout and controllerCountDownTimer. Reading any of these three
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mCountDownTimer: CountDownTimer
    private lateinit var mCountryCodeDialogFragment: CountryCodeDialogFragment
    private lateinit var mImageVerifyCodeDialog: ImageVerifyCodeDialog
    private var mobile:String?=null
    /**
     * Last country code applied from the dialog, starting at +86. onConfirm compares against it so
     * that picking the same code keeps the typed input.
     */
    private var mPreCountryCode="+86"

    override fun getLayoutId(): Int = R.layout.user_register_activity

    /**
     * The extra may be missing, so mobile can stay null. bindEventWithLayout only pre-fills the
     * field when it is non-empty.
     */
    override fun handleIntent() {
        mobile = intent.getStringExtra("mobile")
    }

    override fun bindEventWithLayout() {
        //back事件
        tvTitleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        //用户协议文字
        buildUserAgreement()
        if (!TextUtils.isEmpty(mobile)) {
            etUserMobile.setText(mobile)
            // Puts the cursor after the pre-filled number. Here mobile is known non-empty, so the
            // !! cannot fail.
            etUserMobile.setSelection(mobile!!.length)
        }
        ActivityStack.getInstance().addActivity(this)

        //国家代码
        mCountryCodeDialogFragment= CountryCodeDialogFragment()
        mCountryCodeDialogFragment.setOnConfirmListener(this)
        //获取验证码
        RxView.clicks(tvVerifyCode).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(object : Action1<Any?>{
            override fun call(t: Any?) {
                ToastUtil.showToast("RegisterPage_requestVerificationCode")
                getRandomCode()
            }
        })

        //登录
        RxView.clicks(tvRegisterNext).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(object : Action1<Any?>{
            override fun call(t: Any?) {
                ToastUtil.showToast("RegisterPage_next")
                validateRequestParams()
            }
        })

        //选择国家代码
        RxView.clicks(tvCountryCode).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(object : Action1<Any?>{
            override fun call(t: Any?) {
                mCountryCodeDialogFragment.show(supportFragmentManager,"country")
            }
        })
        //图像验证码接口验证
        mImageVerifyCodeDialog= ImageVerifyCodeDialog.newInstance(object : ImageVerifyCodeDialog.SendVerifyCodeListener{
            override fun sendVerifyCode() {
                if (SPUtils.getString("verify_code_voice&" + etUserMobile.text.toString()) == "1") {
                    var confirmDialog= VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                    confirmDialog.show(supportFragmentManager)
                    confirmDialog.setVerifyCodeConfirmListener(object:NotReceivedCodeDialogListener{
                        override fun onAgain() {
                            sendVerifyCode("12", "10")
                        }
                        override fun onRequest() {
                            sendVerifyCode("12", "15")
                        }
                    })
                } else {
                    sendVerifyCode("12", "10")
                }
            }
        })
        //初始化倒计时
        controllerCountDownTimer()

    }

    //控制倒计时回调
    private fun controllerCountDownTimer() {
        // onTick shows the remaining value in the button label. onFinish restores the label and
        // re-enables the button, which setVerifyCodeSuccess disables.
        mCountDownTimer=CountDownTimer(this,object: CountDownTimer.TickListener{
            override fun onTick(millisUntilFinished: Long) {
                tvVerifyCode.text=getString(R.string.login_verify_time,millisUntilFinished.toString())
            }
            override fun onFinish() {
                tvVerifyCode.text=getString(R.string.get_verify_code)
                tvVerifyCode.isEnabled=true
            }
        })
    }

    /**
     * 调用验证码登录接口
     * 成功->跳转到绑定微信页面
     */
    private fun validateRequestParams() {
        MobclickAgent.onEvent(this, "登陆_登陆按钮")
        // Both fields must be non-empty before the request. Format is only checked when a code is
        // requested, not here.
        if (TextUtils.isEmpty(etUserMobile.text.toString())){
            ToastUtils.show(getString(R.string.input_mobile));
            return
        }
        if (TextUtils.isEmpty(etRandomCode.text.toString())){
            ToastUtils.show("请输入验证码")
            return
        }
        KeyboardUtils.hideKeyboard(this, etRandomCode)

        // The loading view is hidden in both onNext and requestFinish, so it is cleared on success
        // and when the request ends.
        showLoading2()
        UserRequest.verifyCodeLogin(tvCountryCode.text.toString(),etUserMobile.text.toString(),etRandomCode.text.toString(),null,object : EmbaSubscriber<VerifyCodeLoginBean>(){
            override fun onNext(t: VerifyCodeLoginBean) {
                hideLoading2()

                BindWeChatActivity.start(this@RegisterActivity, tvCountryCode.text.toString(), etUserMobile.text.toString())
            }
            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    /**
     * 构造用户协议
     */
    private fun buildUserAgreement() {
        var userProtocolSpanBuilder = SpannableStringBuilder()

        // The left part is plain grey text. Only the right part responds to taps.
        val leftTextSpan = SpannableString(resources.getString(R.string.login_deal_left))
        leftTextSpan.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, leftTextSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userProtocolSpanBuilder.append(leftTextSpan)

        val rightTextSpan = SpannableString(resources.getString(R.string.login_deal_right))
        rightTextSpan.setSpan(object : ColorClickableSpan(Color.parseColor("#0092E6")) {
            override fun onClick(view: View) {
                ToastUtil.showToast("RegisterPage_agreement")
                EmbaWebkitActivity.start(this@RegisterActivity, "http://api.portal.example/web/useragreement.html", getString(R.string.login_deal_right))
            }
        }, 0, rightTextSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userProtocolSpanBuilder.append(rightTextSpan)

        tvUserDeal.text = userProtocolSpanBuilder
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
        // onClick would never fire.
        tvUserDeal.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * 请求验证码
     */
    private fun getRandomCode() {
        MobclickAgent.onEvent(this, "登陆_获取验证码")
        var mobileNo = etUserMobile.text.toString()
        if (TextUtils.isEmpty(mobileNo)) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }
        // Extra format check only for +86: the number must be 11 characters and start with 1. For
        // example, 13800000000 passes, while 2380000000 or 1380000 are rejected. Other codes only
        // need a non-empty number.
        if ("+86".equals(tvCountryCode.text.toString()) && (mobileNo.length != 11 || !mobileNo.startsWith("1"))) {
            ToastUtils.show(getString(R.string.input_mobile_error))
            return
        }
        KeyboardUtils.hideKeyboard(this@RegisterActivity, etUserMobile)

        // Both flags are keyed by the typed number and were saved from the last successful
        // response for that number. A number never sent before has no saved value, so neither flag
        // equals "1" and the code is sent directly.
        var smsSingleTimes = SPUtils.getString("verify_code_voice&"+etUserMobile.text) //短信是否超次
        var hasExceedTime = SPUtils.getString("verify_code_image&"+etUserMobile.text) //验证码是否超次
        // The image flag wins. When it is "1" the image dialog is shown instead, and its callback
        // decides the next step.
        if (hasExceedTime == "1") {
            mImageVerifyCodeDialog.show(supportFragmentManager,"image_verify")
        } else {
            if (smsSingleTimes == "1") {
                var confirmDialog= VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                confirmDialog.show(supportFragmentManager)
                // The dialog lets the user choose. onAgain sends with "10", like the default path,
                // and onRequest sends with "15".
                confirmDialog.setVerifyCodeConfirmListener(object:NotReceivedCodeDialogListener{
                    override fun onAgain() {
                        sendVerifyCode("12", "10")
                    }
                    override fun onRequest() {
                        sendVerifyCode("12", "15")
                    }
                })
            } else {
                sendVerifyCode("12", "10")
            }
        }
    }


    /**
     * 根据选择的验证码方式获取验证码
     */
    private fun sendVerifyCode(smsType: String, smsSendType: String) {
        // Country code and number are read from the views at call time. A change made while the
        // request is pending affects the saved flags in setVerifyCodeSuccess.
        UserRequest.getVerifyCode(tvCountryCode.text.toString(),etUserMobile.text.toString(),smsType,smsSendType,object : EmbaSubscriber<VerifyCodeBean>(){
            override fun onNext(t: VerifyCodeBean) {
                setVerifyCodeSuccess(t)
            }
        })
    }

    private fun setVerifyCodeSuccess(verifyCodeBean: VerifyCodeBean) {

        ToastUtils.show(getString(R.string.verify_code_sended))
        // The countdown starts and the button is disabled only after the server accepts the
        // request. A failed request leaves the button usable.
        mCountDownTimer.startCountDown(60000)
        tvVerifyCode.isEnabled=false
        // Only dismiss when the image dialog is currently added, so a send that did not come from
        // it does not try to dismiss it.
        if (mImageVerifyCodeDialog.isAdded) {
            mImageVerifyCodeDialog.dismiss()
        }
       // The flags from this response decide the path of the next request for the same number in
       // getRandomCode.
       SPUtils.putString("verify_code_image&"+etUserMobile.text.toString(), verifyCodeBean.hasExceedTimes) //验证码是否超次
        SPUtils.putString("verify_code_voice&"+etUserMobile.text.toString(), verifyCodeBean.smsSingleTimes) //短信是否超次
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Umeng share SDK, which receives its callbacks through this
        // method.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    override fun onConfirm(countryCodeBean: CountryCodeBean) {
        // A new code updates the label and clears both fields, since a typed number or code may
        // not fit the new country. Choosing the same code again changes nothing.
        if(!mPreCountryCode.equals(countryCodeBean.id)){
            tvCountryCode.text=countryCodeBean.id
            etUserMobile.text.clear()
            etRandomCode.text.clear()
            mPreCountryCode=countryCodeBean.id
        }
    }

    override fun onResume() {
        super.onResume()
        // Page start and session resume here are matched by page end and pause in onPause under
        // the same page name.
        MobclickAgent.onPageStart("登陆页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("登陆页面")
        MobclickAgent.onPause(this)
    }

}
