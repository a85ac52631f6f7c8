/*
 * Runs the offline-payment screen: it shows the fee passed to start, opens the online payment
 * screen, saves a bundled QR code image through an action sheet once storage permission is
 * granted, or tells the server the user paid offline. bindEventWithLayout puts payFee into a text
 * view, so it relies on handleIntent having filled that field first. The actionSheet field is
 * shared by the QR click handler, the sheet's listener and onKeyDown. Each path that closes the
 * sheet also sets the field to null, so the back key is caught only while a sheet is open. After
 * the server responds, the screen posts a PayNotifyEvent and finishes the activities registered in
 * ActivityStack, this one included.
 */
package com.valvalio.uis.pay

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.event.PayNotifyEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.uis.commons.CustomerServiceActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.ScreenUtils.DensityHelper
import com.valvalio.weight.ActionSheet
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils

import com.tbruyelle.rxpermissions.RxPermissions
import org.greenrobot.eventbus.EventBus

class PayByUnderLineActivity : BaseActivity() {

    /**
     * These three values come from the intent extras and stay null when an extra is missing; the
     * click handlers pass them on unchanged.
     */
    private var vipCode: String? = null
    private var vipId: String? = null
    private var payFee: String? = null

    /**
     * This is non-null only from a QR code click until the sheet is cancelled, a save succeeds or
     * the back key closes it.
     */
    private var actionSheet: ActionSheet? = null

    companion object {
        const val PARAM_VIP_CODE = "paramVipCode"

        const val PARAM_VIP_ID = "paramVipId"

        const val PARAM_PAY_FEE = "paramPayFee"

        /**
         * The three values go into a Bundle under the same keys that handleIntent reads back, so
         * the key constants must stay in step on both sides.
         */
        fun start(context: Context, vipCode: String?, vipId: String?, payFee: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_VIP_CODE, vipCode)
            bundle.putString(PARAM_VIP_ID, vipId)
            bundle.putString(PARAM_PAY_FEE, payFee)
            BaseActivity.startActivity2(context, PayByUnderLineActivity::class.java, bundle)
        }
    }


    // 处理 intent 参数
    override fun handleIntent() {
        vipCode = intent.getStringExtra(PARAM_VIP_CODE)
        vipId = intent.getStringExtra(PARAM_VIP_ID)
        payFee = intent.getStringExtra(PARAM_PAY_FEE)
    }


    // 返回键优先关闭 ActionSheet
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press, so the first press closes an open sheet and only
        // a later press reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && actionSheet != null){
            actionSheet!!.dismiss()
            actionSheet = null
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 初始化
    override fun bindEventWithLayout() {
        var uiTvPayFee = findViewById<TextView>(R.id.tvPayFee)
        uiTvPayFee.text = payFee


        // The screen is registered here so that finishActivities in the notify response also
        // closes it.
        ActivityStack.getInstance().addActivity(this)
        // title 事件
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener{
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        findViewById<TitleLayout>(R.id.tvTitleLayout).setRightEvent(R.drawable.icon_call_phone, object : View.OnClickListener{
            override fun onClick(view: View) {
                CustomerServiceActivity.start(this@PayByUnderLineActivity, null)
                ToastUtil.showToast("AffirmPayPage_service")
            }
        })

        // 在线支付
        findViewById<TextView>(R.id.tvOnLinePay).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                ToastUtil.showToast("AffirmPayPage_toOnlinePay")
                // The same three values are forwarded, and this screen stays open underneath.
                PayByOnLineActivity.start(this@PayByUnderLineActivity, vipCode, vipId,payFee)

            }
        })

        // 点击二维码弹出保存菜单
        findViewById<ImageView>(R.id.ivQRCode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Each click builds a new sheet and overwrites the field.
                actionSheet = ActionSheet(this@PayByUnderLineActivity)
                actionSheet!!.build()
                actionSheet!!.setListener(object : ActionSheet.ActionSheetListener<String> {
                        override fun onCancel() {
                            actionSheet!!.dismiss()
                            actionSheet = null
                        }

                        override fun onItemClick(position: Int, view: View?, parent: ViewGroup?, item: String?) {
                            // RxPermissions emits a single boolean for the whole request, which is
                            // true only if both storage permissions are granted.
                            RxPermissions(this@PayByUnderLineActivity)
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe({ onPermissionResult(it) })
                        }

                        fun onPermissionResult(granted: Boolean){
                            // If permission is denied, nothing is saved and the sheet stays open,
                            // so the field keeps its reference.
                            if(granted){
                                saveQrCode(R.drawable.icon_wechat_zxing)
                                actionSheet!!.dismiss()
                                actionSheet = null
                            }
                        }
                    })
                actionSheet!!.setItems("保存图片")
                actionSheet!!.show()
            }
        })

        // 提交用户通知
        findViewById<TextView>(R.id.tvNotifyUser).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                showLoading2()
                ToastUtil.showToast("AffirmPayPage_offlinePay")
                // The loading indicator from the line above is hidden both in requestFinish and in
                // handleResponse.
                UserRequest.setUserUpgradeLinePay(vipId, object : EmbaSubscriber<ResponseInfo>() {
                    override fun onNext(responseInfo: ResponseInfo?) {
                        handleResponse(responseInfo)
                    }
                    override fun requestFinish() {
                        hideLoading2()
                    }

                    private fun handleResponse(info : ResponseInfo?){
                        hideLoading2()
                        ToastUtils.show(info?.msg)
                        EventBus.getDefault().post(PayNotifyEvent())
                        // This runs whatever the message says, so the payment flow screens close
                        // once any response arrives.
                        ActivityStack.getInstance().finishActivities()
                    }

                })

            }
        })

    }

    private fun saveQrCode(id : Int){
        // decodeResource returns null when the resource cannot be decoded, and the early return
        // then shows the failure toast instead of saving.
        val bitmap = BitmapFactory.decodeResource(resources, id)
        if(bitmap == null){
            ToastUtils.show("保存失败")
            return
        }
        DensityHelper.saveBitmap(this, bitmap)
        ToastUtils.show("保存完成")
    }

    // 页面布局
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_by_under_line
    }
}
