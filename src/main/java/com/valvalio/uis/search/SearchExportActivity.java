package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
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
 * Expert results for a keyword, asked for with the "expert" search type; a missing response or
 * list becomes an empty list.
 */
public class SearchExportActivity
        extends BaseSearchResultActivity<PlatformSearchResultBean.ExpertBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "expert";
    }

    @Override
    protected p<PlatformSearchResultBean,
            g_2<List<PlatformSearchResultBean.ExpertBean.ListBean>>> createRequest() {
        return result -> {
            if (result != null && result.getExpert() != null && result.getExpert().getList() != null) {
                return g_2.<List<PlatformSearchResultBean.ExpertBean.ListBean>>a(result.getExpert().getList());
            } else {
                return g_2.<List<PlatformSearchResultBean.ExpertBean.ListBean>>a(new ArrayList<>());
            }
        };
    }

    @Override
    protected b_2<PlatformSearchResultBean.ExpertBean.ListBean>
    buildAdapter(List<PlatformSearchResultBean.ExpertBean.ListBean> listBeans) {
        return new com.zhy.a.a.a_2<PlatformSearchResultBean.ExpertBean.ListBean>(this,
                R.layout.search_platform_export_item, listBeans) {
            @Override
            protected void a(c_2 holder,
                                                    PlatformSearchResultBean.ExpertBean.ListBean listBean,
                                                    int position) {
                if (listBean != null) {
                    RelativeLayout rlHelpTitleLayout =
                            (RelativeLayout) holder.a(R.id.rlHelpTitleLayout);
                    rlHelpTitleLayout.setVisibility(View.GONE);

                    TextView tvSpace = (TextView) holder.a(R.id.tvSpace);
                    // Unlike the activity and capital screens, the spacer depends on adapter
                    // position, not the first flag: only the top row hides it, whatever the server
                    // sends.
                    if (position == 0) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    SimpleDraweeView tvProfessorAvatar =
                            (SimpleDraweeView) holder.a(R.id.tvProfessorAvatar);
                    SearchResultTextView tvProfessorName =
                            (SearchResultTextView) holder.a(R.id.tvProfessorName);
                    SearchResultTextView tvProfessorDesc =
                            (SearchResultTextView) holder.a(R.id.tvProfessorDesc);
                    SearchResultTextView tvProfessorTitle =
                            (SearchResultTextView) holder.a(R.id.tvProfessorTitle);

                    // Name, description and honour are all highlighted against the current
                    // keyword; the description alone uses the lighter grey base colour.
                    tvProfessorAvatar.setImageURI(listBean.getHeadImgUrl());
                    tvProfessorName.setHighlightText(listBean.getExpertName(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                    tvProfessorDesc.setHighlightText(listBean.getIntroduce(), getKeyword(), Color.parseColor("#999999"), Color.parseColor("#F14400"));
                    tvProfessorTitle.setHighlightText(listBean.getExpertHonor(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                    // Clicks are throttled to one per 400 ms; the expert id is turned into a
                    // string because the details screen takes a string id.
                    f_2.d(holder.a())
                            .n(400L, TimeUnit.MILLISECONDS)
                            .g(ignored -> {
                                ProfessorDetailsActivity.Companion.start(SearchExportActivity.this, ProfessorDetailsActivity.class, String.valueOf(listBean.getId()));
                            });
                }
            }
        };
    }
}
