/*
 * Shows the user's integral history as a list and lets them recharge integral through WeChat Pay
 * or Alipay. bindEventWithLayout builds the adapter with a recharge listener, and each payment
 * choice first asks PaymentRequest for an order. A WeChat order is handed to the WeChat SDK, and
 * its outcome comes back later as a WechatPayStateRefresh EventBus event. An Alipay order runs
 * PayTask, and a "9000" status triggers a server callback. Both success paths report to the server
 * with rechargeId, the field the listener stored. They then reload the list and refresh the cached
 * user. The first load, pull-to-refresh and post-payment reloads all feed fillingResult, which
 * rebuilds the shared dataSets list the adapter displays.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alipay.sdk.app.PayTask
import com.orhanobut.logger.Logger
import com.valvalio.R
import com.valvalio.event.WechatPayStateRefresh
import com.valvalio.api.PaymentRequest
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.AliPayResult
import com.valvalio.beans.AppConfigurationBean
import com.valvalio.beans.IntegralMergeBean
import com.valvalio.beans.MultiItem
import com.valvalio.beans.UserIntegralBean
import com.valvalio.beans.WechatPayResult
import com.valvalio.analytics.ToastUtil
import com.valvalio.dialog.OnIntegralRechargeListener
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.user.adapter.IntegrationAdapter
import com.valvalio.utils.RxSchedulers
import com.valvalio.utils.UserInfoSync
import com.valvalio.utils.CollectionUtils
import com.valvalio.weight.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.integration_activity.*

import rx.Observable
import rx.Subscriber
import rx.functions.Action1

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntegrationActivity : BaseActivity(), OnRefreshListener {
    var isArrowOpen: Boolean = false
    private var adapter: IntegrationAdapter? = null
    private val dataSets = ArrayList<MultiItem>()
    /**
     * Taken from the launch intent in handleIntent and passed unchanged to the adapter; an intent
     * without the extra leaves it false.
     */
    private var getIntegral: Boolean? = false
    /**
     * Stays null until bindEventWithLayout creates it, and doOnWeChatPayment skips sendReq while
     * it is null.
     */
    private var api: IWXAPI? = null
    /**
     * Id of the recharge option chosen most recently. Each tap overwrites it, and the WeChat
     * callback reads this field rather than a captured value, so it always reports the latest
     * choice.
     */
    private var rechargeId: String? = null

    override fun handleIntent() {
        getIntegral = intent.getBooleanExtra(GET_INTEGRAL, false)
    }

    override fun bindEventWithLayout() {
        window.setBackgroundDrawable(null)
        // Registration lets onWechatPayStateRefreshEvent receive events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // The adapter holds the same dataSets list that fillingResult mutates, so changes appear
        // only after notifyDataSetChanged.
        adapter = IntegrationAdapter(this, dataSets, getIntegral, object : OnIntegralRechargeListener {
            override fun onWechatRecharge(bean: AppConfigurationBean.IntegralRechargeBean?) {
                // Stored before the order request because the WeChat result arrives later through
                // EventBus and needs this id; a null bean gives a null id.
                rechargeId = bean?.id
                showLoading2()
                PaymentRequest.wechatPay("integralRecharge", rechargeId, object : EmbaSubscriber<WechatPayResult>() {
                    override fun onNext(wechatPayResult: WechatPayResult?) {
                        handleWechatResult(wechatPayResult)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    fun handleWechatResult(wechatPayResult: WechatPayResult?) {
                        hideLoading2()
                        // A null result shows an error toast instead of launching WeChat.
                        if (wechatPayResult != null) {
                            doOnWeChatPayment(wechatPayResult)
                        } else {
                            ToastUtils.show("订单有误")
                        }
                    }
                })
            }

            override fun onAlipayRecharge(bean: AppConfigurationBean.IntegralRechargeBean?) {
                rechargeId = bean?.id
                showLoading2()
                PaymentRequest.alipay("integralRecharge", rechargeId, object : EmbaSubscriber<String>() {
                    override fun onNext(alipayOrder: String?) {
                        handleAlipayOrder(alipayOrder)
                    }

                    override fun requestFinish() {
                        hideLoading2()
                    }

                    fun handleAlipayOrder(alipayOrder: String?) {
                        hideLoading2()
                        // isEmpty is true for both null and "", so the !! below only runs on a
                        // non-empty order string.
                        if (TextUtils.isEmpty(alipayOrder)) {
                            ToastUtils.show("订单有误")
                        } else {
                            // rechargeId is passed by value here, so a later tap cannot change the
                            // id this Alipay flow reports.
                            doOnAlipayPayment(alipayOrder!!, rechargeId)
                        }
                    }
                })
            }
        })
        rvIntegrationList.layoutManager = LinearLayoutManager(this)
        rvIntegrationList.adapter = adapter
        tvTitleLayout.setLeftEvent(View.OnClickListener { onBackPressed() })
        tvTitleLayout.setRightEvent(getString(R.string.integration_rule), View.OnClickListener {
            ToastUtil.showToast("MyCredits_rule")
            IntegrationRuleActivity.start(this@IntegrationActivity)
        })
        swipeRefreshLayout.setOnRefreshListener(this)
        // The loading view stays until requestByFirstLoad swaps it for content or error.
        statusLayout.showLoading()
        requestByFirstLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs inside an Observable;
     * RxSchedulers.io() decides which threads the work and the result handler use.
     */
    private fun doOnAlipayPayment(alipayOrder: String, orderId: String?) {
        Observable.create(object : Observable.OnSubscribe<AliPayResult> {
            override fun call(subscriber: Subscriber<in AliPayResult>) {
                // Skips launching payment if the subscriber has already unsubscribed.
                if (!subscriber.isUnsubscribed) {
                    try {
                        val alipay = PayTask(this@IntegrationActivity)
                        val result = alipay.payV2(alipayOrder, true)
                        Logger.d("支付结果$result")
                        subscriber.onNext(AliPayResult(result))
                        subscriber.onCompleted()
                    } catch (e: Throwable) {
                        // Exceptions from PayTask reach LogErrorHandler, which only logs them.
                        subscriber.onError(e)
                    }
                }
            }
        })
                .compose(RxSchedulers.io())
                .subscribe(object : Action1<AliPayResult> {

                    override fun call(t: AliPayResult) {
                        // Statuses not matched below, such as any other code, fall through with no
                        // toast.
                        val resultStatus = t.resultStatus
                        when (resultStatus) {
                        // 判断resultStatus 为9000则代表支付成功
                            "9000" ->
                                alipaySuccess(orderId)
                            "8000" -> ToastUtils.show("支付确认中，请稍等")
                            "4000" ->
                                // 该笔订单支付失败
                                alipayFailure("订单支付失败")
                            "6001" ->
                                // 该笔订单取消
                                alipayFailure("支付已取消")
                            "6002" ->
                                // 网络连接出错
                                alipayFailure("网络错误,请检查网络")
                        }
                    }
                }, LogErrorHandler)
    }

    /**
     * The toast text is fixed; the specific reason is only written to the log.
     */
    private fun alipayFailure(alipayMessage: String) {
        ToastUtils.show("订单支付失败")
        Logger.d("支付失败-$alipayMessage")
    }

    /**
     * orderId is the rechargeId captured when this Alipay order was requested.
     */
    private fun alipaySuccess(orderId: String?) {
        Logger.d("支付成功")
        showLoading2()
        PaymentRequest.alipayCallback("integralRecharge", orderId, object : EmbaSubscriber<ResponseInfo>() {
            override fun onNext(alipaySuccess: ResponseInfo?) {
                handleSuccess(alipaySuccess)
            }

            override fun requestFinish() {
                hideLoading2()
            }

            fun handleSuccess(alipaySuccess: ResponseInfo?) {
                hideLoading2()
                ToastUtils.show("支付成功")
                // Reloads the list so the new balance shows, then refreshes the cached user data.
                requestByRefresh()
                UserInfoSync.fetchAndCacheUser()
            }
        })
    }


    /**
     * Copies the server-signed order fields into a PayReq. The payment result does not return
     * here; it comes back as a WechatPayStateRefresh event.
     */
    private fun doOnWeChatPayment(wechatPayResult: WechatPayResult) {
        val req = PayReq()
        req.appId = wechatPayResult.appid
        req.partnerId = wechatPayResult.partnerid
        req.prepayId = wechatPayResult.prepayid
        req.packageValue = wechatPayResult.packages
        req.nonceStr = wechatPayResult.nonceStr
        req.timeStamp = wechatPayResult.timestamp
        req.sign = wechatPayResult.sign
        api?.sendReq(req)
    }

    /**
     * Delivered on the main thread, so the loading and toast calls below can touch the UI. A null
     * event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatPayStateRefreshEvent(event: WechatPayStateRefresh?) {
        if (event != null) {
            showLoading2()
            // Uses the rechargeId field, i.e. the option chosen last before this event arrived.
            PaymentRequest.wechatPayCallback("integralRecharge", rechargeId, object : EmbaSubscriber<ResponseInfo>() {
                override fun onNext(alipaySuccess: ResponseInfo?) {
                    handleSuccess(alipaySuccess)
                }

                override fun requestFinish() {
                    hideLoading2()
                }

                fun handleSuccess(alipaySuccess: ResponseInfo?) {
                    hideLoading2()
                    ToastUtils.show("支付成功")
                    requestByRefresh()
                    UserInfoSync.fetchAndCacheUser()
                }
            })
        }
    }

    /**
     * A silent reload after payment: it changes neither the status layout nor the refresh
     * indicator. An empty or missing list leaves the current rows as they are.
     */
    private fun requestByRefresh() {
        UserRequest.getUserIntegralWithRecharge(object : EmbaSubscriber<IntegralMergeBean>() {
            override fun onNext(merge: IntegralMergeBean) {
                handleResult(merge)
            }

            fun handleResult(merge: IntegralMergeBean) {
                if (merge.userIntegralBean != null) {
                    if (!CollectionUtils.isEmpty(merge.userIntegralBean.list)) {
                        fillingResult(merge.userIntegralBean, merge)
                    }
                }

            }
        })
    }

    /**
     * Initial load. Data switches statusLayout to content, and requestFinish switches it to the
     * error view.
     */
    private fun requestByFirstLoad() {
        UserRequest.getUserIntegralWithRecharge(object : EmbaSubscriber<IntegralMergeBean>() {
            override fun onNext(merge: IntegralMergeBean) {
                handleResult(merge)
            }

            override fun requestFinish() {
                statusLayout.showError()
            }

            fun handleResult(merge: IntegralMergeBean) {
                statusLayout.showContent()
                if (merge.userIntegralBean != null) {
                    if (!CollectionUtils.isEmpty(merge.userIntegralBean.list)) {
                        fillingResult(merge.userIntegralBean, merge)
                    }
                }

            }
        })
    }

    /**
     * Rebuilds dataSets from scratch as one type-3 header holding merge, one type-1 row per entry,
     * and one type-2 footer. Only each group's first entry gets a label and the group's
     * changeDate. For example, groups with two entries and one entry give five items: header,
     * labeled row, row, labeled row, footer.
     */
    private fun fillingResult(userIntegralBean: UserIntegralBean, merge: IntegralMergeBean?) {
        dataSets.clear()
        dataSets.add(MultiItem(3, merge))
        for (list in userIntegralBean.list) {
            // Groups with a null descList add no rows but don't stop the loop.
            if (list.descList != null) {
                val count = list.descList.size
                for (j in 0 until count) {
                    val bean = list.descList.get(j) as UserIntegralBean.ListBean.DescListBean
                    if (j == 0) {
                        bean.setShowLabel(true)
                        bean.setChangeDate(list.changeDate)
                    }
                    dataSets.add(MultiItem(1, bean))
                }
            }
        }
        dataSets.add(MultiItem(2, null))
        // adapter is set in bindEventWithLayout, which also starts every request that reaches this
        // method.
        adapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Umeng page timing starts here and ends in onPause, so each visible period is recorded
        // once.
        MobclickAgent.onPageStart(getString(R.string.integral_detail_resume))
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("积分详情页面")
        MobclickAgent.onPause(this)
    }

    /**
     * Pull-to-refresh handler. Data ends the refresh with success, and requestFinish ends it with
     * false.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        UserRequest.getUserIntegralWithRecharge(object : EmbaSubscriber<IntegralMergeBean>() {
            override fun onNext(merge: IntegralMergeBean) {
                handleResult(merge)
            }

            override fun requestFinish() {
                swipeRefreshLayout.finishRefresh(false)
            }

            fun handleResult(merge: IntegralMergeBean) {
                swipeRefreshLayout.finishRefresh(true)
                if (merge.userIntegralBean != null) {
                    if (!CollectionUtils.isEmpty(merge.userIntegralBean.list)) {
                        fillingResult(merge.userIntegralBean, merge)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.integration_activity
    }

    companion object {

        /**
         * Key written by start(context, getIntegral) and read by handleIntent.
         */
        private const val GET_INTEGRAL = "getIntegral"

        /**
         * Starts without the extra, so getIntegral stays false.
         */
        fun start(context: Context) {
            BaseActivity.startActivity3(context, IntegrationActivity::class.java)
        }

        fun start(context: Context, getIntegral: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean(GET_INTEGRAL, getIntegral)
            BaseActivity.startActivity2(context, IntegrationActivity::class.java, bundle)
        }
    }

    /**
     * Error handler for the Alipay Observable: prints the stack trace and logs the message, with
     * no user-facing feedback.
     */
    private object LogErrorHandler : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            logError(throwable)
        }

        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
            Logger.d(throwable.message)
        }
    }
}
