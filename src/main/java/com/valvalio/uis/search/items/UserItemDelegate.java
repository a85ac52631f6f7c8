/*
 * Renders one user hit in the mixed search results list for items of type 3. convert shows the
 * category header and the "more" link only on the first row, where the link opens the user search
 * for the same keyword. It fills a UserBannerView with avatar, name, badges and formatted school
 * and company lines, highlighting the keyword in the banner's text. Both the banner's own callback
 * and a click anywhere on the banner open the user's card screen.
 */
package com.valvalio.uis.search.items;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.search.SearchUserActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UserItemDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    UserItemDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 3 selects user rows.
        return 3 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof PlatformSearchResultBean.UsersBean.ListBean)) return;
        PlatformSearchResultBean.UsersBean.ListBean data = (PlatformSearchResultBean.UsersBean.ListBean) item.getModel();
        if (data == null) return;
        RelativeLayout linRowName = holder.getView(R.id.rlHelpTitleLayout);
        linRowName.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);
        TextView tvMore = holder.getView(R.id.tvMore);
        TextView tvSpace = holder.getView(R.id.tvSpace);
        if (data.isFirst()) {
            tvSpace.setVisibility(View.GONE);
            // A plain, unthrottled listener is set only on the first row, and it replaces any
            // earlier listener on the recycled link.
            tvMore.setOnClickListener(view -> {
                SearchUserActivity.startSearchActivity(activity, SearchUserActivity.class, data.getKeyword());
            });
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(data.getCategoryTitle());
            if (data.isShowMore()) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
            }
        } else {
            tvSpace.setVisibility(View.VISIBLE);
        }
        UserBannerView userBannerView = holder.getView(R.id.userBannerView);
        // A new BannerInfo is built per bind so that no field from a previous user carries over.
        UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
        bannerInfo.avatarUrl = data.getHeadImgUrl();
        bannerInfo.name = data.getRealName();
        bannerInfo.coverUrl = data.getAuthIcon();
        bannerInfo.logoUrl = data.getVipIcon();
        bannerInfo.school = activity.getResources().getString(R.string.school_and_class_v2, data.getSchool(), data.getSessional());
        bannerInfo.company = activity.getResources().getString(R.string.company_and_position, data.getCustomerName(), data.getPosition());

        // The highlighted variant marks the keyword in the banner's text with the given colour.
        // Its callback opens the user's card.
        userBannerView.bindBannerInfoHighlighted(bannerInfo, data.getKeyword(), Color.parseColor("#F14400"), view -> {
            EmbaCardActivity.start(activity, data.getUserId(), data.getRealName());
        });
        // The whole banner also opens the same card, so taps outside the callback's area lead
        // there as well.
        userBannerView.setOnClickListener(v -> {
            EmbaCardActivity.start(activity, data.getUserId(), data.getRealName());
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.search_platform_users_item;
    }
}
