/*
 * Lists the people a given user has invited in a chosen month; each row shows avatar, badges,
 * name, school, company, invitation time and mobile number, and opens that person's card on tap.
 * The user id and month flag travel in the fragment arguments from newInstance and are read back
 * in onCreate. onActivityCreated builds the adapter over the invitations list and starts the first
 * load. setMonthFlag changes the month and reloads, and each reply replaces the list contents
 * before the rows are redrawn.
 */
package com.valvalio.uis.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.MyInvitationBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationListFragment extends BaseFragment {
    /**
     * These argument keys are shared by newInstance and onCreate; renaming a key on one side only
     * loses the value.
     */
    private static final String USER_ID_KEY = "user_id";
    private static final String MONTH_FLAG_KEY = "month_flag";

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Backing list given to the adapter; replies change this same instance rather than replacing
     * it, so the adapter always sees the current rows.
     */
    private List<MyInvitationBean> invitations = new ArrayList<>();
    private CommonAdapter<MyInvitationBean> adapter;
    private String userId;
    private String monthFlag;

    public static MyInvitationListFragment newInstance(String userId, String monthFlag) {
        MyInvitationListFragment fragment = new MyInvitationListFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, which Android restores when it recreates the fragment.
        args.putString(USER_ID_KEY, userId);
        args.putString(MONTH_FLAG_KEY, monthFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_invitation_list;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and are sent to the request as null.
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_KEY);
            monthFlag = getArguments().getString(MONTH_FLAG_KEY);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<MyInvitationBean>(
                getActivity(),
                R.layout.my_invitation_list_item,
                invitations) {
            @Override
            protected void convert(ViewHolder holder, MyInvitationBean myInvitationBean, int itemCount) {
                if (myInvitationBean != null) {
                    SimpleDraweeView userImg = holder.getView(R.id.ivUserAvatar);
                    userImg.setImageURI(myInvitationBean.getHeadImgUrl());
                    SimpleDraweeView imgAuth = holder.getView(R.id.img_auth);
                    ScreenUtils.DensityHelper.loadIcon(imgAuth, myInvitationBean.getAuthIcon());
                    SimpleDraweeView imgVip = holder.getView(R.id.img_vip);
                    ScreenUtils.DensityHelper.loadIcon(imgVip, myInvitationBean.getVipIcon());
                    TextView tvUserName = holder.getView(R.id.tvUserName);
                    tvUserName.setText(myInvitationBean.getRealName());
                    TextView tvUserSchool = holder.getView(R.id.tvUserSchool);
                    tvUserSchool.setText(getString(R.string.school_and_class_v2,
                            myInvitationBean.getSchool(), myInvitationBean.getSessional()));
                    TextView tvUserCompany = holder.getView(R.id.tvUserCompany);
                    tvUserCompany.setText(getString(R.string.company_and_position,
                            myInvitationBean.getCustomerName(), myInvitationBean.getPosition()));
                    TextView tvInvitationTime = holder.getView(R.id.tvInvitationTime);
                    tvInvitationTime.setText(getString(R.string.invitation_time, myInvitationBean.getDate()));
                    holder.getConvertView().setOnClickListener(v -> {
                        EmbaCardActivity.start(MyInvitationListFragment.this.getActivity(),
                                myInvitationBean.getUserId(),
                                myInvitationBean.getRealName());
                    });
                    TextView tvMobile = holder.getView(R.id.tvMobile);
                    tvMobile.setText(myInvitationBean.getMobile());
                }
            }
        };
        // The adapter is attached before the first load, so the reply handler has an adapter to
        // notify.
        recycleView.setAdapter(adapter);
        loadInvitations();
    }

    /**
     * Reloads for the new month; the reply handler notifies adapter, which exists only after
     * onActivityCreated has run.
     */
    public void setMonthFlag(String monthFlag) {
        this.monthFlag = monthFlag;
        loadInvitations();
    }

    private void loadInvitations() {
        // The third argument is sent as null. The reply arrives as Object and is cast to a list;
        // at runtime only the List type is checked, not the element type.
        ActivityApi.loadRecommendUsers(userId, monthFlag, null, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                setInvitations((List<MyInvitationBean>) o);
            }

            public void setInvitations(List<MyInvitationBean> invitations) {
                // An empty or null reply clears the rows, so a month with no invitations shows
                // none of the previous month's.
                MyInvitationListFragment.this.invitations.clear();
                if (!CollectionUtils.isEmpty(invitations)) {
                    MyInvitationListFragment.this.invitations.addAll(invitations);
                }
                // Redraws every row after the contents have been swapped.
                MyInvitationListFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }


}
