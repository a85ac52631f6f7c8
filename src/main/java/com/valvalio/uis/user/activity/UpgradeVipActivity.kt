/*
 * Shows the details and fee for one VIP level, chosen by the vip code in the launch Bundle under
 * PARAM_VIP_CODE. bindEventWithLayout reads mParamVipCode, so handleIntent must have stored it
 * first. That code picks the title and space strings and drives a detail request and a profile
 * load. getVipInfoDetail switches the StatusLayout between loading, error and content and caches
 * the fee bean. The upgrade button forwards that bean's id and fee to PayByUnderLineActivity, and
 * the retry listener runs the same request again.
 */
package com.valvalio.uis.user.activity

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.api.UserRequest
import com.valvalio.base.BaseActivity
import com.valvalio.beans.UserInformationBean
import com.valvalio.beans.UserUpgradeFeeBean
import com.valvalio.beans.UserUpgradeMergeBean
import com.valvalio.beans.VipDetailsInfoBean
import com.valvalio.http.EmbaSubscriber
import com.valvalio.uis.pay.PayByUnderLineActivity
import com.valvalio.utils.ActivityStack
import com.valvalio.utils.CollectionUtils
import com.valvalio.utils.ScreenUtils
import com.valvalio.utils.UserInfoSync
import com.valvalio.weight.StatusLayout
import com.valvalio.weight.TagAdapter
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.activity_upgrade_vip.*

class UpgradeVipActivity : BaseActivity() {

    // Null when the intent lacks the extra. Every comparison with "20" then fails, and null is
    // passed both to the detail request and to the payment screen.
    private var mParamVipCode: String? = null
    private var vipDetailsInfoBeans: List<VipDetailsInfoBean>? = null
    // Set only after an accepted detail response; before that the upgrade button passes a null id
    // and fee.
    private var userUpgradeFeeBeans: UserUpgradeFeeBean? = null
    override fun handleIntent() {
        mParamVipCode = intent.getStringExtra(PARAM_VIP_CODE)
    }

    override fun bindEventWithLayout() {
        stateLayout
            .setOnRequestRetryListener(object : StatusLayout.OnRequestRetryListener {
            override fun onRetry() {
                getVipInfoDetail()
            }
        })
        ActivityStack.getInstance().addActivity(this)
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        ivVipBg
            .setImageURI(Uri.parse("res:///" + R.drawable.icon_vip_upgrade_bg))
        // Sized to the status-bar height so that, with the translucent status flag set above, the
        // content after it starts below the bar.
        val headerLayout = tvStatusBar
        headerLayout.height = ScreenUtils.DensityHelper.getStatusBarHeight(this).toInt()


        val pageTitle: String
        // Only the exact code "20" selects the normal strings. Any other value, null included,
        // selects the forever strings.
        pageTitle  = if (mParamVipCode == "20"){
            getString(R.string.normal_vip_title)
        }else {
            getString(R.string.forever_vip_title)
        }
        tvPageTitle.text = pageTitle

        val space: String
        space  = if (mParamVipCode == "20"){
            getString(R.string.normal_vip_space)
        }else {
            getString(R.string.forever_vip_space)
        }
        tvVipSpace.text = space

        getVipInfoDetail()
        UserInfoSync.loadUserInfo(object : EmbaSubscriber<UserInformationBean>() {

            override fun onNext(userInformationBean: UserInformationBean?) {
                //头像
                val ivUserAvatar = ivUserAvatar
                // A null user or URL falls back to an empty string.
                ivUserAvatar.setImageURI(userInformationBean?.headImgUrl?:"")

                // A user code of "30" always disables the button. A user code of "20" disables it
                // only on a page opened with "20", so that user can still press it on a page
                // opened with another code. Any other user code leaves the button enabled.
                when(userInformationBean?.vipCode){
                    "30"->{
                        //按钮处理
                        tvUpgradeBtn.text = "您已升级"
                        tvUpgradeBtn
                            .setBackgroundResource(R.drawable.icon_vip_upgrade_btn_dark)
                        tvUpgradeBtn.isEnabled = false
                    }
                    "20"->{
                        if (mParamVipCode =="20"){
                            //按钮处理
                            tvUpgradeBtn.text = "您已升级"
                            tvUpgradeBtn
                                .setBackgroundResource(R.drawable.icon_vip_upgrade_btn_dark)
                            tvUpgradeBtn.isEnabled = false
                        }
                    }

                }
            }

        })

        //返回关闭页面
        rlBackPress.setOnClickListener { onBackPressed() }

        //提交升级订单
        tvUpgradeBtn.setOnClickListener {
            //提交订单数据埋点
            ToastUtil.showToast("UserUpgradePage_affirm")
            // Reads the cached fee bean at click time, so it sends nulls if no detail response has
            // been accepted.
            PayByUnderLineActivity.start(this@UpgradeVipActivity,
                mParamVipCode, userUpgradeFeeBeans?.id, userUpgradeFeeBeans?.vipFee)
        }

    }

    private fun getVipInfoDetail() {

        // Every call, retries included, first shows the loading state.
        stateLayout.showLoading()
        UserRequest.getVipInfoDetail(mParamVipCode, object : EmbaSubscriber<UserUpgradeMergeBean>() {
            override fun requestFinish() {
                stateLayout.showError()
            }

            override fun onNext(beans: UserUpgradeMergeBean) {
                // A response without a fee bean, or with a details list that
                // CollectionUtils.isEmpty reports as empty, is treated as a failure. The page then
                // shows the error view with its retry instead of a partial page.
                if (beans.userUpgradeFeeBeans == null ||
                    CollectionUtils.isEmpty(beans.vipDetailsInfoBeans)){

                    stateLayout.showError()
                    return
                }
                stateLayout.showContent()

                // Each details entry gets one inflated item, and a null field in a bean becomes
                // empty text or an empty image URI.
                dynamicLinearLayout.setAdapter(
                    object : TagAdapter<VipDetailsInfoBean>(beans.vipDetailsInfoBeans) {

                        override fun getView(group: ViewGroup?, position: Int, bean: VipDetailsInfoBean?): View {
                            // With attachToRoot false, inflate returns the item itself and takes
                            // the group's layout params.
                            val itemView =  layoutInflater
                                .inflate(R.layout.user_vip_details_info_item, group, false)

                            val ivCateLogo =
                                itemView.findViewById<SimpleDraweeView>(R.id.ivCateLogo)
                            ivCateLogo.setImageURI(bean?.icon?:"")
                            itemView.findViewById<TextView>(R.id.tvTitle)
                                .text = bean?.name?:""
                            itemView.findViewById<TextView>(R.id.tvDesc)
                                .text = bean?.value?:""
                            return itemView
                        }
                    })
                // The fields are cached only on this accepted path, so a rejected response leaves
                // any earlier values in place.
                vipDetailsInfoBeans = beans.vipDetailsInfoBeans
                userUpgradeFeeBeans = beans.userUpgradeFeeBeans
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upgrade_vip
    }

    companion object {

        /**
         * Key shared by start(), which writes it, and handleIntent(), which reads it.
         */
        val PARAM_VIP_CODE = "vipCode"
        fun start(context: Context, vipCode: String?) {
            val bundle = Bundle()
            bundle.putString(PARAM_VIP_CODE, vipCode)
            BaseActivity.startActivity2(context, UpgradeVipActivity::class.java, bundle)
        }
    }
}
