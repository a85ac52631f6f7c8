/*
 * Shows a paged list of the people who joined one activity, keyed by the id read from the
 * launching intent. initViews wires the back button, the status layout's retry and the refresh
 * layout's two callbacks, then loadParticipants fetches the page at pageIndex and switches between
 * the loading, empty and content views. Pages reach the shared participants list through
 * appendParticipants, which advances pageIndex, so onLoadMore asks for the following page and
 * onRefresh starts again at page 0. Each row shows a user's avatar, badges, school and company, a
 * follow toggle backed by FollowService, and opens that user's card when tapped.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.beans.ActivityDetailsDescBean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.FollowService;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.FollowBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情-参加本次活动的人
 */
public class ActionParticipantActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Page through the participants of one activity, with pull-to-refresh and load-more driven by
     * the refresh layout through the onLoadMore and onRefresh callbacks.
     */
    private static final String ACTION_ID_KEY = "action_id";
    /**
     * The four bound views are assigned by ActionParticipantActivity_ViewBinding and set back to
     * null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout) SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView) RecyclerView recycleView;
    @BindView(R.id.stateLayout) StatusLayout stateLayout;
    /**
     * Taken from the "action_id" extra and sent unchanged with every page request; getStringExtra
     * gives null if the extra was not put.
     */
    private String actionId;
    /**
     * The adapter is built over this same list object, so rows change by clearing or adding here
     * and then notifying the adapter, not by handing it a new list.
     */
    private List<ActivityDetailsDescBean.ActivityEnterUserBean> participants = new ArrayList<>();
    /**
     * Counts the non-empty pages loaded so far and is also the next page to ask for: after page 0
     * arrives it is 1, so the next load-more requests page 1.
     */
    private int pageIndex = 0;
    /**
     * Stays null until the first non-empty load; appendParticipants builds it if it is still
     * missing.
     */
    private CommonAdapter<ActivityDetailsDescBean.ActivityEnterUserBean> adapter;

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        // The key matches the one start() writes, so the id set there is the one read here.
        actionId = intent.getStringExtra(ACTION_ID_KEY);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // A retry calls loadParticipants again with the current pageIndex, which is still 0 if
        // nothing has loaded yet.
        stateLayout.setOnRequestRetryListener(this::loadParticipants);
        // The activity registers itself for both callbacks here. onRefresh reloads from page 0 and onLoadMore
        // loads the next page.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        swipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // The first load runs only after the listeners above are attached.
        loadParticipants();
    }

    /**
     * Requests the page at pageIndex and drives the status layout: loading first, then empty or
     * content depending on the result.
     */
    private void loadParticipants() {
        stateLayout.showLoading();
        ActivityApi.loadEnterUsers(actionId, pageIndex, new EmbaSubscriber<List<ActivityDetailsDescBean.ActivityEnterUserBean>>() {
            @Override
            public void onNext(List<ActivityDetailsDescBean.ActivityEnterUserBean> actionParticipantBeans) {
                handleResult(actionParticipantBeans);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleResult(List<ActivityDetailsDescBean.ActivityEnterUserBean> beans) {
                // An empty result leaves pageIndex and the list unchanged and only switches to the
                // empty view.
                if (CollectionUtils.isEmpty(beans)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // A fresh adapter is attached on every non-empty result here, so
                    // appendParticipants finds one already and does not build a second.
                    initAdapter();
                    // Clearing first keeps a retry from showing the same rows twice.
                    participants.clear();
                    appendParticipants(beans);
                }
            }
        });
    }

    /**
     * Every caller goes through here, which keeps pageIndex in step with the pages held in
     * participants. If the list has no adapter yet, one is built first.
     */
    private void appendParticipants(List<ActivityDetailsDescBean.ActivityEnterUserBean> beans) {
        if (adapter == null) {
            initAdapter();
        }
        // pageIndex rises by one for each non-empty page, whatever its size: a page of 20 rows and
        // a page of 3 rows each add one.
        pageIndex++;
        participants.addAll(beans);
        // The list was changed in place, so the adapter has to be told before the rows redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds an adapter that renders participants with the item layout and attaches it with a
     * vertical LinearLayoutManager.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<ActivityDetailsDescBean.ActivityEnterUserBean>(this, R.layout.action_participant_item, participants) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityDetailsDescBean.ActivityEnterUserBean bean, int position) {
                // A null row is left without any binding.
                if (bean != null) {
                    SimpleDraweeView simpleDraweeViewAvatar = (SimpleDraweeView) viewHolder.getView(R.id.simpleDraweeViewAvatar);
                    SimpleDraweeView simpleDraweeViewVerify = (SimpleDraweeView) viewHolder.getView(R.id.simpleDraweeViewVerify);
                    SimpleDraweeView simpleDraweeViewVip = (SimpleDraweeView) viewHolder.getView(R.id.simpleDraweeViewVip);
                    simpleDraweeViewAvatar.setImageURI(bean.getHeadImgUrl());
                    DensityHelper.loadIcon(simpleDraweeViewVerify, bean.getAuthIcon());
                    DensityHelper.loadIcon(simpleDraweeViewVip, bean.getVipIcon());
                    TextView tvUserName = (TextView) viewHolder.getView(R.id.tvUserName);
                    tvUserName.setText(bean.getRealName());
                    TextView tvSchoolName = (TextView) viewHolder.getView(R.id.tvSchoolName);
                    tvSchoolName.setText(getString(R.string.school_and_class_v2, bean.getSchool(), bean.getSessional()));
                    TextView tvCompanyName = (TextView) viewHolder.getView(R.id.tvCompanyName);
                    tvCompanyName.setText(getString(R.string.company_and_position, bean.getCustomerName(), bean.getPosition()));

                    TextView tvAttentionPerson = (TextView) viewHolder.getView(R.id.tvSolveBtn);
                    // The follow button is hidden on a row whose isMyself value
                    // DensityHelper.isFlagSet reports as set.
                    if (DensityHelper.isFlagSet(bean.getIsMyself())) {
                        tvAttentionPerson.setVisibility(View.GONE);
                    } else {
                        tvAttentionPerson.setVisibility(View.VISIBLE);
                    }

                    // The mutual case is tested first, so a row with both flags set shows the
                    // mutual label.
                    if (bean.isEachFollow()) {
                        tvAttentionPerson.setSelected(true);
                        tvAttentionPerson.setText("互相关注");
                    } else if (bean.isFollowUser()) {
                        tvAttentionPerson.setSelected(true);
                        tvAttentionPerson.setText("已关注");
                    } else {
                        tvAttentionPerson.setSelected(false);
                        tvAttentionPerson.setText("关注");
                    }
                    // The click reads both flags from the row when tapped: either one set leads to
                    // unfollow, neither leads to follow.
                    tvAttentionPerson.setOnClickListener(view -> {
                        if (bean.isFollowUser() || bean.isEachFollow()) {
                            unfollow(bean);
                        } else {
                            follow(bean);
                        }
                    });
                    // Tapping anywhere else on the row opens the user's card with that row's user
                    // id and name.
                    viewHolder.getConvertView().setOnClickListener(view -> EmbaCardActivity.start(ActionParticipantActivity.this, bean.getUserId(), bean.getRealName()));
                }
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    /**
     * On success it shows a toast, copies the returned mutualFlag into the row's bean and redraws
     * every row so convert reads the bean again.
     */
    private void follow(ActivityDetailsDescBean.ActivityEnterUserBean participant) {
        FollowService.INSTANCE.follow(participant.getUserId(), new EmbaSubscriber<FollowBean>() {
            @Override
            public void onNext(FollowBean followBean) {
                onFollowed(followBean);
            }

            public void onFollowed(FollowBean bean) {
                ToastUtils.show("关注成功");
                participant.setMutualFlag(bean.getMutualFlag());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works like follow but calls the unfollow endpoint, with the same update to mutualFlag and
     * full redraw.
     */
    private void unfollow(ActivityDetailsDescBean.ActivityEnterUserBean participant) {
        FollowService.INSTANCE.unfollow(participant.getUserId(), new EmbaSubscriber<FollowBean>() {
            @Override
            public void onNext(FollowBean followBean) {
                onUnfollowed(followBean);
            }

            public void onUnfollowed(FollowBean bean) {
                ToastUtils.show("已取消关注");
                participant.setMutualFlag(bean.getMutualFlag());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the page at pageIndex without touching the status layout; after pages 0 and 1 have
     * loaded, pageIndex is 2, so page 2 is asked for.
     */
    private void loadMore() {
        ActivityApi.loadEnterUsers(actionId, pageIndex, new EmbaSubscriber<List<ActivityDetailsDescBean.ActivityEnterUserBean>>() {
            @Override
            public void onNext(List<ActivityDetailsDescBean.ActivityEnterUserBean> actionParticipantBeans) {
                handleMoreResult(actionParticipantBeans);
            }

            @Override
            public void requestFinish() {
                // On this callback the refresh layout is told the load-more did not succeed.
                swipeRefreshLayout.finishLoadMore(false);
            }

            public void handleMoreResult(List<ActivityDetailsDescBean.ActivityEnterUserBean> beans) {
                // An empty page tells the refresh layout there is nothing more to load, and
                // pageIndex stays as it was.
                if (CollectionUtils.isEmpty(beans)) {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Appending first advances pageIndex, and only then is load-more reported as
                    // finished.
                    appendParticipants(beans);
                    swipeRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Asks for page 0. Paging restarts only when the refresh brings back rows, so after an empty
     * or failed refresh a load-more continues after the rows still shown.
     */
    private void refresh() {
        ActivityApi.loadEnterUsers(actionId, 0, new EmbaSubscriber<List<ActivityDetailsDescBean.ActivityEnterUserBean>>() {
            @Override
            public void onNext(List<ActivityDetailsDescBean.ActivityEnterUserBean> actionParticipantBeans) {
                handleRefreshResult(actionParticipantBeans);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            public void handleRefreshResult(List<ActivityDetailsDescBean.ActivityEnterUserBean> beans) {
                // The spinner is stopped before the emptiness check, so it also stops when the
                // refresh brings back no rows.
                swipeRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(beans)) {
                    participants.clear();
                    // Reset to 0 so that appendParticipants moves it to 1, the page after the
                    // fresh first page.
                    pageIndex = 0;
                    appendParticipants(beans);
                }
            }
        });
    }

    /**
     * Puts actionId under the same key handleIntent reads and opens the screen through
     * BaseActivity.startActivity2.
     */
    public static void start(Context context, String actionId) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_ID_KEY, actionId);
        BaseActivity.startActivity2(context, ActionParticipantActivity.class, bundle);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh layout calls this through the listener registered in initViews.
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Called by the refresh layout when the user pulls past the end of the list.
        loadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_participant;
    }
}
