/*
 * Binds one schedule row for items of type 4 that hold an ActivityScheduleBean. The bean's flag
 * picks a highlighted or a plain background and boldness, and its date and content fill the two
 * text views. isFirst and isBottom toggle a section title with a spacer above and a spacer below,
 * so the title appears only on the row marked first.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ScheduleItemDelegate implements ItemViewDelegate<MultiItem> {
    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Compares against the literal 4, not against a constant from ActionDetailsAdapter.
        return 4 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        Object object = item.getModel();
        if(object == null || !(object instanceof ActivityDetailsDescBean.ActivityScheduleBean)) {
            return;
        }
        // 获取model
        ActivityDetailsDescBean.ActivityScheduleBean itemBean = (ActivityDetailsDescBean.ActivityScheduleBean) item.getModel();
        if(itemBean == null) {
            return;
        }

        TextView tvTime = holder.getView(R.id.tvScheduleTime); // 日程时间
        TextView tvDesc = holder.getView(R.id.tvScheduleDesc); // 日程简介

        // 标记的日程高亮显示
        if(itemBean.getFlag() == 1) {
            tvTime.setBackgroundColor(Color.parseColor("#FEECE5"));
            tvDesc.setBackgroundColor(Color.parseColor("#FEECE5"));
            tvTime.getPaint().setFakeBoldText(true);
            tvDesc.getPaint().setFakeBoldText(true);
        } else {
            tvTime.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tvDesc.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tvTime.getPaint().setFakeBoldText(false);
            tvDesc.getPaint().setFakeBoldText(false);
        }
        // 设置值
        tvTime.setText(itemBean.getDate());
        tvDesc.setText(itemBean.getContent());

        // 是否显示标题
        TextView tvTitle = holder.getView(R.id.tvScheduleTitle);
        TextView tvSpace = holder.getView(R.id.tvScheduleSpace);
        // Only a row marked first shows the title and the spacer above it.
        if(itemBean.isFirst()) {
            tvSpace.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvSpace.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }

        // 底部空白
        TextView tvBottomSpace = holder.getView(R.id.tvBottomSpace);
        // Only a row marked bottom gets the trailing blank space.
        if(itemBean.isBottom()) {
            tvBottomSpace.setVisibility(View.VISIBLE);
        } else {
            tvBottomSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_schedule_item;
    }
}
