/*
 * Binds a sponsor row for items of type 6 that hold an ActivitySponsorBean. It shows the sponsor
 * text and, on the row marked first, a title bar with a spacer. The "more" view on each row opens
 * SponsorListActivity for the activity id fixed in the constructor, so every row links to the same
 * list.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.SponsorListActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SponsorItemDelegate implements ItemViewDelegate<MultiItem> {
    private String actionId;
    private FragmentActivity activity;

    public SponsorItemDelegate(FragmentActivity activity, String actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Uses the literal 6 rather than a constant from ActionDetailsAdapter.
        return 6 == item.getItemType();
    }

    @Override
    public void convert(final ViewHolder holder, MultiItem item, int position) {
        Object object = item.getModel();
        if(object == null || !(object instanceof ActivityDetailsDescBean.ActivitySponsorBean)) {
            return;
        }
        // 获取model
        ActivityDetailsDescBean.ActivitySponsorBean model = (ActivityDetailsDescBean.ActivitySponsorBean) item.getModel();
        if(model == null) {
            return;
        }

        // 是否显示标题
        TextView tvSpace = holder.getView(R.id.tvSponsorSpace);
        RelativeLayout rlTitle = holder.getView(R.id.rlSponsorTitle);
        // The title and spacer appear only on the first row; every other row hides them.
        if(model.isFirst()) {
            tvSpace.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            tvSpace.setVisibility(View.GONE);
            rlTitle.setVisibility(View.GONE);
        }

        TextView tvMore = holder.getView(R.id.tvMore);
        // Each bind replaces the previous listener. The listener uses the constructor's actionId,
        // not anything from the model.
        tvMore.setOnClickListener(view -> {
            SponsorListActivity.start(activity, actionId);
        });

        TextView tvDesc = holder.getView(R.id.tvSponsorDesc); // 赞助简介
        tvDesc.setText(model.getText());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_sponsor_item;
    }
}
