package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.b.a.b.f_2;
import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.a.a.a.c_2;
import com.zhy.a.a.b_2;

import f.d.p;
import f.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Company results for a keyword, asked for with the "company" search type; a missing response or
 * list becomes an empty list.
 */
public class SearchCompanyActivity
        extends BaseSearchResultActivity<PlatformSearchResultBean.CompanyBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "company";
    }

    @Override
    protected p<PlatformSearchResultBean,
            g_2<List<PlatformSearchResultBean.CompanyBean.ListBean>>> createRequest() {
        return result -> {
            if (result != null && result.getCompany() != null && result.getCompany().getList() != null) {
                return g_2.<List<PlatformSearchResultBean.CompanyBean.ListBean>>a(result.getCompany().getList());
            } else {
                return g_2.<List<PlatformSearchResultBean.CompanyBean.ListBean>>a(new ArrayList<>());
            }
        };
    }

    @Override
    protected b_2<PlatformSearchResultBean.CompanyBean.ListBean>
    buildAdapter(List<PlatformSearchResultBean.CompanyBean.ListBean> listBeans) {
        return new com.zhy.a.a.a_2<PlatformSearchResultBean.CompanyBean.ListBean>(this,
                R.layout.search_platform_company_item, listBeans) {
            @Override
            protected void a(c_2 holder,
                                                    PlatformSearchResultBean.CompanyBean.ListBean listBean, int position) {
                if (listBean != null) {
                    RelativeLayout rlHelpTitleLayout =
                            (RelativeLayout) holder.a(R.id.rlHelpTitleLayout);
                    // The section header in the shared item layout is always hidden, since this
                    // screen shows one category only.
                    rlHelpTitleLayout.setVisibility(View.GONE);

                    SimpleDraweeView companyAvatar = (SimpleDraweeView) holder.a(R.id.tvCompanyAvatar);
                    SearchResultTextView tvCompanyDesc = (SearchResultTextView) holder.a(R.id.tvCompanyDesc);

                    // Row clicks are throttled to at most one per 400 ms so a quick double tap
                    // opens the details screen only once. A new click subscription is made on
                    // every bind of a recycled row.
                    f_2.d(holder.a())
                            .n(400L, TimeUnit.MILLISECONDS)
                            .g(ignored -> {
                                CompanyDisplayDetailsActivity.LAUNCHER.start(SearchCompanyActivity.this, CompanyDisplayDetailsActivity.class, listBean.getId(), listBean.getCustomerName());
                            });
                    companyAvatar.setImageURI(listBean.getImageUrl());
                    // Description text is drawn in dark grey with keyword matches in the orange
                    // highlight colour.
                    tvCompanyDesc.setHighlightText(listBean.getDetail(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                }
            }
        };
    }
}
