/*
 * Shows company search results as rows with an avatar and a description that highlights the
 * keyword. As with the other BaseSearchResultActivity subclasses, it sets the "company" type
 * string, takes the company list out of the full response, and builds the row adapter. Tapping a
 * row opens the company's detail screen with its id and customer name.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchCompanyActivity
        extends BaseSearchResultActivity<PlatformSearchResultBean.CompanyBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "company";
    }

    @Override
    protected Func1<PlatformSearchResultBean,
            Observable<List<PlatformSearchResultBean.CompanyBean.ListBean>>> createRequest() {
        return result -> {
            // Any null along the chain gives an empty list, so the base class never gets null.
            if (result != null && result.getCompany() != null && result.getCompany().getList() != null) {
                return Observable.<List<PlatformSearchResultBean.CompanyBean.ListBean>>just(result.getCompany().getList());
            } else {
                return Observable.<List<PlatformSearchResultBean.CompanyBean.ListBean>>just(new ArrayList<>());
            }
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.CompanyBean.ListBean>
    buildAdapter(List<PlatformSearchResultBean.CompanyBean.ListBean> listBeans) {
        return new com.zhy.adapter.recyclerview.CommonAdapter<PlatformSearchResultBean.CompanyBean.ListBean>(this,
                R.layout.search_platform_company_item, listBeans) {
            @Override
            protected void convert(ViewHolder holder,
                                                    PlatformSearchResultBean.CompanyBean.ListBean listBean, int position) {
                if (listBean != null) {
                    RelativeLayout rlHelpTitleLayout =
                            (RelativeLayout) holder.getView(R.id.rlHelpTitleLayout);
                    // The help title layout in this shared row layout is hidden for every company
                    // row.
                    rlHelpTitleLayout.setVisibility(View.GONE);

                    SimpleDraweeView companyAvatar = (SimpleDraweeView) holder.getView(R.id.ivCompanyAvatar);
                    SearchResultTextView tvCompanyDesc = (SearchResultTextView) holder.getView(R.id.tvCompanyDesc);

                    // throttleFirst lets the first tap through and drops further taps for 400 ms,
                    // so a quick double tap opens the detail screen once.
                    RxView.clicks(holder.getConvertView())
                            .throttleFirst(400L, TimeUnit.MILLISECONDS)
                            .subscribe(ignored -> {
                                // The entry is captured by the lambda, so the screen opens for the
                                // entry this row was last bound to when the subscription was made.
                                CompanyDisplayDetailsActivity.Companion.start(SearchCompanyActivity.this, CompanyDisplayDetailsActivity.class, listBean.getId(), listBean.getCustomerName());
                            });
                    companyAvatar.setImageURI(listBean.getImageUrl());
                    // The description is drawn with the current keyword and two colours, "#333333"
                    // and "#F14400".
                    tvCompanyDesc.setHighlightText(listBean.getDetail(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                }
            }
        };
    }
}
