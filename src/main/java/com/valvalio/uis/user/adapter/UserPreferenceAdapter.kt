/*
 * Shows interest beans as a grid of square check boxes whose side length is computed once from the
 * screen width. The checked state lives on each InterestBean. Toggling a box writes the new state
 * to the bean, refreshes the adapter and tells the listener whether any bean is now checked.
 * checkedItems gathers the checked beans on demand from the same data.
 */
package com.valvalio.uis.user.adapter

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.CheckBox
import com.valvalio.R
import com.valvalio.beans.InterestBean
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.CommAdapter
import com.valvalio.weight.ViewHolder

class UserPreferenceAdapter(context: FragmentActivity,
                            collection: List<InterestBean>,
                            private val mOnItemCheckChangedListener: OnItemCheckChangedListener) : CommAdapter<InterestBean, UserPreferenceAdapter.UserPreferenceViewHolder>(context, collection) {

    /**
     * Side of every square cell in pixels. For example, on a 1080 px wide screen where dp2px gives
     * 114 and 15, (1080 - 228 - 45) / 4 = 201 after integer division.
     */
    private val itemWidth: Int

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        // four square items per row: screen width minus 38dp on each side and three 5dp gaps
        itemWidth = (dm.widthPixels - 2 * ScreenUtils.DensityHelper.dp2px(context, 38f) - 3 * ScreenUtils.DensityHelper.dp2px(context, 5f)).toInt() / 4
    }

    protected override fun getLayoutId(): Int {
        return R.layout.item_preference
    }

    val checkedItems: List<InterestBean>
        get() {
            val interestBeanList = getDatas()
            val checks = ArrayList<InterestBean>()
            // A null or empty data set yields an empty list, not null.
            if (interestBeanList != null && interestBeanList.size > 0) {
                for (interestBean in interestBeanList) {
                    if (interestBean.isChecked) {
                        checks.add(interestBean)
                    }
                }
            }
            return checks
        }

    override fun onBindViewHolder(holder: UserPreferenceViewHolder, position: Int) {
        val interestBean = getItem(position) as InterestBean
        if (interestBean.getName() != null) {
            holder.tvPreferenceItems.text = interestBean.getName()
        }
        // isSelected is set to the inverse of the checked state, so the two flags stay opposite
        // after binding.
        holder.tvPreferenceItems.isSelected = !interestBean.isChecked
        // The listener is cleared first so that setting isChecked during binding does not fire a
        // listener left on this holder from a bean bound earlier.
        holder.tvPreferenceItems.setOnCheckedChangeListener(null)
        holder.tvPreferenceItems.isChecked = interestBean.isChecked
        holder.tvPreferenceItems.setOnCheckedChangeListener { compoundButton, checked ->
            interestBean.isChecked = checked
            // Rebinding all rows after a toggle keeps every row's inverted isSelected flag in step
            // with its bean.
            notifyDataSetChanged()
            // hasChecked scans the whole list, so the listener gets true while any bean is
            // checked, not only the toggled one.
            mOnItemCheckChangedListener.onItemCheckedChanged(hasChecked())
        }
    }

    override fun onCreateViewHolder(convertView: View): UserPreferenceViewHolder {
        return UserPreferenceViewHolder(convertView, itemWidth)
    }

    private fun hasChecked(): Boolean {
        val interestBeanList = getDatas()
        if (interestBeanList != null && interestBeanList.size > 0) {
            for (interestBean in interestBeanList) {
                if (interestBean.isChecked) return true
            }
        }
        return false
    }

    class UserPreferenceViewHolder(itemView: View, itemWith: Int) : ViewHolder(itemView) {
        var tvPreferenceItems: CheckBox

        init {
            tvPreferenceItems = itemView.findViewById<View>(R.id.tvPreferenceItems) as CheckBox
            // Each cell is itemWith by itemWith pixels.
            itemView.layoutParams = AbsListView.LayoutParams(itemWith, itemWith)
        }
    }

    interface OnItemCheckChangedListener {
        fun onItemCheckedChanged(hasChecked: Boolean)
    }
}
