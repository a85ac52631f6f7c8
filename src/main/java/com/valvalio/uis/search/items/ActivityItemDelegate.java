/*
 * Renders one activity hit in the mixed platform search results list. The adapter calls
 * isForViewType to match items of type 6, then calls convert to bind the activity ListBean into
 * the search_platform_item_activity layout. The first row of the category shows a header with the
 * category title. Later rows show a spacer instead. A "more" link opens the dedicated activity
 * search for the same keyword, and tapping the cell opens the activity detail screen for the row's
 * activity id.
 */
package com.valvalio.uis.search.items;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.search.SearchActionActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;
import com.umeng.analytics.MobclickAgent;

public class ActivityItemDelegate implements ItemViewDelegate<MultiItem> {


    /**
     * Host used as the context for starting screens and for the analytics event.
     */
    private FragmentActivity activity;

    ActivityItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Each delegate in this package claims a different item type value, and 6 selects activity
        // rows.
        return 6 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Nothing is bound when the model is absent or is not an activity ListBean.
        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.ActivityBean.ListBean)) return;
        PlatformSearchResultBean.ActivityBean.ListBean data = (PlatformSearchResultBean.ActivityBean.ListBean) item.getModel();
        if (data == null) return;
        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        TextView tvSpace = holder.getView(R.id.tvSpace);
        // The header and the spacer are opposites. Both are set on every bind because a recycled
        // holder may have shown a row of the other kind last time.
        if (data.isFirst()) {
            tvSpace.setVisibility(View.GONE);
            linRowName.setVisibility(View.VISIBLE);
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getBigTitle());
        } else {
            tvSpace.setVisibility(View.VISIBLE);
            linRowName.setVisibility(View.GONE);
        }

        TextView tvMore = holder.getView(R.id.tvMore);
        // throttleFirst lets the first tap through and drops further taps for 400 ms, so a quick
        // double tap opens the search screen only once.
        RxView.clicks(tvMore).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            SearchActionActivity.startSearchActivity(activity, SearchActionActivity.class, data.getKeyword());
            MobclickAgent.onEvent(activity,"搜索_搜索结果_活动_查看更多");
        });
        // The listener is attached on every row, but the link is visible only when the model sets
        // the showMore flag.
        if (data.isShowMore()) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        ActionCellView actionCellView = holder.getView(R.id.actionCellView);
        // This cell passes the activity city, while the capital and resource cells pass null.
        // Keyword matches are drawn in the highlight colour shared by all these delegates.
        actionCellView.bindData(data.getActivityImageUrl(), data.getTheme(), data.getActivityDate(), data.getActivityCity(), data.getLabelList(), data.getKeyword(), Color.parseColor("#F14400"));
        RxView.clicks(actionCellView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    ActionDetailActivity.start(activity, data.getActivityId());
                });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_item_activity;
    }
}
