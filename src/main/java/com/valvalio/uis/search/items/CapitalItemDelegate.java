/*
 * Renders one capital-resource hit in the mixed search results list for items of type 5. convert
 * checks that the model is a capital ListBean, then toggles the category header or the spacer
 * according to whether this is the category's first row. It fills an ActionCellView with the first
 * image, title, date, labels and highlighted keyword. Only the first row wires the "more" link,
 * which opens the capital search for the keyword and logs an analytics event. Tapping the cell
 * opens the capital resource details screen.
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
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.search.SearchCapitalActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;
import com.umeng.analytics.MobclickAgent;

public class CapitalItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    CapitalItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 5 selects capital rows.
        return 5 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.CapitalBean.ListBean)) return;
        PlatformSearchResultBean.CapitalBean.ListBean data = (PlatformSearchResultBean.CapitalBean.ListBean) item.getModel();
        if (data == null) return;
        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        // The header visibility is recomputed on every bind so that recycled holders do not keep a
        // stale header.
        linRowName.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);
        TextView tvSpace = holder.getView(R.id.tvSpace);
        if (data.isFirst()) {
            tvSpace.setVisibility(View.GONE);
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            TextView tvMore = holder.getView(R.id.tvMore);
            // The "more" link is bound only on the first row of the category. Taps are throttled
            // to one per 400 ms, and navigation starts before the analytics event is sent.
            RxView.clicks(tvMore).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                SearchCapitalActivity.start(activity, data.getKeyword());
                MobclickAgent.onEvent(activity,"搜索_搜索结果_资金资源_查看更多");
            });
            if (data.isShowMore()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        } else {
            tvSpace.setVisibility(View.VISIBLE);
        }
        ActionCellView actionCellView = holder.getView(R.id.actionCellView);
        // The cover is the first image's view URL, or an empty string when CollectionUtils reports
        // the image list as empty. For example, with two images only images[0].getImgviewurl() is
        // used. No city is shown, so null is passed in that slot.
        actionCellView.bindData(CollectionUtils.isEmpty(data.getImageUrl()) ? "" : data.getImageUrl().get(0).getImgviewurl(), data.getTitle(), data.getDate(),
                null, data.getLabelList(),
                data.getKeyword(), Color.parseColor("#F14400")
        );
        RxView.clicks(actionCellView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The numeric id is converted to a String before it is handed to the details
                    // screen.
                    CapitalResourceDetailsActivity.Companion.start(activity,CapitalResourceDetailsActivity.class,String.valueOf(data.getId()));
                });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_capital_item;
    }
}
