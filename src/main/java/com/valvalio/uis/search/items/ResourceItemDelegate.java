/*
 * Renders one project-resource hit in the mixed search results list for items of type 7. convert
 * reads the resource ListBean and toggles its own title layout and the spacer from isFirst. It
 * fills an ActionCellView with the first image, title, date, labels and highlighted keyword. On
 * the first row a throttled "more" link logs an analytics event and opens the resource search for
 * the keyword. A tap anywhere on the row opens the project details screen for the resource id.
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
import com.valvalio.uis.search.SearchResourceActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;
import com.umeng.analytics.MobclickAgent;

public class ResourceItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    ResourceItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 7 selects resource rows.
        return 7 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.ResourceBean.ListBean))
            return;
        PlatformSearchResultBean.ResourceBean.ListBean data = (PlatformSearchResultBean.ResourceBean.ListBean) item.getModel();
        if (data == null) return;
        RelativeLayout llResourceTitleLayout = holder.getView(R.id.rlResourceTitleLayout);
        // The header uses a resource-specific layout id, rlResourceTitleLayout, rather than the
        // help title layout id that the other delegates use.
        llResourceTitleLayout.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);
        TextView tvSpace = holder.getView(R.id.tvSpace);
        if (data.isFirst()) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            TextView tvMore = holder.getView(R.id.tvMore);
            // In this delegate the analytics event is logged before the search screen is started.
            RxView.clicks(tvMore).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                MobclickAgent.onEvent(activity, "搜索_搜索结果_项目资源_查看更多");
                SearchResourceActivity.startSearchActivity(activity, SearchResourceActivity.class, data.getKeyword());
            });
            tvSpace.setVisibility(View.GONE);
            if (data.isShowMore()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        } else {
            tvSpace.setVisibility(View.VISIBLE);
        }
        ActionCellView actionCellView = holder.getView(R.id.actionCellView);
        // The cover comes from the first image's view URL, or is empty when the image list is
        // empty. The city slot is null, as in the capital cell.
        actionCellView.bindData(CollectionUtils.isEmpty(data.getImageUrl()) ? "" : data.getImageUrl().get(0).getImgviewurl(), data.getTitle(), data.getDate(),
                null, data.getLabelList(),
                data.getKeyword(), Color.parseColor("#F14400")
        );


        // The whole item view opens the project details with the id passed unchanged, accepting
        // one tap per 400 ms.
        RxView.clicks(holder.getConvertView())
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    ProjectDetailsActivity.Companion.start(activity,ProjectDetailsActivity.class,data.getId());
                });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_resource_item;
    }
}
