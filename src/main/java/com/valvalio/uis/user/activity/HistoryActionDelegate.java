/*
 * Binds recently viewed activity rows in a multi-type RecyclerView adapter. The adapter calls
 * isForViewType to pick this delegate for items of type 1 and inflates the layout it names. It
 * then calls convert to fill an ActionCellView from the item's ViewHistoryBean and make the whole
 * row open that activity's detail screen.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.components.ActionCellView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 最近浏览 活动
 */
public class HistoryActionDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public HistoryActionDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 1 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        // Items whose model is not a ViewHistoryBean are skipped, and the row is left unbound.
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();

            if (model != null) {
                ActionCellView actionCellView = holder.getView(R.id.actionCellView);
                actionCellView.bindData(
                        model.getImageUrl(),
                        model.getTheme(),
                        model.getActivityDate(),
                        model.getActivityCity(),
                        model.getLabelList());
                // Setting the listener on each bind replaces the old one, so a recycled row opens
                // the bean it now shows.
                holder.getConvertView().setOnClickListener(view1 -> ActionDetailActivity.start(activity, model.getActivityId()));
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_action;
    }
}
