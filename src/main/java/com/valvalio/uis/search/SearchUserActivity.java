package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.zhy.a.a.a.c_2;
import com.zhy.a.a.a_2;
import com.zhy.a.a.b_2;

import f.d.p;
import f.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for users; the category key sent is "school", not "users".
 */
public class SearchUserActivity extends BaseSearchResultActivity<PlatformSearchResultBean.UsersBean.ListBean> {

    @Override
    protected String getSearchParam() {
        return "school";
    }

    @Override
    protected p<PlatformSearchResultBean, g_2<List<PlatformSearchResultBean.UsersBean.ListBean>>> createRequest() {
        // Reads getSchoolUsers(); any null along the chain yields an empty list.
        return result -> {
            List<PlatformSearchResultBean.UsersBean.ListBean> schoolUser;
            if (result != null && result.getSchoolUsers() != null && result.getSchoolUsers().getList() != null) {
                schoolUser = result.getSchoolUsers().getList();
                return g_2.a(schoolUser);
            }

            return g_2.a(new ArrayList<>());
        };
    }

    @Override
    protected b_2<PlatformSearchResultBean.UsersBean.ListBean> buildAdapter(List<PlatformSearchResultBean.UsersBean.ListBean> data) {
        return new a_2<PlatformSearchResultBean.UsersBean.ListBean>(SearchUserActivity.this, R.layout.search_platform_users_item, data) {
            @Override
            protected void a(c_2 holder, PlatformSearchResultBean.UsersBean.ListBean entity, int position) {
                if (entity != null) {
                    RelativeLayout rlHelpTitleLayout = (RelativeLayout) holder.a(R.id.rlHelpTitleLayout);
                    // The title row is always hidden here.
                    rlHelpTitleLayout.setVisibility(View.GONE);
                    TextView tvSpace = (TextView) holder.a(R.id.tvSpace);
                    // No spacer above the first row.
                    if (position == 0) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    UserBannerView userBannerView = (UserBannerView) holder.a(R.id.userBannerView);
                    UserBannerView.BannerInfo info = new UserBannerView.BannerInfo();
                    info.avatarUrl = entity.getHeadImgUrl();
                    info.name = entity.getRealName();
                    info.coverUrl = entity.getAuthIcon();
                    info.logoUrl = entity.getVipIcon();
                    info.school = getResources().getString(R.string.school_and_class_v2, entity.getSchool(), entity.getSessional());
                    info.company = getResources().getString(R.string.company_and_position, entity.getCustomerName(), entity.getPosition());
                    // The banner's highlighted click and the whole-banner click both open the same
                    // user card, so either tap target leads there.
                    userBannerView.bindBannerInfoHighlighted(info, getKeyword(), Color.parseColor("#F14400"), v -> EmbaCardActivity.start(SearchUserActivity.this, entity.getUserId(), entity.getRealName()));
                    userBannerView.setOnClickListener(v -> EmbaCardActivity.start(SearchUserActivity.this, entity.getUserId(), entity.getRealName()));
                }
            }
        };
    }
}
