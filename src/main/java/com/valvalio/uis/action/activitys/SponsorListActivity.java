/*
 * Lists the sponsors of one activity, identified by an id passed through the start bundle. The
 * first load goes through loadSponsors, which moves the StatusLayout between loading, empty,
 * content and error and also serves as the retry action. Pull to refresh goes through
 * refreshSponsors, which only ends the refresh animation. Both fill the same sponsors list in
 * place, and the adapter reads that list directly, so it must be cleared and refilled rather than
 * replaced.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SponsorListActivity extends BaseActivity {
    private static final String ACTION_ID_KEY = "actionId";

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * Backing list handed to the adapter; replacing the reference instead of refilling it would
     * leave the adapter showing the old list.
     */
    private List<ActivityDetailsDescBean.ActivitySponsorBean> sponsors = new ArrayList<>();
    private String actionId;

    private CommonAdapter<ActivityDetailsDescBean.ActivitySponsorBean> adapter;

    @Override
    protected void handleIntent() {
        actionId = getIntent().getStringExtra(ACTION_ID_KEY);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // Pull to refresh uses the quieter path, which leaves the status layout as it is.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refreshSponsors(swipeRefreshLayout));
        // Retry repeats the full load, including the loading state.
        stateLayout.setOnRequestRetryListener(this::loadSponsors);

        loadSponsors();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new CommonAdapter<ActivityDetailsDescBean.ActivitySponsorBean>(this, R.layout.action_details_desc_sponsor_item, sponsors) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityDetailsDescBean.ActivitySponsorBean activitySponsorBean, int i) {
                if (activitySponsorBean == null)
                    return;

                TextView tvSponsorSpace = (TextView) viewHolder.getView(R.id.tvSponsorSpace);
                RelativeLayout rlSponsorTitle = viewHolder.getView(R.id.rlSponsorTitle);

                // Only an item flagged first shows the spacer and title row; others hide both with
                // GONE, so recycled rows never keep a stale header.
                if (activitySponsorBean.isFirst()) {
                    tvSponsorSpace.setVisibility(View.VISIBLE);
                    rlSponsorTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSponsorSpace.setVisibility(View.GONE);
                    rlSponsorTitle.setVisibility(View.GONE);
                }

                TextView tvSponsorDesc = (TextView) viewHolder.getView(R.id.tvSponsorDesc);
                tvSponsorDesc.setText(activitySponsorBean.getText());
            }
        });
    }

    private void refreshSponsors(View view) {
        ActivityApi.loadSponsors(actionId, new EmbaSubscriber<List<ActivityDetailsDescBean.ActivitySponsorBean>>() {
            @Override
            public void onNext(List<ActivityDetailsDescBean.ActivitySponsorBean> beans) {
                handleSponsors(beans);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            public void handleSponsors(List<ActivityDetailsDescBean.ActivitySponsorBean> beans) {
                // A result marks the refresh successful. An empty result keeps the current rows
                // rather than clearing them, so the list never goes blank on refresh.
                swipeRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(beans)) {
                    sponsors.clear();
                    sponsors.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadSponsors() {
        // Shows the loading state before the request, so the retry path also starts from it.
        stateLayout.showLoading();
        ActivityApi.loadSponsors(actionId, new EmbaSubscriber<List<ActivityDetailsDescBean.ActivitySponsorBean>>() {
            @Override
            public void onNext(List<ActivityDetailsDescBean.ActivitySponsorBean> beans) {
                handleSponsors(beans);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleSponsors(List<ActivityDetailsDescBean.ActivitySponsorBean> beans) {
                // An empty result switches to the empty state without touching the rows already
                // held.
                if (CollectionUtils.isEmpty(beans)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // Clears before adding, so a retry after an earlier load does not duplicate
                    // sponsors.
                    sponsors.clear();
                    sponsors.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void start(Context context, String actionId) {
        Bundle bundle = new Bundle();
        // Stored under ACTION_ID_KEY, which handleIntent reads back into actionId.
        bundle.putString(ACTION_ID_KEY, actionId);
        BaseActivity.startActivity2(context, SponsorListActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sponsor_list;
    }
}
