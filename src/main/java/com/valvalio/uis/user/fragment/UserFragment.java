/*
 * Drives the user page: a header with profile fields and badges, a grid of entry cells with
 * red-dot counters, a VIP row and a viewing-history strip. A UserPresenter created in onViewReady
 * loads the data and reports back through the View2 methods; onResume and two EventBus events ask
 * it to reload the profile. The grid is backed by the mutable gridItems list: cells are found by
 * label, their redDot counts are changed in place, and gridAdapter.notifyDataChanged redraws them.
 * showRedDot also pushes the message count to tab badge 3 of MainActivity, then loads the action
 * bubble, whose callback sets the activity counters.
 */
package com.valvalio.uis.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionBubbleBean;
import com.valvalio.beans.UserGridModel;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.event.BusinessCardRefreshEvent;
import com.valvalio.event.IntHolder;
import com.valvalio.event.UserInfoChangeEvent;
import com.valvalio.uis.action.activitys.ActionMgrActivity;
import com.valvalio.uis.components.ListCellView;
import com.valvalio.uis.components.UserHistoryView;
import com.valvalio.uis.help.activitys.AnonymityIssuingListActivity;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;
import com.valvalio.uis.user.activity.CheckAuthActivity;
import com.valvalio.uis.user.activity.DedicatedServiceActivity;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.uis.user.activity.SettingActivity;
import com.valvalio.uis.user.activity.UserInformationActivity;
import com.valvalio.uis.user.activity.ViewHistoryActivity;
import com.valvalio.utils.ActionBubbleLoader;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements UserContract.View2 {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.rlUserInfoLayout)
    RelativeLayout rlUserInfoLayout;
    @BindView(R.id.tvPerfectID)
    TextView tvPerfectID;
    @BindView(R.id.llUserLevel)
    LinearLayout llUserLevel;
    @BindView(R.id.sllUserGrid)
    SimpleFlowLayout sllUserGrid;

    @BindView(R.id.img_vip)
    SimpleDraweeView ivVipIcon;
    @BindView(R.id.img_auth)
    SimpleDraweeView ivAuthIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserScore)
    TextView tvUserScore;
    @BindView(R.id.lcvVip)
    ListCellView lcvVip;

    @BindView(R.id.ivUserAvatar)
    SimpleDraweeView ivUserAvatar;
    @BindView(R.id.tvUserCompany)
    TextView tvUserCompany;
    @BindView(R.id.tvUserSchool)
    TextView tvUserSchool;
    @BindView(R.id.tvVipSpace)
    TextView tvVipSpace;

    @BindView(R.id.userHistoryView)
    UserHistoryView userHistoryView;


    /**
     * Host set in onAttach; the cast requires a FragmentActivity, and showRedDot additionally
     * requires a MainActivity.
     */
    private FragmentActivity activity;
    /**
     * Last profile shown; null until showUserInfo runs. Read by the settings button,
     * openDedicatedService, getRealName and getUserId.
     */
    private UserInformationBean userInfo;
    private UserContract.Presenter presenter;

    private TagAdapter<UserGridModel> gridAdapter;
    /**
     * Shared with gridAdapter; cells are updated by changing these models and then calling
     * notifyDataChanged.
     */
    private List<UserGridModel> gridItems = new ArrayList<>();

    /**
     * Last bubble from updateBubble, passed to the activity-management screen; null until a
     * non-null bubble arrives.
     */
    private ActionBubbleBean actionBubble;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    protected void onViewReady() {
        // initUserGrid and onResume call presenter, so both depend on it being set here.
        presenter = new UserPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings opens only once a profile has been loaded, because the screen is started with
        // userInfo.
        tvTitleLayout.setRightEvent(getResources().getString(R.string.setting_label), (View view) -> {
            ToastUtil.showToast("MyPage_setting");
            if (userInfo != null) {
                SettingActivity.start(activity, userInfo);
            }
        });

        rlUserInfoLayout.setOnClickListener((View view) -> {
            ToastUtil.showToast("MyPage_editMessage");
            UserInformationActivity.Companion.start(activity);
        });

        tvPerfectID.setOnClickListener(view -> {
            AuthSchoolfellowActivity.Companion.start(activity);
        });

        llUserLevel.setOnClickListener(view -> {
            IntegrationActivity.Companion.start(activity);
        });

        // Built after the click handlers are wired; it needs presenter for the initial cell
        // models.
        initUserGrid();
    }

    private void initUserGrid() {
        gridItems.clear();
        // Clearing first means a repeated call does not duplicate the cells.
        gridItems.addAll(presenter.buildGridModels());

        int screenWidth = ScreenUtils.DensityHelper.getScreenWidth(activity);
        // Each cell gets a quarter of the screen width; for example, 1080 px gives 270 px. One
        // params instance is reused for every cell.
        int cellWidth = screenWidth / 4;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(cellWidth, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        gridAdapter = new TagAdapter<UserGridModel>(gridItems) {
            @Override
            public View getView(ViewGroup parent, int position, UserGridModel item) {
                // Each call inflates a new cell from its model, so a changed model shows once the
                // adapter redraws.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_grid_cell, parent, false);
                view.setLayoutParams(layoutParams);
                ImageView icon = view.findViewById(R.id.ivIcon);
                icon.setImageResource(item.icon);
                view.setOnClickListener(item.action);

                TextView tvMessageRedDot = view.findViewById(R.id.tvMessageRedDot);
                // Counts above 99 are capped in the text, so 150 shows "99"; zero or a negative
                // count hides the dot.
                if (item.redDot > 0) {
                    tvMessageRedDot.setVisibility(View.VISIBLE);
                    if (item.redDot > 99) {
                        tvMessageRedDot.setText(String.valueOf(99));
                    } else {
                        tvMessageRedDot.setText(String.valueOf(item.redDot));
                    }
                } else {
                    tvMessageRedDot.setVisibility(View.GONE);
                }
                TextView label = view.findViewById(R.id.tvLabel);
                label.setText(item.label);
                return view;
            }
        };
        sllUserGrid.setAdapter(gridAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotRefresh(IntHolder holder) {
        // Sets the count on the cell labelled 我的消息 and redraws the grid; a null holder is ignored.
        if (holder != null) {
            if (!CollectionUtils.isEmpty(gridItems)) {
                for (UserGridModel item : gridItems) {
                    if ("我的消息".equals(item.label)) {
                        item.redDot = holder.getValue();
                    }
                }
            }
            gridAdapter.notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessCardRefresh(BusinessCardRefreshEvent item) {
        if (item != null) {
            // Either profile event reloads the profile through the presenter, just as onResume
            // does.
            presenter.loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefreshEvent(UserInfoChangeEvent event) {
        if (event != null) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, not only when the fragment is created.
        presenter.loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment;
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onResult(UserContract.Presenter presenter) {
        // Lets a presenter replace the one created in onViewReady.
        this.presenter = presenter;
    }

    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @Override
    public void showUserInfo(UserInformationBean userInfo) {
        // Replies that arrive after the fragment is detached are dropped, since getString and the
        // views need it attached.
        if (isAdded()) {
            this.userInfo = userInfo;
            tvUserName.setText(userInfo.getRealName());
            ivUserAvatar.setImageURI(userInfo.getHeadImgUrl());
            ivAuthIcon.setImageURI(userInfo.getAuthIcon());
            ScreenUtils.DensityHelper.loadIcon(ivVipIcon, userInfo.getVipIcon());
            tvUserScore.setText(getString(R.string.user_score, userInfo.getIntegral()));
            tvUserCompany.setText(getString(R.string.company_and_position_v2,
                    userInfo.getCustomerName(), userInfo.getPosition()));
            tvUserSchool.setText(getString(R.string.school_and_class_v2,
                    userInfo.getSchool(), userInfo.getSessional()));

            // When isFlagSet accepts the operation flag, the VIP row and its spacer are hidden;
            // otherwise both are shown and the row opens the dedicated-service screen.
            if (ScreenUtils.DensityHelper.isFlagSet(userInfo.getOperationFlag())) {
                lcvVip.setVisibility(View.GONE);
                tvVipSpace.setVisibility(View.GONE);
            } else {
                tvVipSpace.setVisibility(View.VISIBLE);
                lcvVip.setVisibility(View.VISIBLE);
                lcvVip.setShowLine(false);
                lcvVip.setOnClickListener(view -> openDedicatedService());
            }
        }
    }

    @Override
    public void showRedDot(int redDot) {
        ((MainActivity) activity).updateTabBadge(3, redDot);

        // The message cell's count is set here without a redraw. The redraw comes from
        // updateBubble, which notifies the adapter for both a null and a non-null bubble.
        for (UserGridModel item : gridItems) {
            if ("我的消息".equals(item.label)) {
                item.redDot = redDot;
            }
        }

        // Passes updateBubble as the callback for the bubble load.
        ActionBubbleLoader.loadActionBubble(this::updateBubble);
    }

    @Override
    public void showAuthentication(boolean isAuthentication) {
        if (isAuthentication) {
            tvPerfectID.setVisibility(View.GONE);
        } else {
            tvPerfectID.setVisibility(View.VISIBLE);
        }
    }

    private void openDedicatedService() {
        ToastUtil.showToast("MyPage_exclusive");
        // Does nothing until the fragment is attached and a profile is loaded; the screen then
        // opens only through the callback of the setExclusiveService permission check.
        if (isAdded() && userInfo != null) {
            AppPermissionConfig.INSTANCE.checkPermission(activity,
                    "setExclusiveService",
                    () -> DedicatedServiceActivity.Companion.start(activity));
        }
    }

    @Override
    public String getRealName() {
        // Throws if called before showUserInfo has stored a profile.
        return userInfo.getRealName();
    }

    @Override
    public String getUserId() {
        // Throws if called before showUserInfo has stored a profile.
        return userInfo.getUserId();
    }

    @Override
    public void showOperationEntry() {
        List<UserGridModel> operationModels = new ArrayList<>();
        // The activity-management cell passes whatever bubble is stored when it is tapped, which
        // may still be null.
        operationModels.add(new UserGridModel(R.drawable.icon_user_grid_action_mgr, "活动管理", view -> {
            ActionMgrActivity.start(activity, actionBubble);
        }));
        operationModels.add(new UserGridModel(R.drawable.icon_user_grid_vip_s, "VIP服务", view -> {
            openDedicatedService();
        }));
        operationModels.add(new UserGridModel(R.drawable.icon_user_grid_any, "匿名代发", view -> {
            AnonymityIssuingListActivity.Companion.start(activity);
        }));
        operationModels.add(new UserGridModel(R.drawable.icon_user_grid_auth, "用户认证", view -> {
            BaseActivity.startActivity3(activity, CheckAuthActivity.class);
        }));
        // Adds the four cells only when not all of them are already present, a test that relies on
        // UserGridModel's equality. A partial match still appends all four.
        if (!gridItems.containsAll(operationModels)) {
            gridItems.addAll(operationModels);
        }
        gridAdapter.notifyDataChanged();
    }

    @Override
    public void showHistory(List<ViewHistoryBean> history) {
        userHistoryView.setData(history);
        // The listener is set again on each call and opens the full history list.
        userHistoryView.setHistoryListener(view -> ViewHistoryActivity.start(activity));
    }

    private void updateBubble(ActionBubbleBean bubble) {
        // The grid is redrawn even without a bubble, so the message count set in showRedDot still
        // appears.
        if (bubble == null) {
            gridAdapter.notifyDataChanged();
            return;
        }
        actionBubble = bubble;
        // Sets the counts for the 我的活动 and 活动管理 cells; the latter exists only after
        // showOperationEntry has added it.
        for (UserGridModel item : gridItems) {
            if ("我的活动".equals(item.label)) {
                item.redDot = bubble.getMyActivitiesCount();
            } else if ("活动管理".equals(item.label)) {
                item.redDot = bubble.getActivitiesManageCount();
            }
        }
        gridAdapter.notifyDataChanged();
    }
}
