/*
 * Shows a tappable not-found row for TYPE_NOT_FOUND items and opens SchoolNotFoundDialogFragment
 * when it is tapped. The delegate creates one dialog instance and gives it the confirm listener
 * once, at construction, so every bound row shows that same fragment.
 */
package com.valvalio.uis.user.adapter

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.MultiItem
import com.valvalio.dialog.SchoolNotFoundDialogFragment
import com.jakewharton.rxbinding.view.RxView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.concurrent.TimeUnit

class EmbaSchoolNotFoundDelegate(private val mContext : FragmentActivity,
onSchoolDialogConfirmListener: SchoolNotFoundDialogFragment.OnSchoolDialogConfirmListener) : ItemViewDelegate<MultiItem> {

    private val mSchoolNotFoundDialogFragment = SchoolNotFoundDialogFragment()

    init {
        mSchoolNotFoundDialogFragment.setOnSchoolDialogConfirmListener(onSchoolDialogConfirmListener)
    }

    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return item.itemType == EmbaSchoolListAdapter.TYPE_NOT_FOUND
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_emba_school_not_found
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        RxView.clicks(holder.getView<TextView>(R.id.tvNotFound))
            .throttleFirst(400,TimeUnit.MILLISECONDS)
            .subscribe {
                mSchoolNotFoundDialogFragment.show(mContext.supportFragmentManager,"SchoolNotFoundDialogFragment")
            }
    }
}
