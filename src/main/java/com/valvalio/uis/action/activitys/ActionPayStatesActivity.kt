/*
 * Shows the payment-state screen for an activity, from which the user can go to online payment,
 * send a payActivityEnter request through the notify button, or save a QR image to storage. start
 * packs the money, activity id, details flag and publish type into a Bundle, and handleIntent
 * reads them back into fields that bindEventWithLayout uses to fill text, toggle the notify button
 * and pass to the next screen. The actionSheet field is shared by the QR click handler, its
 * listener and onKeyDown, and each one nulls it after dismissing. Leaving through the title button
 * or after a notify response posts ActivityListUpdateEvent and then calls finishActivities on
 * ActivityStack.
 */
package com.valvalio.uis.action.activitys

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.ActivityApi
import com.valvalio.base.BaseActivity
import com.valvalio.event.ActivityListUpdateEvent
import com.valvalio.http.EmbaSubscriber
import com.valvalio.http.ResponseInfo
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.ActionSheet
import com.valvalio.weight.TitleLayout
import com.valvalio.weight.ToastUtils
import com.jakewharton.rxbinding.view.RxView
import com.tbruyelle.rxpermissions.RxPermissions
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ActionPayStatesActivity : BaseActivity() {

    companion object {


        private val PARAM_MONEY = "money"
        private val PARAM_ACTIVITY_ID = "activityId"

        private val PARAM_IS_FROM_DETAILS = "isFromDetails"// 默认false

        private val PARAM_PUBLISH_TYPE = "publishType"

        /**
         * money and publishType may be null; the Bundle keys are the private constants above, so
         * handleIntent must read back the same keys.
         */
        fun start(context: Context, money: String?, activityId: String, isFromDetails: Boolean, publishType: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_MONEY, money)
            bundle.putString(PARAM_ACTIVITY_ID, activityId)
            bundle.putBoolean(PARAM_IS_FROM_DETAILS, isFromDetails)
            bundle.putString(PARAM_PUBLISH_TYPE, publishType)
            BaseActivity.startActivity2(context, ActionPayStatesActivity::class.java, bundle)
        }
    }

    private var money: String? = null//活动费用
    private var mActivityId: String? = null//活动id
    private var isFromDetails: Boolean = false

    override fun handleIntent() {
        money = intent.getStringExtra(PARAM_MONEY)
        mActivityId = intent.getStringExtra(PARAM_ACTIVITY_ID)
        // A missing extra falls back to false, so a launch that skips start is treated as not
        // coming from the details screen.
        isFromDetails = intent.getBooleanExtra(PARAM_IS_FROM_DETAILS, false)
        publishType = intent.getStringExtra(PARAM_PUBLISH_TYPE)
    }

    private var actionSheet: ActionSheet? = null

    /**
     * While the QR action sheet is open, the back key only dismisses it and is consumed; otherwise
     * normal back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && actionSheet != null) {
            actionSheet!!.dismiss()
            actionSheet = null
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private var publishType: String? = null  //发布类型

    override fun getLayoutId(): Int {
        return R.layout.action_pay_states_activity
    }

    override fun bindEventWithLayout() {
        // Adds this screen to ActivityStack, which the later finishActivities calls work on.
        ActivityStack.getInstance().addActivity(this)
        findViewById<TitleLayout>(R.id.tvTitleLayout).setLeftEvent(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventBus.getDefault().post(ActivityListUpdateEvent())
                ActivityStack.getInstance().finishActivities()
                // onBackPressed still runs after finishActivities.
                this@ActionPayStatesActivity.onBackPressed()
            }
        })

        // 适配屏幕
        val screenHeight = ScreenUtils.DensityHelper.getScreenHeight(this)
        Log.e("info", "screenHeight-->$screenHeight")
        // A screen height below 1920 pixels gives the title a 40dp top margin, and anything else
        // gives it 80dp; for example, 1280 takes this branch and 1920 takes the else branch.
        if (screenHeight < 1920) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, ScreenUtils.DensityHelper.dp2px(this, 40f), 0, 0)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL

            (findViewById<View>(R.id.tvPayTitle) as TextView).layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, ScreenUtils.DensityHelper.dp2px(this, 80f), 0, 0)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            (findViewById<View>(R.id.tvPayTitle) as TextView).layoutParams = layoutParams
        }

        // The fee text is set only for a non-empty money value; otherwise the layout's own text
        // stays.
        if (!money.isNullOrEmpty()) {
            (findViewById<View>(R.id.tvActionFee) as TextView).text = getString(R.string.platform_action_apply, money)
        }

        // The notify button is shown only when publishType is exactly "1"; null or any other value
        // hides it.
        if (publishType != "1") {
            (findViewById<View>(R.id.tvNotifyUser) as TextView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.tvNotifyUser) as TextView).visibility = View.VISIBLE
        }
        // throttleFirst drops further taps for 400 ms after the first, so a quick double tap sends
        // a single request.
        RxView.clicks(findViewById<View>(R.id.tvNotifyUser) as TextView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe {
                    ToastUtil.showToast("onlinePayPage_servie")
                    showLoading2()
                    // Loading is hidden in both handleResponse and requestFinish, so either path
                    // clears the spinner.
                    ActivityApi.payActivityEnter(mActivityId, 1, object : EmbaSubscriber<ResponseInfo>() {
                        override fun onNext(o: ResponseInfo) {
                            handleResponse(o)
                        }

                        override fun requestFinish() {
                            hideLoading2()
                        }

                        private fun handleResponse(responseInfo: ResponseInfo) {
                            hideLoading2()
                            ToastUtils.show(responseInfo.msg)
                            // The detail screen is opened only when this flow did not start from
                            // it; the list refresh event and the stack finish happen in both
                            // cases.
                            if (!isFromDetails) {
                                ActionDetailActivity.start(this@ActionPayStatesActivity, mActivityId)
                            }
                            EventBus.getDefault().post(ActivityListUpdateEvent())
                            ActivityStack.getInstance().finishActivities()
                        }
                    })
                }
        RxView.clicks(findViewById<View>(R.id.tvOnLinePay) as TextView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Passes the same id, details flag and money on to the online payment screen.
                    ActionPayOnLineActivity.start(this, mActivityId, isFromDetails, money)
                }
        // Each tap builds a new sheet and overwrites the field, which onKeyDown and the listener
        // then use.
        findViewById<ImageView>(R.id.ivQRCode).setOnClickListener { view ->
            actionSheet = ActionSheet(this@ActionPayStatesActivity)
            actionSheet!!.build()
            actionSheet!!.setListener(object : ActionSheet.ActionSheetListener<String> {

                override fun onCancel() {
                    actionSheet!!.dismiss()
                    actionSheet = null
                }

                override fun onItemClick(position: Int, view: View?, parent: ViewGroup?, item: String?) {
                    // Storage permissions are requested when the item is clicked; if they are
                    // denied, nothing is saved and the sheet stays open.
                    RxPermissions(this@ActionPayStatesActivity)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if (granted) {
                                    saveQrCode(R.drawable.icon_wechat_zxing)
                                    actionSheet!!.dismiss()
                                    actionSheet = null
                                }
                            }
                }
            })
            // The sheet has only this one item, so any click on an item goes to the save path.
            actionSheet!!.setItems("保存图片")
            actionSheet!!.show()
        }
    }

    private fun saveQrCode(id: Int) {
        // decodeResource returns null when the resource cannot be decoded, which leads to the
        // failure toast and skips saving.
        val bitmap = BitmapFactory.decodeResource(resources, id)

        if (bitmap == null) {
            ToastUtils.show("保存失败")
            return
        }
        ScreenUtils.DensityHelper.saveBitmap(this, bitmap)
        ToastUtils.show("保存完成")
    }

    override fun onResume() {
        super.onResume()
        // Page start here and page end in onPause keep the analytics page timing paired with the
        // visible lifecycle.
        MobclickAgent.onPageStart(getString(R.string.mobclickagent_pay_state_resume))
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(getString(R.string.mobclickagent_pay_state_pause))
        MobclickAgent.onPause(this)
    }
}
