/*
 * Draws one school-name row for each EMBASchoolBean item of type TYPE_LIST and turns a tap on the
 * name into a selection result. The chosen name goes out through the default EventBus as a
 * LabelHolder, and then the activities tracked by ActivityStack are finished.
 */
package com.valvalio.uis.user.adapter

import android.app.Activity
import android.widget.TextView
import com.valvalio.R
import com.valvalio.beans.EMBASchoolBean
import com.valvalio.beans.MultiItem
import com.valvalio.event.LabelHolder
import com.valvalio.utils.ActivityStack
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.EventBus

class EmbaSchoolListDelegate(private val mActivity : Activity) : ItemViewDelegate<MultiItem> {
    override fun isForViewType(item: MultiItem, position: Int): Boolean {
        return item.itemType == EmbaSchoolListAdapter.TYPE_LIST
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_emba_school_list
    }

    override fun convert(holder: ViewHolder, multiItem: MultiItem, position: Int) {
        multiItem.model?.let { model ->
            if (model is EMBASchoolBean) {
                holder.getView<TextView>(R.id.tvSchoolName).apply {
                    text = model.name
                    setOnClickListener {
                        // The event is posted before finishActivities is called, so it is sent
                        // while those screens are still open.
                        EventBus.getDefault().post(LabelHolder(model.name))
                        ActivityStack.getInstance().finishActivities()
                    }
                }
            }
        }
    }
}
