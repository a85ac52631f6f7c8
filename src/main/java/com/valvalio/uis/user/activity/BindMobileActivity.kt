/*
 * Lets a user link a mobile number to an openid passed in at launch, by requesting an SMS code and
 * then submitting it. handleIntent reads openid, icon URL and name from the launch extras, and
 * bindEventWithLayout wires throttled click streams, a countdown timer and the dialogs. A code
 * request is validated first, then goes to the image-verification dialog, the "not received"
 * dialog or straight to the server, chosen by per-number flags that SPUtils saved after the
 * previous successful request. On submit, the result either stores a token and opens MainActivity
 * or opens PerfectInformationActivity with the number, icon URL and name. The country picker calls
 * back onConfirm, which resets the inputs when the code changes.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.valvalio.MainActivity
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.db.dao.TokenDaoManager
import com.valvalio.dialog.ImageVerifyCodeDialog
import com.valvalio.dialog.NotReceivedCodeDialogListener
import com.valvalio.dialog.CountryCodeDialogFragment
import com.valvalio.dialog.VerifyCodeConfirmDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CountDownTimer
import com.valvalio.utils.SPUtils
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.umeng.analytics.MobclickAgent

import rx.functions.Action1

import java.util.concurrent.TimeUnit

//绑定手机/校验验证码

class BindMobileActivity : BaseActivity(), CountryCodeDialogFragment.OnConfirmListener {
   /**
    * The openid is sent with verifyCodeLogin, while iconUrl and name are only passed on to
    * PerfectInformationActivity; all three stay null when the extra is absent.
    */
   private var openid: String? = null
    private var iconUrl: String? = null
    private var name: String? = null

    //图片验证码dialog
    private var mImageVerifyCodeDialog: ImageVerifyCodeDialog? = null
    /**
     * Created once in bindEventWithLayout and reused on every tap of the country field, with this
     * activity as its confirm listener.
     */
    private var mCountryCodeDialogFragment: CountryCodeDialogFragment? = null
    /**
     * onConfirm compares the picked code with this value, so choosing the same code again keeps
     * whatever the user has typed.
     */
    private var mPreCountryCode = "+86"

    override fun bindEventWithLayout() {
        mCountryCodeDialogFragment = CountryCodeDialogFragment()
        mCountryCodeDialogFragment!!.setOnConfirmListener(this)

        ActivityStack.getInstance().addActivity(this)
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(View.OnClickListener { onBackPressed() })

        // throttleFirst lets only the first tap in each 400 ms window through, so a double tap
        // can't open the dialog twice or send two requests; the other three click streams use the
        // same window.
        RxView.clicks(findViewById<TextView>(R.id.tvCountryCode)).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(Action1<Void> {
                    mCountryCodeDialogFragment!!.show(supportFragmentManager, "country")
                })

        RxView.clicks(findViewById<TextView>(R.id.tvVerifyCode)).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(Action1<Void> {
                    ToastUtil.showToast("BindingPhonePage_requestVerificationCode")
                    // Goes through sendVerifyCode, so the number checks and stored flags apply
                    // before any request is sent.
                    sendVerifyCode("10", "10")
                })

        RxView.clicks(findViewById<TextView>(R.id.tvLoginOrSubmit)).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(Action1<Void> {
                    ToastUtil.showToast("BindingPhonePage_submit")
                    // hideLoading2 is called both in onNext and in requestFinish, so the loader is
                    // hidden on the success path and again when the subscriber's finish hook runs.
                    showLoading2()
                    val countryCode = findViewById<TextView>(R.id.tvCountryCode).text.toString()
                    val mobile = findViewById<EditText>(R.id.etUserMobile).text.toString()
                    val verifyCode = findViewById<EditText>(R.id.etRandomCode).text.toString()
                    // Country code, mobile and code are read at tap time and sent without local
                    // checks, so an empty field still reaches the server.
                    UserRequest.verifyCodeLogin(countryCode, mobile, verifyCode, openid, object : EmbaSubscriber<Any>() {
                        override fun onNext(`object`: Any) {
                            val verifyCodeLoginBean = `object` as VerifyCodeLoginBean
                            hideLoading2()
                            // The reply is cast to VerifyCodeLoginBean, and hasPerfect picks the
                            // route: true stores the token and opens MainActivity, false opens the
                            // profile page.
                            if (verifyCodeLoginBean.hasPerfect()) {
                                TokenDaoManager.getInstance().insertToken(verifyCodeLoginBean.token)
                                MainActivity.start(this@BindMobileActivity)
                            } else {
                                // The fields are read again when the reply arrives, so the profile
                                // page gets whatever the fields hold at that moment.
                                val countryCode = findViewById<TextView>(R.id.tvCountryCode).text.toString()
                                val mobile = findViewById<EditText>(R.id.etUserMobile).text.toString()
                                routerToPerfectPage(countryCode, mobile)
                            }
                        }

                        override fun requestFinish() {
                            hideLoading2()
                        }
                    })
                })

        RxView.clicks(findViewById<ImageView>(R.id.ivInputClear)).throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(Action1<Void> {
                    findViewById<EditText>(R.id.etUserMobile).text.clear()
                })

        // getVerifyCodeSuccess starts this timer and disables the code button. Each tick writes
        // millisUntilFinished into the login_verify_time string, and onFinish restores the label
        // and enables the button again.
        mCountDownTimer = CountDownTimer(this, object : CountDownTimer.TickListener {
            override fun onTick(millisUntilFinished: Long) {
                val view = findViewById<TextView>(R.id.tvVerifyCode)
                view.text = getString(R.string.login_verify_time,
                        millisUntilFinished.toString())
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvVerifyCode).setText(R.string.get_verify_code)
                findViewById<TextView>(R.id.tvVerifyCode).setEnabled(true)
            }
        })

        // Runs when the image dialog asks for a code, and checks the voice flag for the number now
        // typed. If it is "1", the "not received" dialog's onAgain passes a null smsType and
        // onRequest passes "10","15"; otherwise "10","10" is sent.
        mImageVerifyCodeDialog = ImageVerifyCodeDialog.newInstance(object : ImageVerifyCodeDialog.SendVerifyCodeListener{
            override fun sendVerifyCode() {
                if ("1" == SPUtils.getString("verify_code_voice&" + findViewById<EditText>(R.id.etUserMobile).text.toString())) {
                    val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                    dialog.show(supportFragmentManager)
                    dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                        override fun onAgain() {
                            getRandomCode(null, "10")
                        }

                        override fun onRequest() {
                            getRandomCode("10", "15")
                        }
                    })

                } else {
                    getRandomCode("10", "10")
                }
            }
        })


    }

    /**
     * The number and country are read when the call is made, not when the request began. Only
     * onNext is overridden, so a failed request never reaches getVerifyCodeSuccess and the
     * countdown does not start.
     */
    private fun getRandomCode(smsType: String?, smsSendType: String?) {
        val countryCode = findViewById<TextView>(R.id.tvCountryCode).text.toString()
        val mobile = findViewById<EditText>(R.id.etUserMobile).text.toString()
        UserRequest.getVerifyCode(countryCode, mobile, smsType, smsSendType, object : EmbaSubscriber<Any>() {
            override fun onNext(`object`: Any) {
                val verifyCodeBean = `object` as VerifyCodeBean
                getVerifyCodeSuccess(verifyCodeBean)
            }
        })
    }

    private fun getVerifyCodeSuccess(verifyCodeBean: VerifyCodeBean) {
        ToastUtils.show(getString(R.string.verify_code_sended))
        // 60 * 1000 = 60000 is passed to the timer; the button stays disabled until onFinish runs.
        mCountDownTimer!!.startCountDown((60 * 1000).toLong())
        findViewById<TextView>(R.id.tvVerifyCode).setEnabled(false)
        // On the direct path the image dialog was never shown, so it is dismissed only when it is
        // attached.
        if (mImageVerifyCodeDialog!!.isAdded) {
            mImageVerifyCodeDialog!!.dismiss()
        }
        // Both flags are stored under keys made from the number the code was sent to.
        // sendVerifyCode and the image dialog read these keys back and compare them with "1".
        SPUtils.putString("verify_code_image&" + findViewById<EditText>(R.id.etUserMobile).text.toString(), verifyCodeBean.hasExceedTimes)
        SPUtils.putString("verify_code_voice&" + findViewById<EditText>(R.id.etUserMobile).text.toString(), verifyCodeBean.smsSingleTimes)
    }

    private fun sendVerifyCode(smsType: String?, smsSendType: String?) {
        MobclickAgent.onEvent(this, "绑定手机_获取验证码")
        val phone = findViewById<EditText>(R.id.etUserMobile).text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }
        if ("+86" == findViewById<TextView>(R.id.tvCountryCode).text.toString()) {
            // Applied only for "+86": "13812345678" passes with 11 digits and a leading 1, while
            // "2381234567" fails on both counts. Other country codes skip this check entirely.
            if (phone.length != 11 || !phone.startsWith("1")) {
                ToastUtils.show(getString(R.string.input_mobile_error))
                return
            }
        }
        val voiceVerify = SPUtils.getString("verify_code_voice&" + findViewById<EditText>(R.id.etUserMobile).text.toString())
        // The image flag is checked first, so a number with both flags set to "1" gets the image
        // dialog, and the voice prompt then comes from that dialog's callback.
        if ("1" == SPUtils.getString("verify_code_image&" + findViewById<EditText>(R.id.etUserMobile).text.toString())) {
            mImageVerifyCodeDialog!!.show(supportFragmentManager, "image_verify")
        } else if ("1" == voiceVerify) {
            val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
            dialog.show(supportFragmentManager)
            dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                override fun onAgain() {
                    getRandomCode("10", "10")
                }

                override fun onRequest() {
                    getRandomCode("10", "15")
                }
            })

        } else {
            getRandomCode("10", "10")
        }
    }

    /**
     * getStringExtra returns null for a missing key, and the null is then passed through
     * unchanged.
     */
    override fun handleIntent() {
        openid = intent.getStringExtra(PARAM_OPENID)
        iconUrl = intent.getStringExtra(PARAM_ICON_URL)
        name = intent.getStringExtra(PARAM_NAME)
    }

    private fun routerToPerfectPage(countryCode: String, mobile: String) {
        PerfectInformationActivity.start(this, countryCode, mobile, iconUrl, name)
    }

    override fun onConfirm(countryCodeBean: CountryCodeBean) {
        // Changing the code clears the mobile and code fields, so input typed for the old country
        // isn't sent under the new one.
        if (mPreCountryCode != countryCodeBean.id) {
            findViewById<TextView>(R.id.tvCountryCode).setText(countryCodeBean.id)
            findViewById<EditText>(R.id.etUserMobile).getText().clear()
            findViewById<EditText>(R.id.etRandomCode).getText().clear()
            mPreCountryCode = countryCodeBean.id
        }
    }


    override fun getLayoutId(): Int = R.layout.user_bind_mobile_activity


    /**
     * The same page name is ended in onPause, so each onPageStart has a matching onPageEnd.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("绑定手机号码页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("绑定手机号码页面")
        MobclickAgent.onPause(this)
    }

    private var mCountDownTimer: CountDownTimer? = null


    companion object {
        private const val PARAM_OPENID = "openid"
        private const val PARAM_ICON_URL = "iconUrl"
        private const val PARAM_NAME = "name"

        /**
         * Puts the three values, nulls included, under the keys that handleIntent reads back.
         */
        fun start(context: Context, openId: String?, iconUrl: String?,
                  name: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_OPENID, openId)
            bundle.putString(PARAM_ICON_URL, iconUrl)
            bundle.putString(PARAM_NAME, name)
            startActivity2(context, BindMobileActivity::class.java, bundle)
        }
    }
}
