/*
 * Drives a password-recovery screen where the user enters a mobile number under a chosen country
 * code, requests a verification code, types it and submits it to move on to setting a new
 * password. Text-change streams on the two inputs fill a two-slot boolean array, and the submit
 * button is enabled only when both slots are true. getRandomCode reads per-number flags that the
 * previous successful send saved in SPUtils, and uses them to choose between the image-check
 * dialog, a confirmation dialog, or a direct sendVerifyCode call. A successful send starts a
 * 60-second countdown that keeps the request button disabled until onFinish, and it stores fresh
 * flags for the next request. bindEventWithLayout creates the timer, dialogs and listeners that
 * later handlers dereference with !!.
 */
package com.valvalio.uis.user.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.dialog.CountryCodeDialogFragment
import com.valvalio.dialog.ImageVerifyCodeDialog
import com.valvalio.dialog.NotReceivedCodeDialogListener
import com.valvalio.dialog.VerifyCodeConfirmDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CountDownTimer
import com.valvalio.utils.SPUtils
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.user_forget_pass_activity.*
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 *忘记密码界面
 */
class ForgetPassActivity : BaseActivity(), CountryCodeDialogFragment.OnConfirmListener {

    companion object {
        /**
         * Stores the optional mobile under the "mobile" key, which handleIntent reads back; a null
         * mobile is allowed.
         */
        fun start(context: Context, mobile: String?) {
            val bundle = Bundle().apply {
                putString("mobile", mobile)
            }
            BaseActivity.startActivity2(context, ForgetPassActivity::class.java, bundle)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_forget_pass_activity
    }

    private var mMobile: String? = null
    private var mImageVerifyCodeDialog: ImageVerifyCodeDialog? = null
    //验证码倒计时
    private var mCountDownTimer: CountDownTimer? = null

    //弹窗
    private var mCountryCodeDialogFragment: CountryCodeDialogFragment? = null

    override fun handleIntent() {
        // This is null when the activity starts without the extra, so the prefill below runs only
        // for a non-empty value.
        mMobile = intent.getStringExtra("mobile")
    }

    override fun bindEventWithLayout() {
        tvTitleLayout.setLeftEvent(View.OnClickListener {
            onBackPressed()
        })

        if (!TextUtils.isEmpty(mMobile)) {
            etUserMobile.setText(mMobile)
        }

        ActivityStack.getInstance().addActivity(this);

        mCountryCodeDialogFragment = CountryCodeDialogFragment()
        mCountryCodeDialogFragment!!.setOnConfirmListener(this)

        // throttleFirst passes the first tap and drops any further taps for 400 ms, so a quick
        // double tap sends one request.
        RxView.clicks(tvLoginOrSubmit).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            ToastUtil.showToast("FindPasswordPage_next")
            validateVerifyCode()
        }
        RxView.clicks(tvVerifyCode).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            ToastUtil.showToast("FindPasswordPage_requestVerificationCode")
            getRandomCode()
        }

        controllerCountDownTimer()

        changeNextButtonState()

        // Runs when the image dialog asks for a send. If the voice flag for this number is "1", a
        // confirmation dialog appears, and its onAgain sends (null, "10"), unlike the
        // getRandomCode path, which sends ("10", "10").
        mImageVerifyCodeDialog = ImageVerifyCodeDialog.newInstance(object : ImageVerifyCodeDialog.SendVerifyCodeListener {
            override fun sendVerifyCode() {
                if (SPUtils.getString("verify_code_voice&${etUserMobile.text.toString()}") == "1") {
                    //语音验证码
                    val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                    dialog.show(supportFragmentManager)
                    dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                        override fun onAgain() {
                            sendVerifyCode(null, "10")
                        }

                        override fun onRequest() {
                            sendVerifyCode("10", "15")
                        }
                    })
                } else {
                    sendVerifyCode("10", "10")
                }
            }
        })

        //标题栏
        tvTitleLayout.setOnClickListener { onBackPressed() }
        //国家和地区
        RxView.clicks(tvCountryCode!!).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            mCountryCodeDialogFragment!!.show(supportFragmentManager, "country")
        }
        //一键清除
        RxView.clicks(ivInputClear).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe {
            etUserMobile.text.clear()
        }
    }

    /**
     * 控制计时器
     */
    private fun controllerCountDownTimer() {
        mCountDownTimer = CountDownTimer(this, object : CountDownTimer.TickListener {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Whatever value the timer passes is formatted as plain text into the
                // login_verify_time string.
                tvVerifyCode.text = getString(R.string.login_verify_time, millisUntilFinished.toString())
            }

            override fun onFinish() {
                tvVerifyCode.text = getString(R.string.get_verify_code)
                // Re-enables the button that getVerifyCodeSuccess disabled when the countdown
                // started.
                tvVerifyCode.isEnabled = true
            }

        })
    }

    /**
     * Slot 0 holds the validity of the code field and slot 1 the validity of the mobile field.
     * Both start false, so submit stays disabled until each stream has emitted valid text.
     */
    private val inputCheckable = booleanArrayOf(false, false)

    /**
     * 改变下一步按钮状态
     */
    private fun changeNextButtonState() {
        // debounce emits only after the text has been still for 100 ms, and it emits off the main
        // thread, so observeOn is needed before views are touched.
        RxTextView.textChanges(etUserMobile).debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Under "+86", "13800000000" (11 digits, leading 1) is valid, while
                    // "23800000000" and "1380000" are not. Any other code accepts any non-empty
                    // text. The check runs only when the mobile text changes, not when the country
                    // code changes.
                    inputCheckable[1] = if ("+86" == tvCountryCode.text.toString()) {
                        etUserMobile.text.toString().length == 11 && etUserMobile.text.toString().startsWith("1")
                    } else {
                        it.isNotEmpty()
                    }

                    ivInputClear.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    tvLoginOrSubmit.isEnabled = inputCheckable[0] && inputCheckable[1]
                }

        RxTextView.textChanges(etRandomCode).debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Only exactly 4 characters count as valid, so "123" and "12345" both leave
                    // submit disabled.
                    inputCheckable[0] = it.length == 4
                    tvLoginOrSubmit.isEnabled = inputCheckable[0] && inputCheckable[1]
                }
    }

    /**
     * 获取验证码
     */
    private fun getRandomCode() {
        MobclickAgent.onEvent(this, "找回密码_获取验证码")
        // Repeats the +86 rule of the mobile stream, so a tap on the request button is checked
        // even while submit is disabled.
        if (TextUtils.isEmpty(etUserMobile.text.toString())) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }

        if ("+86" == tvCountryCode.text.toString() &&
                (etUserMobile.text.toString().length != 11 || !etUserMobile.text.toString().startsWith("1"))) {
            ToastUtils.show(getString(R.string.input_mobile_error))
            return
        }

        //语音
        val voiceTimes = SPUtils.getString("verify_code_voice&${etUserMobile.text.toString()}")
        val imageTimes = SPUtils.getString("verify_code_image&${etUserMobile.text.toString()}")

        // The image flag is checked before the voice flag. When neither flag is "1" (including
        // when no flag is stored yet), the code is sent directly.
        if (imageTimes == "1") {
            //图片
            mImageVerifyCodeDialog!!.show(supportFragmentManager, "image_verify")
        } else {
            //语音验证码
            if (voiceTimes == "1") {
                val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                dialog.show(supportFragmentManager)
                dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                    override fun onAgain() {
                        sendVerifyCode("10", "10")
                    }

                    override fun onRequest() {
                        sendVerifyCode("10", "15")
                    }
                })
            } else {
                sendVerifyCode("10", "10")
            }
        }
    }

    private fun getVerifyCodeSuccess(verifyCodeBean: VerifyCodeBean) {
        ToastUtils.show(getString(R.string.verify_code_sended))
        // 60 * 1000 = 60000 ms, which gives a one-minute lockout of the request button.
        mCountDownTimer!!.startCountDown(60 * 1000)
        tvVerifyCode.isEnabled = false

        //图片
        if (mImageVerifyCodeDialog!!.isAdded) {
            mImageVerifyCodeDialog!!.dismiss()
        }
        // Each flag is stored as the server sent it, under a key that includes the mobile number;
        // the next request for the number compares it with "1".
        SPUtils.putString("verify_code_image&${etUserMobile.text.toString()}",
                verifyCodeBean.hasExceedTimes)
        //获取语音的次数
        SPUtils.putString("verify_code_voice&${etUserMobile.text.toString()}",
                verifyCodeBean.smsSingleTimes)
    }

    private fun sendVerifyCode(smsType: String?, smsSendType: String?) {
        // Only onNext is overridden here, so only a successful emission starts the countdown and
        // rewrites the stored flags.
        UserRequest.getVerifyCode(tvCountryCode.text.toString(), etUserMobile.text.toString(),
                smsType, smsSendType, object : EmbaSubscriber<VerifyCodeBean>() {
            override fun onNext(verifyCodeBean: VerifyCodeBean) {
                getVerifyCodeSuccess(verifyCodeBean)
            }
        })
    }

    /**
     * 校验验证码
     */
    private fun validateVerifyCode() {
        MobclickAgent.onEvent(this, "找回密码_下一步按钮")
        // The loading view is hidden both in onNext and in requestFinish.
        showLoading2()
        UserRequest.forgetPassword(tvCountryCode.text.toString(), etUserMobile.text.toString(),
                etRandomCode.text.toString(), object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(responseInfo: ResponseInfo) {
                hideLoading2()
                //验证成功进入修改密码界面
                SetPasswordActivity.start(this@ForgetPassActivity, tvCountryCode.text.toString(), etUserMobile.text.toString())
            }

            override fun requestFinish() {
                hideLoading2()
            }

        })
    }

    /**
     * 选中国家或地区
     */
    override fun onConfirm(countryCodeBean: CountryCodeBean) {
        // The chosen id becomes the country code used by later requests, by the +86 check in
        // getRandomCode and by the next change to the mobile field.
        tvCountryCode.text = countryCodeBean.id
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name, so each visible span of this
        // screen is recorded once.
        MobclickAgent.onPageStart("找回密码页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("找回密码页面")
        MobclickAgent.onPause(this)
    }

}
