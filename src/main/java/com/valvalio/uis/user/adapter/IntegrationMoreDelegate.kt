/*
 * Binds the action row of the points list for items of type 2. convert finds tvGainIntegration and
 * subscribes a throttled click on it. Each click shows a toast and opens GainIntegralFragment as a
 * dialog on the host activity's support fragment manager.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.GainIntegralFragment
import com.jakewharton.rxbinding.view.RxView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

/**
 * mActivity is used only to reach its supportFragmentManager when the dialog opens.
 */
class IntegrationMoreDelegate(private val mActivity: FragmentActivity) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return 2 == (item.itemType)
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {

        val tvAction = holder.getView<TextView>(R.id.tvGainIntegration)
        // repeated clicks within 400 ms are ignored
        RxView.clicks(tvAction)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe {
                    ToastUtil.showToast("MyCredits_earnCredits")
                    val instance = GainIntegralFragment.newInstance()
                    instance.showDialog(mActivity.supportFragmentManager)
                }

    }

    override fun getItemViewLayoutId(): Int = R.layout.integration_more

}
