/*
 * Lists people found by the platform search, requested with the type "school" and taken from the
 * response's school-users section. Each row is a highlighted user banner with avatar, name, two
 * icons, a school line and a company line. Both the banner's callback and a plain click on the
 * banner view open that user's card.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseSearchResultActivity<PlatformSearchResultBean.UsersBean.ListBean> {

    @Override
    protected String getSearchParam() {
        return "school";
    }

    @Override
    protected Func1<PlatformSearchResultBean, Observable<List<PlatformSearchResultBean.UsersBean.ListBean>>> createRequest() {
        // Returns an empty list when the response, its school-users section or that section's list
        // is null, so this step never emits null.
        return result -> {
            List<PlatformSearchResultBean.UsersBean.ListBean> schoolUser;
            if (result != null && result.getSchoolUsers() != null && result.getSchoolUsers().getList() != null) {
                schoolUser = result.getSchoolUsers().getList();
                return Observable.just(schoolUser);
            }

            return Observable.just(new ArrayList<>());
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.UsersBean.ListBean> buildAdapter(List<PlatformSearchResultBean.UsersBean.ListBean> data) {
        return new CommonAdapter<PlatformSearchResultBean.UsersBean.ListBean>(SearchUserActivity.this, R.layout.search_platform_users_item, data) {
            @Override
            protected void convert(ViewHolder holder, PlatformSearchResultBean.UsersBean.ListBean entity, int position) {
                if (entity != null) {
                    // The title strip in the item layout is hidden for every item. The spacer
                    // appears above each item except the one at position 0.
                    RelativeLayout rlHelpTitleLayout = (RelativeLayout) holder.getView(R.id.rlHelpTitleLayout);
                    rlHelpTitleLayout.setVisibility(View.GONE);
                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    if (position == 0) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }

                    UserBannerView userBannerView = (UserBannerView) holder.getView(R.id.userBannerView);
                    UserBannerView.BannerInfo info = new UserBannerView.BannerInfo();
                    info.avatarUrl = entity.getHeadImgUrl();
                    info.name = entity.getRealName();
                    info.coverUrl = entity.getAuthIcon();
                    info.logoUrl = entity.getVipIcon();
                    // Both lines come from two-argument format strings, school with sessional and
                    // customer name with position. As with String.format, a null argument is
                    // written as the text "null".
                    info.school = getResources().getString(R.string.school_and_class_v2, entity.getSchool(), entity.getSessional());
                    info.company = getResources().getString(R.string.company_and_position, entity.getCustomerName(), entity.getPosition());
                    // The same card launch is wired twice: once through the banner's own callback,
                    // and once as the click listener of the banner view itself.
                    userBannerView.bindBannerInfoHighlighted(info, getKeyword(), Color.parseColor("#F14400"), v -> EmbaCardActivity.start(SearchUserActivity.this, entity.getUserId(), entity.getRealName()));
                    userBannerView.setOnClickListener(v -> EmbaCardActivity.start(SearchUserActivity.this, entity.getUserId(), entity.getRealName()));
                }
            }
        };
    }
}
