/*
 * Runs the online payment page for a VIP upgrade. It offers WeChat Pay and Alipay. Each button
 * first asks the server for an order under vipId. A WeChat order is handed to the WeChat app, and
 * the result comes back later as a WechatPayStateRefresh event on EventBus. An Alipay order is
 * paid through PayTask inside an Observable, and its status string picks the outcome. Both success
 * paths report back to the server, post PaySuccessEvent and finish every activity held in
 * ActivityStack, including this one.
 */
package com.valvalio.uis.pay

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.orhanobut.logger.Logger
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.PaymentRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.AliPayResult
import com.valvalio.beans.WechatPayResult
import com.valvalio.event.PaySuccessEvent
import com.valvalio.event.WechatPayStateRefresh
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.commons.CustomerServiceActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.RxSchedulers
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscriber
import rx.functions.Action1

/**
 * <p>说明:在线支付界面</p>
 */
class PayByOnLineActivity : BaseActivity() {

    private var vipCode: String? = null
    /**
     * Order identifier passed to every PaymentRequest call, both for creating orders and for the
     * success callbacks.
     */
    private var vipId: String? = null
    private var payFee: String? = null
    /**
     * Stays null until bindEventWithLayout creates it; sendWechatPayRequest checks for null before
     * sending.
     */
    private var api: IWXAPI? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_by_on_line
    }

    /**
     * Each extra is read under the key that start() wrote; any of them may be null when start()
     * was given null.
     */
    override fun handleIntent() {
        vipCode = intent.getStringExtra(PARAM_VIP_CODE)
        vipId = intent.getStringExtra(PARAM_VIP_ID)
        payFee = intent.getStringExtra(PARAM_PAY_FEE)
    }

    override fun bindEventWithLayout() {
        // When payFee is null or empty, tvActionFee keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(payFee)) {
            val tvActionFee: TextView = findViewById(R.id.tvActionFee)
            tvActionFee.setText(payFee)
        }
        // Registration lets onWechatPayStateRefreshEvent receive the WeChat result; onDestroy
        // unregisters to balance it.
        EventBus.getDefault().register(this)
        // Being on the stack is what lets finishActivities() close this page after a successful
        // payment.
        ActivityStack.getInstance().addActivity(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val tvTitleLayout: TitleLayout = findViewById(R.id.tvTitleLayout)
        // The back arrow and the abandon link both leave through onBackPressed; each also passes
        // its own key string to ToastUtil.showToast.
        tvTitleLayout.setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
                ToastUtil.showToast("OnlinePayPage_toOfflinePay")
            }

        })
        tvTitleLayout.setRightEvent(R.drawable.icon_call_phone, object : View.OnClickListener {
            override fun onClick(v: View?) {
                CustomerServiceActivity.start(this@PayByOnLineActivity, null)
            }
        })
        val tvAbandonPayment: TextView = findViewById(R.id.tvAbandonPayment)
        tvAbandonPayment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
                ToastUtil.showToast("OnlinePayPage_service")
            }
        })
        val tvWechatPayment: TextView = findViewById(R.id.tvWechatPayment)
        tvWechatPayment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The loading indicator is hidden again by requestFinish or by the result handler.
                showLoading2()
                /*微信支付*/
                ToastUtil.showToast("OnlinePayPage_wechatPay")
                // This subscriber only receives the server-built order parameters; whether the
                // user actually paid arrives later through WechatPayStateRefresh.
                PaymentRequest.wechatPay("vipUpgrade", vipId, object : EmbaSubscriber<WechatPayResult>() {
                    override fun onNext(result: WechatPayResult?) {
                        handleWechatPayResult(result)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    private fun handleWechatPayResult(result: WechatPayResult?) {
                        hideLoading2()
                        // A null order shows an error toast and never reaches the WeChat SDK.
                        if (null != result) {
                            sendWechatPayRequest(result)
                        } else {
                            ToastUtils.show("订单有误")
                        }
                    }
                })
            }
        })
        val tvAlipayPayment: TextView = findViewById(R.id.tvAlipayPayment)
        tvAlipayPayment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading2()
                /*支付宝支付*/
                ToastUtil.showToast("OnlinePayPage_aliPay")
                // The server answers with an Alipay order string; an empty or null string stops
                // here with an error toast.
                PaymentRequest.alipay("vipUpgrade", vipId, object : EmbaSubscriber<String>() {
                    override fun onNext(result: String?) {
                        handleAlipayResult(result)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    private fun handleAlipayResult(alipayOrder: String?) {
                        hideLoading2()
                        if (TextUtils.isEmpty(alipayOrder)) {
                            ToastUtils.show("订单有误")
                        } else {
                            payByAlipay(alipayOrder!!)
                        }
                    }
                })
            }
        })
    }

    /**
     * 支付宝支付
     */
    private fun payByAlipay(alipayOrder: String) {
        // PayTask.payV2 waits until the Alipay flow ends, so it runs inside an Observable composed
        // with RxSchedulers.io() rather than directly in the click handler.
        Observable.create(object : Observable.OnSubscribe<AliPayResult> {
            override fun call(subscriber: Subscriber<in AliPayResult>) {
                subscribeAlipay(subscriber)
            }

            private fun subscribeAlipay(subscriber: Subscriber<in AliPayResult>) {
                // If the subscriber has already unsubscribed, no payment is started and nothing is
                // emitted.
                if (!subscriber.isUnsubscribed) {
                    try {
                        val payTask = PayTask(this@PayByOnLineActivity)
                        val result = payTask.payV2(alipayOrder, true)
                        Logger.d("支付结果" + result)
                        // The raw result is wrapped so its resultStatus can select the branch
                        // below.
                        val aliPayResult = AliPayResult(result)
                        subscriber.onNext(aliPayResult)
                        subscriber.onCompleted()
                    } catch (t: Throwable) {
                        // Any exception from PayTask or from parsing is sent to
                        // PaymentErrorHandler, the error action passed to subscribe.
                        subscriber.onError(t)
                    }
                }
            }
        })
            .compose(RxSchedulers.io())
            .subscribe(object : Action1<AliPayResult> {
                override fun call(result: AliPayResult) {
                    handleAlipayPayResult(result)
                }

                private fun handleAlipayPayResult(result: AliPayResult) {
                    // A null status, or one not listed below, produces no toast and no server
                    // call.
                    val resultStatus = result.resultStatus
                    resultStatus?.let {
                        when (it) {
                            "9000" -> onPaymentSuccess()
                            "8000" ->
                                /*支付结果确认中*/
                                ToastUtils.show("支付确认中，请稍等")
                            "4000" ->
                                /*订单支付失败*/
                                showPayFailure("订单支付失败")
                            "6001" ->
                                /*用户中途取消*/
                                showPayFailure("支付已取消")
                            "6002" ->
                                /*网络连接出错*/
                                showPayFailure("网络错误,请检查网络")
                            else -> {
                                /*其它支付错误*/
                            }
                        }
                    }

                }

            }, PaymentErrorHandler)
    }

    /**
     * The toast text is always the same; the specific reason only reaches the log. For example,
     * status 6001 logs 支付失败-支付已取消.
     */
    private fun showPayFailure(message: String) {
        ToastUtils.show("订单支付失败")
        Logger.d("支付失败-" + message)
    }

    /**
     * Only Alipay status 9000 reaches this method. It tells the server through alipayCallback
     * before announcing success.
     */
    private fun onPaymentSuccess() {
        Logger.d("支付成功")
        showLoading2()
        PaymentRequest.alipayCallback("vipUpgrade", vipId, object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(result: ResponseInfo?) {
                handleResponse(result)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            // Any onNext counts as success here: the success toast is shown, PaySuccessEvent is
            // posted and the stacked activities are finished.
            private fun handleResponse(result: ResponseInfo?) {
                hideLoading2()
                ToastUtils.show("支付成功")
                EventBus.getDefault().post(PaySuccessEvent())
                ActivityStack.getInstance().finishActivities()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 发起微信支付请求
     */
    private fun sendWechatPayRequest(result: WechatPayResult) {
        // Copies each server field into the WeChat request one by one; the server field packages
        // maps to packageValue.
        val request = PayReq()
        request.appId = result.appid
        request.partnerId = result.partnerid
        request.prepayId = result.prepayid
        request.packageValue = result.packages
        request.nonceStr = result.nonceStr
        request.timeStamp = result.timestamp
        request.sign = result.sign
        // With no api instance, the request is dropped silently and the loading indicator has
        // already been hidden.
        if (null != api) {
            api!!.sendReq(request)
        }
    }

    /**
     * Delivered on the main thread, so the loading indicator and toasts below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatPayStateRefreshEvent(event: WechatPayStateRefresh?) {
        if (null != event) {
            showLoading2()
            // Mirrors onPaymentSuccess, but reports through wechatPayCallback, with the same
            // success handling on any onNext.
            PaymentRequest.wechatPayCallback("vipUpgrade", vipId, object : EmbaSubscriber<ResponseInfo>() {
                override fun onNext(result: ResponseInfo?) {
                    handleResponse(result)
                }

                override fun requestFinish() {
                    hideLoading2()
                }

                private fun handleResponse(result: ResponseInfo?) {
                    hideLoading2()
                    ToastUtils.show("支付成功")
                    EventBus.getDefault().post(PaySuccessEvent())
                    ActivityStack.getInstance().finishActivities()
                }
            })
        }
    }


    /**
     * Intent extra keys shared by start() and handleIntent; changing one side breaks the other.
     */
    companion object {
        const val PARAM_VIP_CODE: String = "paramVipCode"
        const val PARAM_VIP_ID: String = "paramVipId"
        const val PARAM_PAY_FEE: String = "paramPayFee"

        /**
         * Puts the three values into a Bundle under the keys above and opens the page through
         * BaseActivity.startActivity2.
         */
        fun start(context: Context, vipCode: String?, vipId: String?, payFee: String?) {
            val params = Bundle()
            params.putString(PARAM_VIP_CODE, vipCode)
            params.putString(PARAM_VIP_ID, vipId)
            params.putString(PARAM_PAY_FEE, payFee)
            BaseActivity.startActivity2(context, PayByOnLineActivity::class.java, params)
        }
    }
}
