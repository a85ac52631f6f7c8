/*
 * Binds recently viewed help-request rows, items of type 4, for the history list. convert builds a
 * UserBannerView header from the poster fields of the item's ViewHistoryBean, shows the post date
 * and description, and renders up to two labels in a DynamicLinearLayout. It wires two separate
 * clicks: the banner opens the poster's card, and the rest of the row opens the help detail screen
 * by cooperation id.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SearchResultTextView;
import com.valvalio.weight.TagAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览 求助
 */
public class HistoryHelpDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public HistoryHelpDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 4 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();

            if (model != null) {
                UserBannerView userBannerView = holder.getView(R.id.userBannerView);
                // A fresh BannerInfo is built on each bind, so no field carries over from the bean
                // a recycled row showed before.
                UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
                bannerInfo.avatarUrl = model.getHeadImgUrl();
                bannerInfo.coverUrl = model.getAuthIcon();
                // Company and position are merged through a formatted string resource, as are
                // school and sessional below, so their order and separators come from the
                // resource.
                bannerInfo.company = activity.getResources().getString(R.string.company_and_position, model.getCustomerName(), model.getPosition());
                bannerInfo.name = model.getRealName();
                bannerInfo.logoUrl = model.getVipIcon();
                bannerInfo.school = activity.getResources().getString(R.string.school_and_class_v2, model.getSchool(), model.getSessional());
                // The banner's own listener opens the card screen with the poster's user id and
                // real name.
                userBannerView.bindBannerInfo(bannerInfo, view -> EmbaCardActivity.start(activity, model.getUserId(), model.getRealName()));

                TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
                tvCreateTime.setText(model.getDate());

                SearchResultTextView tvPublishContext = holder.getView(R.id.tvPublishContext);
                tvPublishContext.setText(model.getDescribe());

                DynamicLinearLayout dlLabel = holder.getView(R.id.dlLabel);

                if (!CollectionUtils.isEmpty(model.getLabelList())) {
                    // show at most two labels
                    List<RecommendLabelBean> labels = new ArrayList<>();

                    // For example, five labels give subList(0, 2), the first two. addAll copies
                    // them into the new list, so the adapter holds no view over the bean's list.
                    if (model.getLabelList().size() > 2) {
                        labels.addAll(model.getLabelList().subList(0, 2));

                    } else {
                        labels.addAll(model.getLabelList());
                    }
                    dlLabel.setVisibility(View.VISIBLE);
                    dlLabel.setAdapter(new TagAdapter<RecommendLabelBean>(labels) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean item) {
                            // Each label gets its own inflated text view; passing parent with
                            // attachToRoot false gives it the parent's layout params without
                            // adding it to parent.
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                            tv.setText(item.getName());
                            return tv;
                        }
                    });

                } else {
                    // INVISIBLE rather than GONE keeps the label area's space in the layout.
                    dlLabel.setVisibility(View.INVISIBLE);
                }

                holder.getConvertView().setOnClickListener(
                        view1 -> HelpDetailsActivity.start(activity, HelpDetailsActivity.class, model.getCooperationId())
                );
            }
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_help;
    }
}
