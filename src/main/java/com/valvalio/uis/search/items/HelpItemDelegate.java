/*
 * Renders one mutual-help post in the mixed search results list for items of type 2. convert makes
 * the whole row open the post's details by cooperation id. It shows the category header only on
 * the first row and fills a UserBannerView with the author's avatar, badges, company/position and
 * school/class text. It then shows the post date and the highlighted description, plus up to two
 * labels in a DynamicLinearLayout. The "more" link opens the help search for the keyword, and
 * tapping the banner opens the author's card screen.
 */
package com.valvalio.uis.search.items;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.search.SearchHelpActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SearchResultTextView;
import com.valvalio.weight.TagAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.umeng.analytics.MobclickAgent;

public class HelpItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    HelpItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 2 selects help rows.
        return 2 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.HelpBean.ListBean)) return;
        PlatformSearchResultBean.HelpBean.ListBean data = (PlatformSearchResultBean.HelpBean.ListBean) item.getModel();
        if (data == null) return;

        // The row tap opens the help details for this post's cooperationId, taking only the first
        // tap in any 400 ms window.
        RxView.clicks(holder.getConvertView())
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    HelpDetailsActivity.start(activity, HelpDetailsActivity.class, data.getCooperationId());
                });
        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        linRowName.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);
        TextView tvSpace = holder.getView(R.id.tvSpace);
        if (data.isFirst()) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            tvSpace.setVisibility(View.GONE);
        } else {
            tvSpace.setVisibility(View.VISIBLE);
        }
        UserBannerView userBannerView = holder.getView(R.id.userBannerView);
        // A new BannerInfo is built on every bind, so no field carries over from the row this
        // holder showed before.
        UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
        bannerInfo.avatarUrl = data.getHeadImgUrl();
        bannerInfo.coverUrl = data.getAuthIcon();
        // The company and position are merged through a formatted string resource, and school and
        // class are merged the same way below.
        bannerInfo.company = activity.getResources().getString(R.string.company_and_position,
                data.getCustomerName(), data.getPosition());
        bannerInfo.name = data.getRealName();
        bannerInfo.logoUrl = data.getVipIcon();
        bannerInfo.school = activity.getResources().getString(R.string.school_and_class_v2, data.getSchool(), data.getSessional());

        // The banner's callback opens the author's card using the user id and real name.
        userBannerView.bindBannerInfo(bannerInfo, view -> EmbaCardActivity.start(activity, data.getUserId(), data.getRealName()));
        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        tvCreateTime.setText(data.getDate());
        TextView tvMore = holder.getView(R.id.tvMore);
        // Unlike the other category delegates, the link is wired on every row. Its visibility
        // alone comes from isShowMore.
        RxView.clicks(tvMore)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    SearchHelpActivity.startSearchActivity(activity, SearchHelpActivity.class, data.getKeyword());
                    MobclickAgent.onEvent(activity,"搜索_搜索结果_互助信息_查看更多");
                });
        if (data.isShowMore()) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }

        SearchResultTextView tvPublishContext = holder.getView(R.id.tvPublishContext);
        // The post description is highlighted against the search keyword.
        tvPublishContext.setHighlightText(data.getDescribe(), data.getKeyword(), Color.parseColor("#333333"), Color.parseColor("#F14400"));


        DynamicLinearLayout dlLabel = holder.getView(R.id.dlLabel);
        // At most two labels are shown. subList(0, 2) is a view of the model's list, so its items
        // are copied into a new list for the adapter. For example, four labels give the first two,
        // and one label gives just that one.
        if (!CollectionUtils.isEmpty(data.getLabelList())) {
            List<RecommendLabelBean> recomendTags = new ArrayList<>();
            if (data.getLabelList().size() > 2) {
                List<RecommendLabelBean> temp = data.getLabelList().subList(0, 2);
                recomendTags.addAll(temp);
            } else {
                recomendTags.addAll(data.getLabelList());
            }
            dlLabel.setVisibility(View.VISIBLE);
            // Each label becomes one inflated borderless text view. The inflater is given the
            // parent for layout params but does not attach the view to it.
            dlLabel.setAdapter(new TagAdapter<RecommendLabelBean>(recomendTags) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean t) {
                    TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                    view.setText(t.getName());
                    return view;
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the label row's space, so rows with and without
            // labels keep the same layout.
            dlLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_help_item;
    }
}
