/*
 * Binds one recommended-activity row. Each recommended activity is its own row, and the bean's
 * isFirst flag marks the row that also shows the section title, the spacer and, when there are
 * enough recommendations, the more link that opens a list of activities of interest for the
 * current action.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.MyActionListActivity;
import com.valvalio.uis.components.ActionCellView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RecommendItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private String actionId;

    RecommendItemDelegate(FragmentActivity activity, String actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_RECOMMEND == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, final int position) {
        // Non-RecommendBean models leave the row untouched.
        if (item.getModel() == null || !(item.getModel() instanceof ActionDetailsBean.RecommendBean))
            return;
        final ActionDetailsBean.RecommendBean bean = (ActionDetailsBean.RecommendBean) item.getModel();
        if (bean != null) {
            TextView tvRecommendSpace = holder.getView(R.id.tvRecommendSpace);
            RelativeLayout rlRecommendTitle = holder.getView(R.id.rlRecommendTitle);
            if (bean.isFirst()) {
                rlRecommendTitle.setVisibility(View.VISIBLE);
                tvRecommendSpace.setVisibility(View.VISIBLE);
            } else {
                rlRecommendTitle.setVisibility(View.GONE);
                tvRecommendSpace.setVisibility(View.GONE);
            }
            ActionCellView actionCellView = holder.getView(R.id.rlRecommendActivity);
            actionCellView.bindData(bean.getActivityImageUrl(), bean.getTheme(), bean.getActivityDate(), bean.getActivityCity(), bean.getLabel());
            // Tapping the cell opens the detail screen of the recommended activity, not the one
            // this list belongs to.
            actionCellView.setOnClickListener(v -> {
                ActionDetailActivity.start(activity, bean.getActivityId());
            });
            TextView tvMore = holder.getView(R.id.tvMore);
            if (bean.isFirst()) {
                // The more link appears only on the first row and only past two recommendations: a
                // count of 3 shows it, a count of 2 hides it.
                if (bean.getRecommendCount() > 2) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
                tvMore.setOnClickListener(v -> {
                    ToastUtil.showToast("ActivityDetail_moreRecomment");
                    // Uses the current action's id, not the recommended one, with the "interest"
                    // list type and a title meaning activities of interest.
                    MyActionListActivity.start(activity, "interest", actionId, "感兴趣的活动");
                });
            } else {
                // Later rows always hide the link, because a recycled view may still carry the
                // visible state from a first row.
                tvMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_main_recommend_item;
    }
}
