package com.valvalio.uis.search.items;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.search.SearchResourceActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

import java.util.concurrent.TimeUnit;

/**
 * Renders a row whose item type is 7 for the project resource bean, as an action cell with the
 * first image, title, date and labels.
 */
public class ResourceItemDelegate implements a_2<MultiItem> {


    private FragmentActivity activity;

    ResourceItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MultiItem item, int position) {
        // Type 7 must not overlap any other delegate's type.
        return 7 == item.getItemType();
    }

    @Override
    public void a(c_2 holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.ResourceBean.ListBean))
            return;
        PlatformSearchResultBean.ResourceBean.ListBean data = (PlatformSearchResultBean.ResourceBean.ListBean) item.getModel();
        if (data == null) return;
        // This layout uses its own header id, separate from the other categories' header id.
        RelativeLayout llResourceTitleLayout = holder.a(R.id.rlResourceTitleLayout);
        llResourceTitleLayout.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);
        TextView tvSpace = holder.a(R.id.tvSpace);
        // The title and "more" link are bound only on the first row; later rows rely on the header
        // being gone.
        if (data.isFirst()) {
            TextView tvTitle = holder.a(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            TextView tvMore = holder.a(R.id.tvMore);
            // Clicks within 400 ms are dropped; the analytics event is sent before the search
            // screen opens.
            f_2.d(tvMore).n(400, TimeUnit.MILLISECONDS).g(aVoid -> {
                com.umeng.a.c_2.c(activity, "搜索_搜索结果_项目资源_查看更多");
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
        ActionCellView actionCellView = holder.a(R.id.actionCellView);
        // An empty or null image list gives an empty URL, only the first image is used, and the
        // city is null.
        actionCellView.bindData(CollectionUtils.isEmpty(data.getImageUrl()) ? "" : data.getImageUrl().get(0).getImgviewurl(), data.getTitle(), data.getDate(),
                null, data.getLabelList(),
                data.getKeyword(), Color.parseColor("#F14400")
        );


        // The whole row is the debounced click target and opens project details by id.
        f_2.d(holder.a())
                .n(400, TimeUnit.MILLISECONDS)
                .g(aVoid -> {
                    ProjectDetailsActivity.Companion.start(activity,ProjectDetailsActivity.class,data.getId());
                });
    }

    @Override
    public int a() {
        return R.layout.search_platform_resource_item;
    }
}
