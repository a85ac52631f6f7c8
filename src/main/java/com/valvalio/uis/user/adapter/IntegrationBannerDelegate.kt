/*
 * Binds the points header from an IntegralMergeBean. It fills the points left and earned, and
 * wires the recharge button to a dialog built from the app configuration. The getIntegral flag can
 * open that same dialog once, without a tap.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.IntegralMergeBean
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.IntegralRechargeDialogFragment
import com.valvalio.dialog.OnIntegralRechargeListener
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Header row (itemType 3): the points left and earned, and the recharge button, which offers the
 * configured recharge by WeChat or Alipay. Opened to get points (getIntegral), the recharge choice
 * shows at once, the first time the header is drawn.
 */
class IntegrationBannerDelegate(private val mActivity: FragmentActivity,
                                private var getIntegral: Boolean?,
                                private val mOnIntegralRechargeListener: OnIntegralRechargeListener?) : ItemViewDelegate<MultiItem> {

    /**
     * Matches only itemType 3.
     */
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return 3 == item.itemType
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        // Either part of the merge bean may be null. Missing point totals show as "0", and a
        // missing configuration passes a null recharge bean to the dialog.
        val merge = multiItem.model as? IntegralMergeBean ?: return
        val integral = merge.userIntegralBean
        holder.getView<TextView>(R.id.tvConvertIntegral).text = integral?.convertIntegral ?: "0"
        holder.getView<TextView>(R.id.tvTotalIntegral).text =
                mActivity.getString(R.string.integration_total, integral?.totalIntegral ?: "0")
        val rechargeBean = merge.appConfigurationBean?.integralRecharge
        holder.getView<TextView>(R.id.tvIntegralRecharge).setOnClickListener {
            showRecharge(rechargeBean)
        }
        // This is a one-shot flag. It is cleared before the dialog is shown, so later binds of the
        // header do not reopen it. For example, three binds with the flag true show the dialog
        // only on the first. A null or false flag never opens it here.
        if (getIntegral == true) {
            getIntegral = false
            showRecharge(rechargeBean)
        }
    }

    /**
     * Each call builds a new dialog, attaches the listener given to the delegate, and shows it on
     * the activity's fragment manager.
     */
    private fun showRecharge(bean: com.valvalio.beans.AppConfigurationBean.IntegralRechargeBean?) {
        val dialog = IntegralRechargeDialogFragment.newInstance(bean)
        dialog.setOnIntegralRechargeListener(mOnIntegralRechargeListener)
        dialog.show(mActivity.supportFragmentManager)
    }

    override fun getItemViewLayoutId(): Int = R.layout.integration_banner
}
