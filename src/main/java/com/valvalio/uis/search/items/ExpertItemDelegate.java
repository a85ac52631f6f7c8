/*
 * Renders one expert hit in the mixed search results list for items of type 1. convert binds the
 * avatar and three highlighted text lines (name, introduction and honour) against the search
 * keyword. It toggles a certification badge from isAuthed and shows the category header only on
 * the first row. When the header shows, a throttled "more" link opens the expert search and logs
 * an analytics event. A tap on the row opens the professor details screen with the expert's id as
 * a String.
 */
package com.valvalio.uis.search.items;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.search.SearchExportActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;
import com.umeng.analytics.MobclickAgent;

public class ExpertItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    ExpertItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 1 selects expert rows.
        return 1 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.ExpertBean.ListBean)) return;
        PlatformSearchResultBean.ExpertBean.ListBean data = (PlatformSearchResultBean.ExpertBean.ListBean) item.getModel();
        if (data == null) return;
        SimpleDraweeView ivProfessorAvatar = holder.getView(R.id.tvProfessorAvatar);
        ivProfessorAvatar.setImageURI(data.getHeadImgUrl());
        SearchResultTextView tvProfessorName = holder.getView(R.id.tvProfessorName);
        // The name and the honour line share one base colour. The introduction uses a different
        // base colour, and all three use the same highlight.
        tvProfessorName.setHighlightText(data.getExpertName(), data.getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
        SearchResultTextView tvProfessorDesc = holder.getView(R.id.tvProfessorDesc);
        tvProfessorDesc.setHighlightText(data.getIntroduce(), data.getKeyword(), Color.parseColor("#999999"), Color.parseColor("#F14400"));

        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        linRowName.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);

        ImageView ivCertificationLabel = holder.getView(R.id.ivAuthentationLabel);
        // The certification badge is set explicitly both ways so that a recycled holder does not
        // keep a badge from an earlier expert.
        if (data.isAuthed()) {
            ivCertificationLabel.setVisibility(View.VISIBLE);
        } else {
            ivCertificationLabel.setVisibility(View.GONE);
        }
        TextView tvSpace = holder.getView(R.id.tvSpace);
        // The first row shows the title and the "more" link and hides the spacer. Other rows show
        // the spacer only, and the header is already hidden above.
        if (data.isFirst()) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            TextView tvMore = holder.getView(R.id.tvMore);
            // Taps on the link are throttled to one per 400 ms. It starts the expert search for
            // the same keyword, then records the analytics event.
            RxView.clicks(tvMore).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                SearchExportActivity.startSearchActivity(activity, SearchExportActivity.class, data.getKeyword());
                MobclickAgent.onEvent(activity, "搜索_搜索结果_专家资源_查看更多");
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
        SearchResultTextView tvProfessorTitle = holder.getView(R.id.tvProfessorTitle);
        // The honour text gets the same keyword highlighting as the name.
        tvProfessorTitle.setHighlightText(data.getExpertHonor(), data.getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));

        RxView.clicks(holder.getConvertView())
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The numeric id is passed to the details screen as a String.
                    ProfessorDetailsActivity.Companion.start(activity, ProfessorDetailsActivity.class, String.valueOf(data.getId()));
                });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_export_item;
    }
}
