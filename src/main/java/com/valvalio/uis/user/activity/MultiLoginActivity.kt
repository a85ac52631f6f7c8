/*
 * Runs a phone login screen that signs a user in by password, by SMS verification code or through
 * WeChat, and routes the result to the next screen. bindEventWithLayout wires the controls; the
 * mode checkbox sets mLoginModel, which validateRequestParams reads to choose loginWithAccount or
 * loginWithVerifyCode. A code request goes from getRandomCode, sometimes through an image-code
 * dialog or a not-received dialog, to sendVerifyCode. A successful send starts the countdown and
 * stores two per-mobile flags in SPUtils, and those flags decide which path the next request for
 * that number takes. A successful login either sends a user with no interests to
 * UserPreferenceActivity, or stores the token and opens MainActivity. A layout-change listener on
 * the root view slides the app label up or down as the keyboard opens or closes.
 */
package com.valvalio.uis.user.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxCompoundButton
import com.valvalio.MainActivity
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.CountryCodeBean
import com.valvalio.beans.VerifyCodeBean
import com.valvalio.beans.VerifyCodeLoginBean
import com.valvalio.db.dao.TokenDaoManager
import com.valvalio.dialog.CountryCodeDialogFragment
import com.valvalio.dialog.ImageVerifyCodeDialog
import com.valvalio.dialog.NotReceivedCodeDialogListener
import com.valvalio.dialog.VerifyCodeConfirmDialogFragment
import com.valvalio.http.EmbaSubscriber
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CountDownTimer
import com.valvalio.utils.KeyboardUtils
import com.valvalio.utils.ScreenUtils
import com.valvalio.utils.SPUtils
import com.valvalio.weight.NavBarUtils
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import rx.functions.Action1

import java.util.concurrent.TimeUnit

/**
 * Implements OnLayoutChangeListener to notice the keyboard through changes in the root view's
 * bottom edge, and OnConfirmListener to receive the country code picked in
 * CountryCodeDialogFragment.
 */
class MultiLoginActivity : BaseActivity(), View.OnLayoutChangeListener, CountryCodeDialogFragment.OnConfirmListener {
    /**
     * Read once in bindEventWithLayout, and a third of it becomes keyHeight.
     */
    private var screenHeight = 0 //屏幕高度
    private var screenWidth = 0 //屏幕宽度
    private var hasNavBar = false
    private var navBarHeight = 0
    /**
     * The smallest change of the root view's bottom, in pixels, that counts as the keyboard
     * opening or closing. For a 1920-pixel-high display it is 640.
     */
    private var keyHeight = 0

    private var mCountryCodeDialogFragment: CountryCodeDialogFragment? = null
    private var mImageVerifyCodeDialog: ImageVerifyCodeDialog? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Stays null until the checkbox listener first runs. validateRequestParams does nothing while
     * it is null or holds any other value.
     */
    private var mLoginModel: Int? = null
    /**
     * The last confirmed country code, starting at "+86". onConfirm compares the new pick against
     * it, so choosing the same code again keeps the typed number.
     */
    private var mPreCountryCode = "+86"

    companion object {
        /**
         * Values for mLoginModel: 1 routes the login button to loginWithAccount, 2 routes it to
         * loginWithVerifyCode.
         */
        private const val MODEL_PASSWORD = 1
        private const val MODEL_VERIFY_CODE = 2

        /**
         * hasInterest of a login answer: "0" no interests picked yet, "1" picked.
         */
        private const val NO_INTEREST = "0"

        /**
         * Goes through BaseActivity's startActivity3 with only the target class, so no extras
         * reach this screen.
         */
        fun start(launcherActivity: Context) {
            startActivity3(launcherActivity, MultiLoginActivity::class.java)
        }
    }

    /**
     * Creates the dialog fragments and the countdown timer and attaches every listener. Later
     * methods dereference mCountryCodeDialogFragment, mImageVerifyCodeDialog and mCountDownTimer
     * with !!, so they rely on this method having run first.
     */
    override fun bindEventWithLayout() {
        screenHeight = this@MultiLoginActivity.windowManager.defaultDisplay.height
        screenWidth = this@MultiLoginActivity.windowManager.defaultDisplay.width
        hasNavBar = NavBarUtils.hasNavBar(this@MultiLoginActivity)
        navBarHeight = NavBarUtils.getNavBarHeight(this@MultiLoginActivity)
        keyHeight = screenHeight / 3
        ActivityStack.getInstance().addActivity(this)
        mCountryCodeDialogFragment = CountryCodeDialogFragment()
        mCountryCodeDialogFragment!!.setOnConfirmListener(this)

        // throttleFirst lets the first click through and drops further clicks for 400 ms, so a
        // double tap opens one screen. The mobile typed so far is handed to ForgetPassActivity.
        RxView.clicks(findViewById<TextView>(R.id.tvForgetPass))
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void?> {
                    override fun call(v: Void?) {
                        ToastUtil.showToast("LoginPage_lostPassword")
                        val phone = findViewById<EditText>(R.id.etUserMobile).text.toString()
                        ForgetPassActivity.start(this@MultiLoginActivity, phone)
                    }
                })

        RxView.clicks(findViewById<TextView>(R.id.tvRegister))
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void?> {
                    override fun call(v: Void?) {
                        ToastUtil.showToast("LoginPage_register")
                        startActivity3(this@MultiLoginActivity, RegisterActivity::class.java)
                    }
                })

        findViewById<ImageView>(R.id.ivWechatLogin).setOnClickListener {
            ToastUtil.showToast("LoginPage_wechatLogin")
            weChatLogin()
        }

        // The outcome depends on the current login mode; see validateRequestParams.
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            ToastUtil.showToast("LoginPage_Login")
            validateRequestParams()
        }

        findViewById<TextView>(R.id.tvCountryCode).setOnClickListener {
            mCountryCodeDialogFragment!!.show(supportFragmentManager, "country")
        }

        // This is set before subscribing because RxBinding's checkedChanges emits the current
        // state on subscription. The callback therefore runs at once with true, putting the screen
        // in code mode and setting mLoginModel to 2.
        findViewById<CheckBox>(R.id.ckToggleLoginModel).isChecked = true
        RxCompoundButton.checkedChanges(findViewById<CheckBox>(R.id.ckToggleLoginModel))
                .subscribe(object : Action1<Boolean> {
                    override fun call(isChecked: Boolean) {
                        // Both modes share etRandomCode. Each branch swaps its hint, input type
                        // and length limit (4 characters for a code, 20 for a password) and clears
                        // its text, so a value typed in one mode is never sent in the other. The
                        // code button and the forgot-password link also switch visibility here.
                        if (isChecked) {
                            ToastUtil.showToast("LoginPage_verificationLogin")
                            findViewById<CheckBox>(R.id.ckToggleLoginModel).text = getString(R.string.login_mode_pass)
                            findViewById<TextView>(R.id.tvVerifyCode).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.etRandomCode).hint = getString(R.string.login_hint_verify_code)
                            findViewById<EditText>(R.id.etRandomCode).inputType = InputType.TYPE_CLASS_NUMBER
                            findViewById<EditText>(R.id.etRandomCode).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                            mLoginModel = MODEL_VERIFY_CODE
                            findViewById<EditText>(R.id.etRandomCode).editableText.clear()
                            findViewById<TextView>(R.id.tvForgetPass).visibility = View.GONE
                        } else {
                            ToastUtil.showToast("LoginPage_passwordLogin")
                            findViewById<CheckBox>(R.id.ckToggleLoginModel).text = getString(R.string.login_mode_verify)
                            findViewById<TextView>(R.id.tvVerifyCode).visibility = View.GONE
                            findViewById<EditText>(R.id.etRandomCode).hint = getString(R.string.login_hint_password)
                            findViewById<TextView>(R.id.tvForgetPass).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.etRandomCode).inputType = 129
                            findViewById<EditText>(R.id.etRandomCode).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                            mLoginModel = MODEL_PASSWORD
                            findViewById<EditText>(R.id.etRandomCode).editableText.clear()
                        }
                    }
                })

        // The image-code dialog calls this once the user passes its check. The voice flag for the
        // current mobile is read again: "1" opens the not-received dialog, where onAgain sends
        // with smsType null and "10" and onRequest sends "11" and "15". Otherwise it sends "11"
        // and "10".
        mImageVerifyCodeDialog = ImageVerifyCodeDialog.newInstance(object : ImageVerifyCodeDialog.SendVerifyCodeListener {
            override fun sendVerifyCode() {
                val smsSingleTimes = SPUtils.getString("verify_code_voice&${findViewById<EditText>(R.id.etUserMobile).text}")
                if (smsSingleTimes == "1") {
                    val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
                    dialog.show(supportFragmentManager)
                    dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                        override fun onAgain() {
                            this@MultiLoginActivity.sendVerifyCode(null, "10")
                        }

                        override fun onRequest() {
                            this@MultiLoginActivity.sendVerifyCode("11", "15")
                        }
                    })
                } else {
                    this@MultiLoginActivity.sendVerifyCode("11", "10")
                }
            }
        })

        // Each tick writes the number passed by the timer into the code button. onFinish restores
        // the label and re-enables the button that getVerifyCodeSuccess disabled.
        mCountDownTimer = CountDownTimer(this,
                object : CountDownTimer.TickListener {
                    override fun onTick(i: Long) {
                        findViewById<TextView>(R.id.tvVerifyCode).text = getString(R.string.login_verify_time, i.toString())
                    }

                    override fun onFinish() {
                        findViewById<TextView>(R.id.tvVerifyCode).setText(R.string.get_verify_code)
                        findViewById<TextView>(R.id.tvVerifyCode).isEnabled = true
                    }
                })

        findViewById<TextView>(R.id.tvVerifyCode).setOnClickListener {
            ToastUtil.showToast("LoginPage_requestVerificationCode")
            getRandomCode()
        }

        // From here on, every layout change of the root scroll view reaches onLayoutChange.
        findViewById<ScrollView>(R.id.rootLayout).addOnLayoutChangeListener(this)
    }

    /**
     * Checks the mobile and picks a send path. An empty mobile stops with a toast. The format is
     * checked only for "+86": the text must be exactly 11 characters and start with "1". For
     * example, "13800000000" passes, while "23800000000" or a 10-character number stops with an
     * error toast. Other country codes skip the format check.
     */
    private fun getRandomCode() {
        MobclickAgent.onEvent(this, "绑定手机_获取验证码")
        val mobile = findViewById<EditText>(R.id.etUserMobile).text.toString()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }

        val countryCode = findViewById<TextView>(R.id.tvCountryCode).text.toString()
        if ("+86" == countryCode) {
            if (mobile.length != 11 || !mobile.startsWith("1")) {
                ToastUtils.show(getString(R.string.input_mobile_error))
                return
            }
        }

        // Both flags are keyed by the raw mobile text, so each number keeps its own pair. The
        // image flag wins when both are "1". A voice flag of "1" alone opens the not-received
        // dialog, and otherwise a plain send uses "11" and "10". In this dialog onAgain sends
        // "11", not null as in the image dialog's callback.
        val smsSingleTimes = SPUtils.getString("verify_code_voice&${findViewById<EditText>(R.id.etUserMobile).text}")
        val hasExceedTimes = SPUtils.getString("verify_code_image&${findViewById<EditText>(R.id.etUserMobile).text}")
        if (hasExceedTimes == "1") {
            mImageVerifyCodeDialog!!.show(supportFragmentManager, "image_verify")
        } else if (smsSingleTimes == "1") {
            val dialog = VerifyCodeConfirmDialogFragment.newInstance("未收到验证码")
            dialog.show(supportFragmentManager)
            dialog.setVerifyCodeConfirmListener(object : NotReceivedCodeDialogListener {
                override fun onAgain() {
                    sendVerifyCode("11", "10")
                }

                override fun onRequest() {
                    sendVerifyCode("11", "15")
                }
            })
        } else {
            //登陆页获取验证码
            sendVerifyCode("11", "10")
        }
    }

    /**
     * Country code and mobile are read from the views when this runs, not carried over from
     * getRandomCode's checks. The response is asserted non-null before it is used.
     */
    private fun sendVerifyCode(smsType: String?, smsSendType: String?) {
        UserRequest.getVerifyCode(findViewById<TextView>(R.id.tvCountryCode).text.toString(),
                findViewById<EditText>(R.id.etUserMobile).text.toString(),
                smsType,
                smsSendType, object : EmbaSubscriber<VerifyCodeBean?>() {
            override fun onNext(verifyCodeBean: VerifyCodeBean?) {
                getVerifyCodeSuccess(verifyCodeBean!!)
            }
        })
    }

    /**
     * Disabling the code button blocks another request until the countdown's onFinish. The image
     * dialog is dismissed only while it is added, which is the case when the send came from it.
     * The two server flags are then saved under the current mobile and steer that number's next
     * getRandomCode call.
     */
    private fun getVerifyCodeSuccess(bean: VerifyCodeBean) {
        ToastUtils.show(getString(R.string.verify_code_sended))
        mCountDownTimer!!.startCountDown(60000)
        findViewById<TextView>(R.id.tvVerifyCode).isEnabled = false
        if (mImageVerifyCodeDialog!!.isAdded) {
            mImageVerifyCodeDialog!!.dismiss()
        }
        SPUtils.putString("verify_code_image&${findViewById<EditText>(R.id.etUserMobile).text}", bean.hasExceedTimes)
        SPUtils.putString("verify_code_voice&${findViewById<EditText>(R.id.etUserMobile).text}", bean.smsSingleTimes)
    }

    //账号登录（密码）
    private fun loginWithAccount() {
        // For a password login both fields only need to be non-empty. Unlike getRandomCode, the
        // number's format is not checked here.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etUserMobile).text.toString())) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etRandomCode).text.toString())) {
            ToastUtils.show("请输入密码")
            return
        }

        // The keyboard is hidden before the loading indicator shows. That layout change triggers
        // onLayoutChange, which moves the label back down.
        KeyboardUtils.hideKeyboard(this@MultiLoginActivity, findViewById(R.id.etRandomCode))
        showLoading2()
        UserRequest.accountLogin(findViewById<TextView>(R.id.tvCountryCode).text.toString(),
                findViewById<EditText>(R.id.etUserMobile).text.toString(),
                findViewById<EditText>(R.id.etRandomCode).text.toString(),
                object : EmbaSubscriber<VerifyCodeLoginBean?>() {
                    override fun onNext(loginBean: VerifyCodeLoginBean?) {
                        onLoginSuccess(loginBean!!)
                    }

                    // Hides loading before navigating. The interest check runs first, so a user
                    // without interests never gets a token stored or MainActivity opened from this
                    // screen.
                    private fun onLoginSuccess(loginBean: VerifyCodeLoginBean) {
                        hideLoading2()
                        // A user with no interests picked yet chooses them first; that screen
                        // stores the token and closes this one.
                        if (NO_INTEREST == loginBean.hasInterest) {
                            UserPreferenceActivity.start(this@MultiLoginActivity, loginBean.token, loginBean.authentication, loginBean.userId)
                            return
                        }
                        // The token is stored before MainActivity starts, and finish() then
                        // removes this screen, so Back does not return to the login page.
                        TokenDaoManager.getInstance().insertToken(loginBean.token)
                        MainActivity.start(this@MultiLoginActivity)
                        finish()
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }
                })
    }

    //验证码登录
    private fun loginWithVerifyCode() {
        // Code login uses the same empty checks, and passes null as the fourth argument to
        // verifyCodeLogin.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etUserMobile).text.toString())) {
            ToastUtils.show(getString(R.string.input_mobile))
            return
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etRandomCode).text.toString())) {
            ToastUtils.show("请输入您收到的验证码")
            return
        }

        KeyboardUtils.hideKeyboard(this@MultiLoginActivity, findViewById(R.id.etRandomCode))
        showLoading2()
        UserRequest.verifyCodeLogin(findViewById<TextView>(R.id.tvCountryCode).text.toString(),
                findViewById<EditText>(R.id.etUserMobile).text.toString(),
                findViewById<EditText>(R.id.etRandomCode).text.toString(),
                null,
                object : EmbaSubscriber<VerifyCodeLoginBean?>() {
                    override fun onNext(verifyCode: VerifyCodeLoginBean?) {
                        onVerifyCodeLoginSuccess(verifyCode!!)
                    }

                    private fun onVerifyCodeLoginSuccess(verifyCode: VerifyCodeLoginBean) {

                        // The analytics event carries the typed mobile and the response's
                        // hasPerfect value.
                        val umMap: MutableMap<String, String> = mutableMapOf()
                        umMap["mobile"] = findViewById<EditText>(R.id.etUserMobile).text.toString()
                        umMap["hasPerfect"] = verifyCode.hasPerfect
                        MobclickAgent.onEvent(this@MultiLoginActivity, "登陆_登陆按钮", umMap)

                        // When hasPerfect() is false, the user goes to BindWeChatActivity with the
                        // current country code and mobile. No token is stored, and this screen
                        // stays open underneath.
                        if (!verifyCode.hasPerfect()) {
                            BindWeChatActivity.start(this@MultiLoginActivity,
                                    findViewById<TextView>(R.id.tvCountryCode).text.toString(),
                                    findViewById<EditText>(R.id.etUserMobile).text.toString()
                            )
                        } else {
                            hideLoading2()
                            if (NO_INTEREST == verifyCode.hasInterest) {
                                UserPreferenceActivity.start(this@MultiLoginActivity, verifyCode.token, verifyCode.authentication, verifyCode.userId)
                                return
                            }
                            TokenDaoManager.getInstance().insertToken(verifyCode.token)
                            MainActivity.start(this@MultiLoginActivity)
                            finish()
                        }
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }
                })
    }

    private fun validateRequestParams() {
        MobclickAgent.onEvent(this, "登陆_登陆按钮")
        // Compares the boxed mode by value. Both branches check for null first, so a press before
        // any mode is set does nothing.
        if (mLoginModel != null && mLoginModel == MODEL_PASSWORD) {
            loginWithAccount()
        } else if (mLoginModel != null && mLoginModel == MODEL_VERIFY_CODE) {
            loginWithVerifyCode()
        }
    }

    private fun weChatLogin() {
        MobclickAgent.onEvent(this, "登陆_微信登陆")
        // Stops with a toast naming the platform when WeChat is not installed, so the platform
        // query is never started without it.
        if (!UMShareAPI.get(this@MultiLoginActivity).isInstall(this@MultiLoginActivity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(getString(R.string.platform_not_install, getString(R.string.platform_wechat)))
            return
        }
        UMShareAPI.get(this@MultiLoginActivity).getPlatformInfo(this@MultiLoginActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {

            }

            // Only the platform map's "unionid" goes to the server. If the server reports hasUser,
            // the user is routed like the other logins. If not, BindMobileActivity receives the
            // "openid", "iconurl" and "name" entries from the same map.
            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                UserRequest.wechatLogin(map["unionid"], object : EmbaSubscriber<VerifyCodeLoginBean?>() {
                    override fun onNext(weChatLoginBean: VerifyCodeLoginBean?) {
                        handleWeChatLogin(weChatLoginBean!!)
                    }

                    private fun handleWeChatLogin(weChatLoginBean: VerifyCodeLoginBean) {
                        hideLoading2()
                        if (weChatLoginBean.hasUser()) {
                            if (NO_INTEREST == weChatLoginBean.hasInterest) {
                                UserPreferenceActivity.start(this@MultiLoginActivity, weChatLoginBean.token, weChatLoginBean.authentication, weChatLoginBean.userId)
                                return
                            }
                            TokenDaoManager.getInstance().insertToken(weChatLoginBean.token)
                            MainActivity.start(this@MultiLoginActivity)
                            finish()
                        } else {
                            BindMobileActivity.start(this@MultiLoginActivity,
                                    map["openid"],
                                    map["iconurl"],
                                    map["name"])
                        }
                    }

                    override fun requestFinish() {
                        ToastUtils.show(getString(R.string.wechat_login_failure))
                        hideLoading2()
                    }
                })
            }

            // Error and cancel only clear the loading indicator; the user sees no message.
            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                hideLoading2()
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                hideLoading2()
            }
        })
    }

    /**
     * Passes the result on to UMShareAPI, so the authorization started in weChatLogin can reach
     * its UMAuthListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only a changed code updates the label, clears both the mobile and the code or password, and
     * becomes mPreCountryCode. Confirming the same code leaves everything as it is.
     */
    override fun onConfirm(countryCodeBean: CountryCodeBean) {
        if (mPreCountryCode != countryCodeBean.id) {
            findViewById<TextView>(R.id.tvCountryCode).text = countryCodeBean.id
            findViewById<EditText>(R.id.etUserMobile).text.clear()
            findViewById<EditText>(R.id.etRandomCode).text.clear()
            mPreCountryCode = countryCodeBean.id
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_multi_login_activity
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("登陆页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("登陆页面")
        MobclickAgent.onPause(this)
    }

    /**
     * Zero bottoms are skipped, so the first layout pass (oldBottom 0) triggers nothing. With
     * keyHeight 640, a bottom going from 1800 to 1000 drops by 800 and calls moveUp. Going from
     * 1000 to 1800 calls moveDown. A change of 300 in either direction does nothing.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            moveUp()
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            moveDown()
        }
    }

    /**
     * Animates tvAppLabel's top margin from 72 dp to 12 dp over 200 ms, converting each frame's
     * value with dp2px. The same params object, with match-parent width and wrap-content height,
     * is reassigned on every frame, so the label lays out again at each step.
     */
    private fun moveUp() {
        val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )

        val animator: ValueAnimator = ObjectAnimator.ofFloat(72F, 12F)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                var value: Float = animation!!.animatedValue as Float
                layoutParams.topMargin = ScreenUtils.DensityHelper.dp2px((this@MultiLoginActivity), value)
                findViewById<TextView>(R.id.tvAppLabel).layoutParams = layoutParams
            }
        })

        animator.duration = 200
        animator.start()
    }

    /**
     * Mirrors moveUp, running the label's top margin from 12 dp back to 72 dp over 200 ms when the
     * keyboard closes.
     */
    private fun moveDown() {
        val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )

        val animator: ValueAnimator = ObjectAnimator.ofFloat(12F, 72F)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                var value: Float = animation!!.animatedValue as Float
                layoutParams.topMargin = ScreenUtils.DensityHelper.dp2px((this@MultiLoginActivity), value)
                findViewById<TextView>(R.id.tvAppLabel).layoutParams = layoutParams
            }
        })

        animator.duration = 200
        animator.start()
    }
}
