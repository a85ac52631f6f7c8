/*
 * Shows a paged list of users who enrolled in an activity, using a view-presenter contract. The
 * activity implements ActionEnterUserView. The presenter loads pages and calls back into
 * showUsers, showEmpty, showNoMore and the refresh helpers. Pull-to-refresh and load-more gestures
 * from SmartRefreshLayout are forwarded to the presenter. The activity id from the intent reaches
 * the presenter through getActionId, while the enter number is used only for the title. The
 * presenter is released in onDestroy.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionEnterUserBean;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActionSignInUserActivity extends BaseActivity implements ActionEnterUserContract.ActionEnterUserView, OnLoadMoreListener, OnRefreshListener {

    private static final String ACTIVITY_ID_KEY = "activityId";

    private static final String ENTER_NUMBER_KEY = "enterNumber";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private String activityId;

    private String enterNumber;

    private ActionEnterUserContract.ActionEnterUserPresenter presenter;

    private List<ActionEnterUserBean> userList = new ArrayList<>();

    private CommonAdapter<ActionEnterUserBean> userAdapter;

    @Override
    protected void initAfterCreate() {

        // Created here so it exists before initViews calls loadNextPage. onResult may later swap
        // in another instance.
        presenter = new ActionEnterUserPresenterImpl(this);
    }

    @Override
    protected void handleIntent() {
        activityId = getIntent().getStringExtra(ACTIVITY_ID_KEY);
        enterNumber = getIntent().getStringExtra(ENTER_NUMBER_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_sign_in_user_actvity;
    }

    @Override
    protected void initViews() {

        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // The title string is formatted with the enter number passed in the intent.
        tvTitleLayout.setTitle(getString(R.string.enter_user_list_title, enterNumber));

        // Both retry and the first load go through loadNextPage.
        stateLayout.setOnRequestRetryListener(() -> presenter.loadNextPage());

        presenter.loadNextPage();
    }

    public static void start(Context context, String activityId, String enterNumber) {
        Bundle args = new Bundle();
        args.putString(ACTIVITY_ID_KEY, activityId);
        args.putString(ENTER_NUMBER_KEY, enterNumber);

        startActivity2(context, ActionSignInUserActivity.class, args);
    }

    @Override
    public void onResult(ActionEnterUserContract.ActionEnterUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {

        stateLayout.showLoading();
    }

    @Override
    public void hideLoading() {

        stateLayout.showContent();
    }

    @Override
    public void showUsers(List<ActionEnterUserBean> users, boolean isLoadMore) {

        // The list, adapter and refresh listeners are set up on any call made while userList is
        // still empty. This also assigns userAdapter, which the last line needs.
        if (CollectionUtils.isEmpty(userList)) {
            initRecyclerView();
        }

        // A refresh replaces the contents and a load-more appends. For example, 20 shown plus a
        // refresh of 10 gives 10; then a load-more of 10 gives 20.
        if (!isLoadMore && !CollectionUtils.isEmpty(userList)) {
            userList.clear();
        }

        userList.addAll(users);
        userAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {

        // The casts choose the matching listener interface, since this class implements both.
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(createUserAdapter());
    }

    private CommonAdapter<ActionEnterUserBean> createUserAdapter() {
        userAdapter = new CommonAdapter<ActionEnterUserBean>(this, R.layout.action_sign_in_user_item, userList) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionEnterUserBean user, int i) {
                if (user != null) {

                    UserBannerView userBannerView = viewHolder.getView(R.id.userBannerView);
                    TextView tvLastTime = viewHolder.getView(R.id.tvLastTime);

                    UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
                    bannerInfo.avatarUrl = user.getHeadImgUrl();
                    bannerInfo.logoUrl = user.getVipIcon();
                    bannerInfo.coverUrl = user.getAuthIcon();
                    bannerInfo.name = user.getRealName();
                    // The school and class line is formatted from two fields through a string
                    // resource.
                    bannerInfo.school = ActionSignInUserActivity.this.getString(R.string.school_and_class_v2, user.getSchool(), user.getSessional());
                    bannerInfo.company = ActionSignInUserActivity.this.getString(R.string.company_and_position, user.getCustomerName(), user.getPosition());

                    // Tapping the banner opens that user's card, using their user id and real
                    // name.
                    userBannerView.bindBannerInfo(bannerInfo, view -> EmbaCardActivity.start(ActionSignInUserActivity.this, user.getUserId(), user.getRealName()));

                    tvLastTime.setText(user.getEnterDate());

                }
            }
        };
        return userAdapter;
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    @Override
    public void hideEmptyView() {
        stateLayout.showError();
    }

    @Override
    public void showRefreshing() {

        // Undoes showNoMore: load-more is enabled again and the no-more-data state is cleared.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void setRefreshing(boolean isEnable) {
        // The flag is passed to finishRefresh as the success result.
        smartRefreshLayout.finishRefresh(isEnable);
    }

    @Override
    public void setLoadingMore(boolean isEnable) {
        smartRefreshLayout.finishLoadMore(isEnable);
    }

    @Override
    public void showNoMore() {

        // Shows the no-more-data footer and turns load-more off until showRefreshing turns it back
        // on.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();

        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public String getActionId() {
        return activityId;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMoreUsers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshUsers();
    }

    @Override
    public FragmentActivity getActivity2() {
        // Gives the presenter a FragmentActivity for work that needs one.
        return this;
    }
}
