/*
 * Shows a paged list of sign-ups for one activity, optionally filtered by an enter flag.
 * newInstance stores both values as arguments, onCreate reads them back, and getParams hands them
 * to MyActionSignListPresenter, which fetches each page; mergeItems appends the results to the
 * adapter's list. While the fragment exists it is registered on the default EventBus, so an
 * ActionSignRefreshEvent updates the matching row's flag in place without reloading. Each row
 * opens a user card from its inner container and the sign-up detail screen from the rest of the
 * row.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.event.ActionSignRefreshEvent;
import com.valvalio.beans.MyActionSignMgrBean;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：活动报名管理列表fragment
 */
public class MyActionSignMgrFragment extends SimpleListFragment<MyActionSignMgrBean, MyActionSignMgrBean> {

    /**
     * Argument keys; newInstance writes and onCreate reads under the same keys.
     */
    private static final String ARG_ACTIVITY_ID = "activityId";
    private static final String ARG_ENTER_FLAG = "enterFlag";

    /**
     * Both stay null when the fragment has no arguments, and they are sent as the request params
     * in that order.
     */
    private String activityId;
    private String enterFlag;
    /**
     * Host activity captured in onAttach; used as the adapter's context and to start the row
     * screens.
     */
    private FragmentActivity activity;

    public static MyActionSignMgrFragment newInstance(String activityId, String enterFlag) {
        Bundle args = new Bundle();
        args.putString(ARG_ACTIVITY_ID, activityId);
        args.putString(ARG_ENTER_FLAG, enterFlag);
        MyActionSignMgrFragment fragment = new MyActionSignMgrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activityId = getArguments().getString(ARG_ACTIVITY_ID);
            enterFlag = getArguments().getString(ARG_ENTER_FLAG);
        }
        // Registered here and unregistered in onDestroy, so events reach the fragment even while
        // its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听报名刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshActionSign(ActionSignRefreshEvent actionSignRefreshEvent) {
        // Matches rows by enter id and copies the event's flag; several rows with the same id all
        // get updated, then the whole list is redrawn.
        if (actionSignRefreshEvent != null) {
            for (MyActionSignMgrBean myActionSignMgrBean : getItems()) {
                // Throws if a bean has a null enter id; the event's id may be null, and then
                // nothing matches.
                if (myActionSignMgrBean.getEnterId().equals(actionSignRefreshEvent.getEnterId())) {
                    myActionSignMgrBean.setEnterFlag(actionSignRefreshEvent.getEnterFlag());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onViewReady() {
        // Creates the presenter with this fragment as its view and hands it to the base class
        // through onResult.
        onResult(new MyActionSignListPresenter(this));
    }

    @Override
    protected String[] getParams() {
        // Order matters: the presenter reads index 0 as the activity id and index 1 as the enter
        // flag.
        return new String[]{activityId, enterFlag};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Override
    protected void mergeItems(List<MyActionSignMgrBean> items, List<MyActionSignMgrBean> newItems) {
        // Each new page is appended after the existing rows, never replacing them, and the full
        // adapter is refreshed.
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned in createAdapter; the event handler and mergeItems use it to redraw.
     */
    private CommonAdapter<MyActionSignMgrBean> adapter;

    @Override
    protected MultiItemTypeAdapter<MyActionSignMgrBean> createAdapter(List<MyActionSignMgrBean> items) {
        adapter = new CommonAdapter<MyActionSignMgrBean>(activity, R.layout.my_action_sign_mgr_item, items) {
            @Override
            protected void convert(ViewHolder holder, MyActionSignMgrBean myActionSignMgrBean, int i) {
                if (myActionSignMgrBean != null) {
                    SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.ivIcon);
                    SimpleDraweeView ivAuth = (SimpleDraweeView) holder.getView(R.id.ivAuth);
                    TextView tvName = (TextView) holder.getView(R.id.tvName);
                    TextView tvSignTime = (TextView) holder.getView(R.id.tvSignTime);
                    TextView tvAuditingState = (TextView) holder.getView(R.id.tvAuditingState);
                    RelativeLayout llMyAction = (RelativeLayout) holder.getView(R.id.rlMyActionContainer);
                    // Taps on the inner container open the user's card with the user id and real
                    // name.
                    llMyAction.setOnClickListener((View v) -> {
                        EmbaCardActivity.start(activity, myActionSignMgrBean.getUserId(), myActionSignMgrBean.getRealName());
                    });
                    //根据传递过来的tab是全部就显示标签 不是则隐藏。
                    if (enterFlag == null) {
                        tvAuditingState.setVisibility(View.VISIBLE);
                    } else {
                        tvAuditingState.setVisibility(View.GONE);
                    }
                    //报名状态：待审核 2，未通过 3，报名通过 4
                    if ("4".equals(myActionSignMgrBean.getEnterFlag())) {
                        tvAuditingState.setText("报名通过");
                        tvAuditingState.setTextColor(Color.parseColor("#86B74B"));
                        tvAuditingState.setBackgroundResource(R.drawable.auditing_success);
                    } else if ("3".equals(myActionSignMgrBean.getEnterFlag())) {
                        tvAuditingState.setText("报名未通过");
                        tvAuditingState.setTextColor(Color.parseColor("#A1A1A1"));
                        tvAuditingState.setBackgroundResource(R.drawable.auditing_failure);
                    } else if ("2".equals(myActionSignMgrBean.getEnterFlag())) {
                        tvAuditingState.setText("待审核");
                        tvAuditingState.setTextColor(Color.parseColor("#F14400"));
                        tvAuditingState.setBackgroundResource(R.drawable.auditing_waiting);
                    }
                    // Taps elsewhere on the row open the detail screen with this item's activity
                    // id, flag, enter id and user id.
                    holder.getConvertView().setOnClickListener((View v) -> {
                        MyActionSignMgrActivity.start(activity, myActionSignMgrBean.getActivityId(), myActionSignMgrBean.getEnterFlag(), myActionSignMgrBean.getEnterId(), myActionSignMgrBean.getUserId());
                    });
                    // The avatar is loaded from the head image URL; the auth badge goes through
                    // DensityHelper.loadIcon.
                    ivIcon.setImageURI(myActionSignMgrBean.getHeadImgUrl());
                    DensityHelper.loadIcon(ivAuth, myActionSignMgrBean.getAuthIcon());
                    tvName.setText(myActionSignMgrBean.getRealName());
                    tvSignTime.setText(myActionSignMgrBean.getEnterDate());
                }
            }
        };
        return adapter;
    }
}
