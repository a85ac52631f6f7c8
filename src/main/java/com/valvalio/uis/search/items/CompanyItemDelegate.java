/*
 * Renders one company hit in the mixed search results list for items of type 4. convert reads the
 * company ListBean and shows the category header with its title only on the category's first row.
 * It sets the "more" link's visibility from the model and loads the company avatar. The
 * description is shown with the search keyword highlighted. Tapping anywhere on the row opens the
 * company display details for the company's id and name.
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
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.search.SearchCompanyActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;

public class CompanyItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    CompanyItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 4 selects company rows.
        return 4 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.CompanyBean.ListBean)) return;
        PlatformSearchResultBean.CompanyBean.ListBean data = (PlatformSearchResultBean.CompanyBean.ListBean) item.getModel();
        if (data == null) return;
        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        // This layout only toggles the header, with no spacer view to switch.
        if (data.isFirst()) {
            linRowName.setVisibility(View.VISIBLE);
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
        } else {
            linRowName.setVisibility(View.GONE);
        }
        TextView tvMore = holder.getView(R.id.tvMore);
        // A plain click listener is used here. It replaces any listener left on the recycled view,
        // is not throttled, and sends no analytics event.
        tvMore.setOnClickListener(view -> {
            SearchCompanyActivity.startSearchActivity(activity, SearchCompanyActivity.class, data.getKeyword());
        });
        if (data.isShowMore()) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        // The whole item view is the tap target, throttled to the first tap per 400 ms.
        RxView.clicks(holder.getConvertView())
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    CompanyDisplayDetailsActivity.Companion.start(activity, CompanyDisplayDetailsActivity.class, data.getId(), data.getCustomerName());
                });

        SimpleDraweeView ivCompanyAvatar = holder.getView(R.id.ivCompanyAvatar);
        ivCompanyAvatar.setImageURI(data.getImageUrl());
        SearchResultTextView tvCompanyDesc = holder.getView(R.id.tvCompanyDesc);
        // The keyword matches in the description use the highlight colour over the base text
        // colour.
        tvCompanyDesc.setHighlightText(data.getDetail(), data.getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_company_item;
    }
}
