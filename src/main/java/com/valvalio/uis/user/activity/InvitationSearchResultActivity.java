/*
 * Runs a keyword search for invited users and shows the results as a list of cards. When search
 * runs, the loading state appears and the current user's id, the fixed period "year" and the typed
 * keyword are sent. A non-empty reply replaces the contents of the invitations list in place, and
 * the adapter, which wraps that same list, is then told to redraw. An empty or null reply shows
 * the empty state instead.
 */
package com.valvalio.uis.user.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.beans.MyInvitationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InvitationSearchResultActivity extends CommonSearchResultActivity {

    private CommonAdapter<MyInvitationBean> adapter;
    /**
     * The adapter wraps this exact list instance, so results must be changed in place; assigning a
     * new list would leave the adapter drawing the old one.
     */
    private List<MyInvitationBean> invitations = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new CommonAdapter<MyInvitationBean>(this, R.layout.my_invitation_list_item, invitations) {

            @Override
            protected void convert(ViewHolder holder, MyInvitationBean invitation, int position) {
                // A null entry returns before any view is set, so that row keeps whatever its
                // recycled views held before.
                if (invitation == null) return;
                ((SimpleDraweeView) holder.getView(R.id.ivUserAvatar)).setImageURI(invitation.getHeadImgUrl());
                SimpleDraweeView ivHonorable = holder.getView(R.id.img_auth);
                ScreenUtils.DensityHelper.loadIcon(ivHonorable, invitation.getAuthIcon());
                SimpleDraweeView ivLevel = holder.getView(R.id.img_vip);
                ScreenUtils.DensityHelper.loadIcon(ivLevel, invitation.getVipIcon());
                ((TextView) holder.getView(R.id.tvUserName)).setText(invitation.getRealName());
                ((TextView) holder
                        .getView(R.id.tvUserSchool))
                        .setText(getString(R.string.school_and_class_v2, invitation.getSchool(), invitation.getSessional()));
                ((TextView) holder
                        .getView(R.id.tvUserCompany))
                        .setText(getString(R.string.company_and_position, invitation.getCustomerName(), invitation.getPosition()));
                ((TextView) holder.getView(R.id.tvInvitationTime))
                        .setText(getString(R.string.invitation_time, invitation.getDate()));
                // The lambda captures this row's bean, so each row opens the card screen for its
                // own user id and name.
                holder.getConvertView().setOnClickListener(v -> EmbaCardActivity.start(InvitationSearchResultActivity.this, invitation.getUserId(), invitation.getRealName()));
                ((TextView) holder.getView(R.id.tvMobile)).setText(invitation.getMobile());
            }
        };

        return adapter;
    }

    @Override
    protected void search() {
        // Loading is shown before the request starts and replaced by content or empty when the
        // reply arrives.
        stateLayout.showLoading();
        // The keyword is sent exactly as typed, with no trimming, so surrounding spaces are part
        // of the query.
        ActivityApi.loadRecommendUsers(
                UserDaoManager.getInstance().getUser().getUserId(),
                "year",
                etSearchKeyword.getText().toString(),
                new EmbaSubscriber<List<MyInvitationBean>>() {
                    @Override
                    public void onNext(List<MyInvitationBean> beans) {
                        showInvitations(beans);
                    }

                    @Override
                    public void requestFinish() {
                        stateLayout.showContent();
                    }

                    public void showInvitations(List<MyInvitationBean> invitations) {
                        // An empty or null result shows the empty state and returns before
                        // clearing, so the list keeps the previous search's items.
                        if (CollectionUtils.isEmpty(invitations)) {
                            stateLayout.showEmpty();
                            return;
                        }
                        stateLayout.showContent();
                        // Clearing before addAll replaces the old results; without it, each new
                        // search would append to the last one.
                        InvitationSearchResultActivity.this.invitations.clear();
                        InvitationSearchResultActivity.this.invitations.addAll(invitations);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
