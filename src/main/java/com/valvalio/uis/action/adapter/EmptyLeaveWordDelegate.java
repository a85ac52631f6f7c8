/*
 * Binds the empty leave-word row: its publish button opens ActionLeaveWordActivity for this action
 * with a count of zero, unless the row is in preview mode.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionLeaveWordActivity;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyLeaveWordDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private String actionId;

    EmptyLeaveWordDelegate(FragmentActivity activity, String actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_EMPTY_LEAVE_WORD == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, final MultiItem item, final int position) {
        // The model is a Boolean preview flag; a missing or non-Boolean model leaves the button
        // without a new listener.
        if (item.getModel() == null || !(item.getModel() instanceof Boolean))
            return;
        final boolean isPrev = (boolean) item.getModel();

        TextView tvLeaveWordPub = holder.getView(R.id.tvLeaveWordPub);
        tvLeaveWordPub.setOnClickListener(view -> {
            // In preview mode the click only shows a toast saying preview mode is not supported;
            // otherwise the message screen opens with a count of 0.
            if (isPrev){
                ToastUtils.show("对不起,预览模式不支持");
                return;
            }
            ActionLeaveWordActivity.start(activity, actionId, 0);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adm_lw_empty;
    }
}
