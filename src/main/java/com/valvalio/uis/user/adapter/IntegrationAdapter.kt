/*
 * Builds the points list from MultiItem rows. It registers one delegate for each row type so that
 * the base adapter routes each item by its itemType.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.OnIntegralRechargeListener
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class IntegrationAdapter(context : FragmentActivity, datas : List<MultiItem>, getIntegral : Boolean?,
                         onIntegralRechargeListener: OnIntegralRechargeListener?)
    : MultiItemTypeAdapter<MultiItem>(context, datas) {
    companion object {
        const val INTEGRATION_BANNER = 1

        const val INTEGRATION_LIST = 2

        const val INTEGRATION_MORE = 3
    }

    /**
     * Only the banner delegate gets getIntegral and the recharge listener, and either of them may
     * be null.
     */
    init {
        addItemViewDelegate(IntegrationBannerDelegate(context,getIntegral,onIntegralRechargeListener))
        addItemViewDelegate(IntegrationListDelegate())
        addItemViewDelegate(IntegrationMoreDelegate(context))
    }
}
