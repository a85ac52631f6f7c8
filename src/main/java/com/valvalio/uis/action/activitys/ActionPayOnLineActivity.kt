/*
 * Lets the user pay an activity's entry fee through WeChat Pay or Alipay, then confirms the
 * payment with the server. start() puts the activity id, an origin flag and the fee into the
 * intent, and handleIntent reads them back. Setup shows the fee, registers with EventBus and
 * ActivityStack, creates the WeChat API and wires throttled buttons. Each payment button fetches
 * an order for "activityEnter" and actionId and hands it to that SDK. WeChat completion arrives as
 * a WechatPayStateRefresh event, while Alipay's result comes back from PayTask inside an
 * Observable. Both success paths call a server callback, may open ActionDetailActivity, post
 * ActivityListUpdateEvent and finish the stacked activities.
 */
package com.valvalio.uis.action.activitys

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
import com.valvalio.event.ActivityListUpdateEvent
import com.valvalio.event.WechatPayStateRefresh
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.commons.CustomerServiceActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.RxSchedulers
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class ActionPayOnLineActivity : BaseActivity() {
    /**
     * Sent with every order and callback request. It is null when the extra was not supplied.
     */
    private var actionId: String? = null
    /**
     * When false, a confirmed payment first opens ActionDetailActivity for actionId and then
     * clears the stack.
     */
    private var isFromDetails = false
    /**
     * Used only for the fee label. When it is null or empty, the label keeps its layout text.
     */
    private var payFee: String? = null

    private var wxApi: IWXAPI? = null

    override fun handleIntent() {
        // The keys read here are the same constants that start() writes into the bundle.
        actionId = intent.getStringExtra(ACTION_ID_EXTRA)
        isFromDetails = intent.getBooleanExtra(IS_FROM_DETAILS_EXTRA,false)
        payFee = intent.getStringExtra(PAY_FEE_EXTRA)
    }

    override fun getLayoutId(): Int {
        return R.layout.action_pay_on_line_activity
    }

    override fun bindEventWithLayout() {
        // 费用
        if (!TextUtils.isEmpty(payFee)) {
            (findViewById<View>(R.id.tvActionFee) as TextView).text = getString(
                    R.string.platform_action_apply, payFee)
        }
        // Needed so that onWechatPayStateRefreshEvent is delivered. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this)
        ActivityStack.getInstance().addActivity(this)
        // 创建微信接口实例
        wxApi = WXAPIFactory.createWXAPI(this@ActionPayOnLineActivity, "WECHAT_APP_ID")
        // 左侧返回按钮
        (findViewById<View>(R.id.tvTitleLayout) as TitleLayout).setLeftEvent { view -> onBackPressed() }
        // 呼叫客服
        (findViewById<View>(R.id.tvTitleLayout) as TitleLayout).setRightEvent(R.drawable.icon_call_phone
        ) { view -> callCustomerService() }
        // 微信支付
        RxView.clicks(findViewById(R.id.tvWechatPayment))
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe {
                    // throttleFirst drops taps that come within 400 ms of an accepted tap. Taps at
                    // 0, 150 and 390 ms create one order, and a tap at 450 ms creates a second
                    // one.
                    requestWechatPayOrder()
                    ToastUtil.showToast("onlinePayPage_pay")
                }
        // 支付宝支付
        RxView.clicks(findViewById(R.id.tvAlipayPayment))
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe {
                    requestAlipayOrder()
                    ToastUtil.showToast("onlinePayPage_pay")
                }
        // The abandon button leaves the page the same way as the title bar's left button.
        RxView.clicks(findViewById(R.id.tvAbandonPayment))
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { goBack() }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatPayStateRefreshEvent(event: WechatPayStateRefresh?) {
        // A null event is ignored. Any non-null event triggers the server callback, because no
        // field of the event is read.
        if (event != null) {
            showLoading2()
            // The server confirmation runs before any navigation, so the list update and the stack
            // finish happen only after onNext.
            PaymentRequest.wechatPayCallback("activityEnter", actionId,object : EmbaSubscriber<ResponseInfo>() {
                override fun onNext(info: ResponseInfo?) {
                    hideLoading2()
                    ToastUtils.show("支付成功")
                    if (!isFromDetails) {
                        ActionDetailActivity.start(this@ActionPayOnLineActivity, actionId)
                    }
                    EventBus.getDefault().post(ActivityListUpdateEvent())
                    // This page added itself to ActivityStack during setup, which ties it to this
                    // finish call.
                    ActivityStack.getInstance().finishActivities()
                }

                // hideLoading2 is called in both onNext and requestFinish, so the loader is
                // dismissed whichever of these callbacks runs.
                override fun requestFinish() {
                    hideLoading2()
                }
            })
        }
    }

    /**
     * 支付宝支付
     */
    private fun requestAlipayOrder() {
        showLoading2()
        PaymentRequest.alipay("activityEnter", actionId,object : EmbaSubscriber<String>() {
            override fun onNext(orderInfo: String?) {
                hideLoading2()
                // TextUtils.isEmpty is true for null as well as "". In that case a toast is shown
                // and the SDK is not called. Otherwise the non-null assertion below cannot throw.
                if (TextUtils.isEmpty(orderInfo)) {
                    ToastUtils.show("订单有误")
                } else {
                    // 开始支付
                    startAlipayPayment(orderInfo!!)
                }
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    /**
     * Used as the error callback of the Alipay Observable. A failure is only printed and logged,
     * with no toast.
     */
    private object ErrorHandler : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            logError(throwable)
        }
        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
            Logger.d(throwable.message)
        }
    }

    /**
     * 微信支付
     */
    private fun requestWechatPayOrder() {
        showLoading2()
        PaymentRequest.wechatPay("activityEnter", actionId, object : EmbaSubscriber<WechatPayResult>() {
            override fun onNext(payResult: WechatPayResult?) {
                hideLoading2()
                // A null order result shows the error toast. Otherwise the result is handed to the
                // WeChat SDK.
                if (payResult != null) {
                    sendWechatPayRequest(payResult)
                } else {
                    ToastUtils.show("订单有误")
                }
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    /**
     * 呼叫客服
     */
    private fun callCustomerService() {
        // Opens the customer service page with null as the second argument.
        CustomerServiceActivity.start(this@ActionPayOnLineActivity, null)
    }

    /**
     * 回退
     */
    private fun goBack() {
        onBackPressed()
    }

    /**
     * 支付宝结果解析并回调
     */
    private fun startAlipayPayment(orderInfo: String) {
        // 开始支付
        Observable.create<AliPayResult> { subscriber ->
            if (subscriber.isUnsubscribed) {
                // Skips the payment if the subscriber went away before the body ran.
                return@create
            }

            try {
                // payV2 blocks until Alipay returns, which is why it runs inside the Observable
                // that is composed with RxSchedulers.io(). The second argument is passed as true.
                val result = PayTask(this@ActionPayOnLineActivity).payV2(orderInfo, true)
                Logger.d("支付结果" + result)
                // The raw result is wrapped in AliPayResult, and its resultStatus selects the
                // branch below.
                subscriber.onNext(AliPayResult(result))
                subscriber.onCompleted()
            } catch (e: Throwable) {
                subscriber.onError(e)
            }

        }.compose(RxSchedulers.io())
                .subscribe(Action1 { result ->
                    val resultStatus = result.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus != null) {
                        // "9000" calls onPaymentSuccess and "8000" shows the pending toast.
                        // "4000", "6001" and "6002" all show the same failure toast and differ
                        // only in the logged text. A null or unlisted status does nothing.
                        when (resultStatus) {
                            "9000" ->
                                onPaymentSuccess()
                            "8000" ->
                                showPaymentPending("支付确认中")
                            "4000" ->
                                showPaymentFailed("订单支付失败")
                            "6001" ->
                                showPaymentFailed("支付已取消")
                            "6002" ->
                                showPaymentFailed("网络错误,请检查网络")
                        }
                    }
                }, ErrorHandler)
    }

    private fun showPaymentPending(msg: String) {
        // msg only goes to the log; the user always sees this fixed text.
        ToastUtils.show("支付确认中，请稍候")
        Logger.d(msg)
    }

    private fun showPaymentFailed(msg: String) {
        // The toast text is fixed, and msg is added only to the log line.
        ToastUtils.show("支付失败")
        Logger.d("支付失败-$msg")
    }

    private fun onPaymentSuccess() {
        ToastUtils.show("支付成功")
        Logger.d("支付成功")
        // After Alipay reports "9000", the server is told, and the same navigation and stack
        // finish follow as on the WeChat path.
        PaymentRequest.alipayCallback("activityEnter", actionId,object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(info: ResponseInfo?) {
                hideLoading2()
                if (!isFromDetails) {
                    ActionDetailActivity.start(this@ActionPayOnLineActivity, actionId)
                }
                EventBus.getDefault().post(ActivityListUpdateEvent())
                ActivityStack.getInstance().finishActivities()
            }

            override fun requestFinish() {
                hideLoading2()
            }
        })
    }

    /**
     * 向微信发送支付请求
     */
    private fun sendWechatPayRequest(res: WechatPayResult) {
        // Every field comes straight from the server's order response. Note that packages maps to
        // packageValue.
        val req = PayReq()
        req.appId = res.appid
        req.partnerId = res.partnerid // 商户号
        req.prepayId = res.prepayid // 预支付交易会话ID
        req.packageValue = res.packages // 扩展字段
        req.nonceStr = res.nonceStr // 随机字符串
        req.timeStamp = res.timestamp // 时间戳
        req.sign = res.sign // 签名
        //调起微信支付的方法
        wxApi?.sendReq(req)
    }

    companion object {
        private const val ACTION_ID_EXTRA = "actionId"
        private const val IS_FROM_DETAILS_EXTRA = "isFromDetails"
        private const val PAY_FEE_EXTRA = "pay_fee"

        /**
         * Builds the bundle under the three keys that handleIntent reads. A null activityId or
         * payFee is stored as null.
         */
        fun start(context: Context,activityId :String?,isFromDetails :Boolean,payFee: String?){
            val bundle = Bundle()
            bundle.putBoolean(IS_FROM_DETAILS_EXTRA,isFromDetails)
            bundle.putString(ACTION_ID_EXTRA,activityId)
            bundle.putString(PAY_FEE_EXTRA,payFee)
            // The bundle is passed to BaseActivity.startActivity2 to open this page.
            BaseActivity.startActivity2(context,ActionPayOnLineActivity::class.java,bundle)
        }
    }
}
