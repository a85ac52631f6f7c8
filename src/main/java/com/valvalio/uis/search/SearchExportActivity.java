/*
 * Shows expert search results as rows with an avatar, name, introduction and honour text, each one
 * highlighting the current keyword. It fills the three BaseSearchResultActivity hooks with the
 * "expert" type string, a function that takes the expert list from the response, and the row
 * adapter. Tapping a row opens the professor detail screen for that expert's id.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchExportActivity
        extends BaseSearchResultActivity<PlatformSearchResultBean.ExpertBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "expert";
    }

    @Override
    protected Func1<PlatformSearchResultBean,
            Observable<List<PlatformSearchResultBean.ExpertBean.ListBean>>> createRequest() {
        return result -> {
            // Null response, category or list gives an empty list instead of null.
            if (result != null && result.getExpert() != null && result.getExpert().getList() != null) {
                return Observable.<List<PlatformSearchResultBean.ExpertBean.ListBean>>just(result.getExpert().getList());
            } else {
                return Observable.<List<PlatformSearchResultBean.ExpertBean.ListBean>>just(new ArrayList<>());
            }
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.ExpertBean.ListBean>
    buildAdapter(List<PlatformSearchResultBean.ExpertBean.ListBean> listBeans) {
        return new com.zhy.adapter.recyclerview.CommonAdapter<PlatformSearchResultBean.ExpertBean.ListBean>(this,
                R.layout.search_platform_export_item, listBeans) {
            @Override
            protected void convert(ViewHolder holder,
                                                    PlatformSearchResultBean.ExpertBean.ListBean listBean,
                                                    int position) {
                if (listBean != null) {
                    RelativeLayout rlHelpTitleLayout =
                            (RelativeLayout) holder.getView(R.id.rlHelpTitleLayout);
                    // The help title layout is hidden for every expert row.
                    rlHelpTitleLayout.setVisibility(View.GONE);

                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    // Unlike the action-cell screens, the spacer is hidden by adapter position
                    // rather than an isFirst flag, so only the top row goes without it.
                    if (position == 0) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    SimpleDraweeView tvProfessorAvatar =
                            (SimpleDraweeView) holder.getView(R.id.tvProfessorAvatar);
                    SearchResultTextView tvProfessorName =
                            (SearchResultTextView) holder.getView(R.id.tvProfessorName);
                    SearchResultTextView tvProfessorDesc =
                            (SearchResultTextView) holder.getView(R.id.tvProfessorDesc);
                    SearchResultTextView tvProfessorTitle =
                            (SearchResultTextView) holder.getView(R.id.tvProfessorTitle);

                    // Name and honour use "#333333" as the first colour, while the introduction
                    // uses "#999999"; all three pass "#F14400" and the current keyword.
                    tvProfessorAvatar.setImageURI(listBean.getHeadImgUrl());
                    tvProfessorName.setHighlightText(listBean.getExpertName(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                    tvProfessorDesc.setHighlightText(listBean.getIntroduce(), getKeyword(), Color.parseColor("#999999"), Color.parseColor("#F14400"));
                    tvProfessorTitle.setHighlightText(listBean.getExpertHonor(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                    // Taps are throttled to one per 400 ms window, and each opens
                    // ProfessorDetailsActivity with the id turned into a string through
                    // String.valueOf.
                    RxView.clicks(holder.getConvertView())
                            .throttleFirst(400L, TimeUnit.MILLISECONDS)
                            .subscribe(ignored -> {
                                ProfessorDetailsActivity.Companion.start(SearchExportActivity.this, ProfessorDetailsActivity.class, String.valueOf(listBean.getId()));
                            });
                }
            }
        };
    }
}
