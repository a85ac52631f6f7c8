/*
 * Shows help-post results of the platform search, with the keyword highlighted. The base activity
 * gets the search type "help", a function that pulls the help list out of each response, and an
 * adapter that draws each post with an author banner, a highlighted description, up to two labels
 * and a date. Tapping a post opens its help details; the banner's callback opens the author's
 * card.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SearchResultTextView;
import com.valvalio.weight.TagAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchHelpActivity extends BaseSearchResultActivity<PlatformSearchResultBean.HelpBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "help";
    }

    @Override
    protected Func1<PlatformSearchResultBean, Observable<List<PlatformSearchResultBean.HelpBean.ListBean>>> createRequest() {
        // A null response, a missing help section or a null list all map to an empty list, so a
        // page with no help hits is empty rather than null.
        return result -> {
            List<PlatformSearchResultBean.HelpBean.ListBean> data;
            if (result != null && result.getHelp() != null && result.getHelp().getList() != null) {
                data = result.getHelp().getList();
                return Observable.just(data);
            }

            return Observable.just(new ArrayList<>());
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.HelpBean.ListBean> buildAdapter(List<PlatformSearchResultBean.HelpBean.ListBean> data) {
        return new CommonAdapter<PlatformSearchResultBean.HelpBean.ListBean>(SearchHelpActivity.this, R.layout.search_platform_help_item, data) {
            @Override
            protected void convert(ViewHolder holder, PlatformSearchResultBean.HelpBean.ListBean entity, int position) {
                // Null entries are skipped, and nothing in the row is reset for them.
                if (entity != null) {
                    RelativeLayout rlHelpTitleLayout = (RelativeLayout) holder.getView(R.id.rlHelpTitleLayout);
                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    // The section title inside the item layout is hidden for every item. The
                    // spacer shows before every item except the one at position 0.
                    rlHelpTitleLayout.setVisibility(View.GONE);
                    if (position == 0) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    holder.getConvertView().setOnClickListener(v -> HelpDetailsActivity.start(SearchHelpActivity.this, HelpDetailsActivity.class, entity.getCooperationId()));
                    UserBannerView userBannerView = (UserBannerView) holder.getView(R.id.userBannerView);

                    SearchResultTextView tvPublishContext = (SearchResultTextView) holder.getView(R.id.tvPublishContext);
                    tvPublishContext.setHighlightText(entity.getDescribe(), getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));
                    DynamicLinearLayout labelLayout = (DynamicLinearLayout) holder.getView(R.id.dlLabel);
                    // At most the first two labels are shown. A list of five gives subList(0, 2),
                    // elements 0 and 1, copied into a new list; a list of one or two is shown
                    // whole. With no labels, the label row is INVISIBLE rather than GONE, so it
                    // keeps its height.
                    if (!CollectionUtils.isEmpty(entity.getLabelList())) {
                        List<RecommendLabelBean> displayLabels = new ArrayList<>();
                        if (entity.getLabelList().size() > 2) {
                            displayLabels.addAll(entity.getLabelList().subList(0, 2));
                        } else {
                            displayLabels.addAll(entity.getLabelList());
                        }
                        labelLayout.setVisibility(View.VISIBLE);
                        labelLayout.setAdapter(new TagAdapter<RecommendLabelBean>(displayLabels) {

                            @Override
                            public View getView(ViewGroup parent, int position, RecommendLabelBean entity) {
                                TextView tagShowView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                                tagShowView.setText(entity.getName());
                                return tagShowView;
                            }
                        });
                    } else {
                        labelLayout.setVisibility(View.INVISIBLE);
                    }

                    TextView tvCreateTime = (TextView) holder.getView(R.id.tvCreateTime);
                    // Company and school lines come from two-argument format strings: customer
                    // name with position, and school with sessional.
                    UserBannerView.BannerInfo info = new UserBannerView.BannerInfo();
                    info.avatarUrl = entity.getHeadImgUrl();
                    info.coverUrl = entity.getAuthIcon();
                    info.company = getResources().getString(R.string.company_and_position, entity.getCustomerName(), entity.getPosition());
                    info.name = entity.getRealName();
                    info.logoUrl = entity.getVipIcon();
                    info.school = getResources().getString(R.string.school_and_class_v2, entity.getSchool(), entity.getSessional());
                    // The banner's callback opens the author's card by user id and real name.
                    userBannerView.bindBannerInfoHighlighted(info, getKeyword(), Color.parseColor("#F14400"), v -> EmbaCardActivity.start(SearchHelpActivity.this, entity.getUserId(), entity.getRealName()));
                    tvCreateTime.setText(entity.getDate());
                }

            }
        };
    }
}
