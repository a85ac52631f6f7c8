/*
 * A screen that links a WeChat account to a phone number handed in through intent extras, then
 * moves on to PerfectInformationActivity. start() packs the country code and mobile into a bundle,
 * and handleIntent() copies them into fields. The throttled bind button checks that WeChat is
 * installed and fetches the user's WeChat profile through UMShareAPI. It then sends the openid
 * with those fields to UserRequest.setUserOpenid, and on success forwards the profile's icon URL
 * and name. The skip button forwards the same fields with null profile data.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding.view.RxView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ActivityStack
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.user_bind_we_chat_activity.*
import java.util.concurrent.TimeUnit

class BindWeChatActivity:BaseActivity() {
    companion object{
        private const val PARAM_COUNTRY_CODE = "country"
        private const val PARAM_MOBILE = "mobile"
        /**
         * Both values travel as bundle string extras under the PARAM_ keys, which handleIntent()
         * reads back under the same keys.
         */
        fun start(context: Context, countryCode: String, mobile: String){
            val bundle =Bundle()
            bundle.putString(PARAM_COUNTRY_CODE, countryCode)
            bundle.putString(PARAM_MOBILE, mobile)
            startActivity2(context, BindWeChatActivity::class.java, bundle)
        }
    }
    /**
     * These stay null until handleIntent() runs; the bind and skip paths both pass them on.
     */
    private var mCountryCode: String? = null
    private var mMobile: String? = null
    override fun getLayoutId(): Int {
        return R.layout.user_bind_we_chat_activity
    }
    override fun bindEventWithLayout() {
        ActivityStack.getInstance().addActivity(this)
        // clicks, throttled to one per 400 ms
        RxView.clicks(tvBindWeChat)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .subscribe {
                ToastUtil.showToast("BindingWechatPage_binding")
                showLoading2()
                val plat: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
                // The loading indicator is already shown, so this early exit must hide it again
                // before returning.
                if (!UMShareAPI.get(this).isInstall(this, plat)) {
                    ToastUtils.show("您手机上没有安装微信")
                    hideLoading2()
                    return@subscribe
                }
                // Exactly one of onComplete, onError or onCancel decides the outcome; onStart does
                // nothing.
                UMShareAPI.get(this).getPlatformInfo(this, plat,object : UMAuthListener {
                        override fun onStart(share_media: SHARE_MEDIA) {
                        }
                        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                            // map["openid"] may be null, and it is passed as is. The same map
                            // later supplies "iconurl" and "name".
                            UserRequest.setUserOpenid(mCountryCode, mMobile, map["openid"],
                                object : EmbaSubscriber<Any>() {
                                    override fun onNext(t: Any?) {
                                        // The subscriber is typed Any, so the result is cast to
                                        // ResponseInfo before use.
                                        val responseInfo = t as ResponseInfo
                                        onWechatLoginSuccess(responseInfo)
                                    }

                                    override fun requestFinish() {
                                        hideLoading2()
                                        ToastUtils.show("微信登录失败")
                                    }

                                    fun onWechatLoginSuccess(responseInfo: ResponseInfo) {
                                        hideLoading2()
                                        // The nested callbacks need this@BindWeChatActivity
                                        // because a bare this would be the subscriber object.
                                        PerfectInformationActivity.start(this@BindWeChatActivity, mCountryCode, mMobile, map["iconurl"], map["name"])
                                    }
                                })
                        }
                        // Errors and cancels both clear the loading indicator and report through a
                        // toast, leaving the user on this screen to retry.
                        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                            hideLoading2()
                            ToastUtils.show("授权失败")
                        }
                        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                            hideLoading2()
                            ToastUtils.show("授权被取消")
                        }
                    })
            }
        tvTitleLayout.setLeftEvent(View.OnClickListener { onBackPressed() })
        // This click listener is not throttled, and it uses the non-null assertion on both fields.
        tvNotBindWechat.setOnClickListener {
            ToastUtil.showToast("BindingWechatPage_skip")
            PerfectInformationActivity.start(this,mCountryCode!!,mMobile!!,null,null)
        }
    }

    override fun handleIntent() {
        mCountryCode = intent.getStringExtra(PARAM_COUNTRY_CODE)
        mMobile = intent.getStringExtra(PARAM_MOBILE)
    }



    override fun onResume() {
        super.onResume()
        // The page name here matches the one in onPause, so each start pairs with an end.
        MobclickAgent.onPageStart("绑定微信页面")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("绑定微信页面")
        MobclickAgent.onPause(this)
    }
}
