/*
 * Shows the description screen of the action identified by actionId as a RecyclerView of typed
 * MultiItem rows. In normal mode it fetches the details through ActivityApi, keeps them in
 * activityDetails and flattens them with buildItems into rows for description text, images,
 * guests, schedule, sponsors and sign-ups. In preview mode it instead converts the draft entries
 * stored under "action_detail" by ActionDetailFragment. While created, it listens on EventBus for
 * TitledItem events, which patch a guest's message count in the kept details and rebuild the rows.
 * The host activity must be an ActionDetailActivity.
 */
package com.valvalio.uis.action.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionDetailBean;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.adapter.ActivityDetailsDescAdapter;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionDetailsDescFragment extends BaseFragment {

    private static final String ARG_ACTION_ID = "actionId";
    private static final String ARG_PREVIEW = "preview";
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    private String actionId;
    private boolean preview;
    private List<MultiItem> items = new ArrayList<>();
    private ActivityDetailsDescAdapter adapter;
    private ActivityDetailsDescBean activityDetails;
    private ActionDetailActivity activity;

    /**
     * The arguments go into a Bundle so they survive the system recreating the fragment. When
     * preview is true, the list is built from stored drafts instead of the server.
     */
    public static ActionDetailsDescFragment newInstance(String actionId, boolean preview) {
        ActionDetailsDescFragment fragment = new ActionDetailsDescFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION_ID, actionId);
        args.putBoolean(ARG_PREVIEW, preview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            actionId = getArguments().getString(ARG_ACTION_ID);
            preview = getArguments().getBoolean(ARG_PREVIEW);
        }
        while (getActivity() == null || (activity = (ActionDetailActivity) getActivity()) == null) {
        }
        // Registered in onCreate and unregistered in onDestroy, so events arrive only in that
        // span, and they are delivered on the main thread as the annotation asks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem event) {
        // Events without both a title and a subtitle are ignored. Of the rest, only subtitle
        // "professor" is acted on, with the title as the guest id and the source as the new
        // message count.
        if (event != null && !TextUtils.isEmpty(event.getTitle()) && !TextUtils.isEmpty(event.getSubtitle())) {
            handleRefreshEvent(event);
        }
    }

    private void handleRefreshEvent(TitledItem event) {
        if ("professor".equals(event.getSubtitle())) {
            //专家留言
            updateGuestMsgCount(event.getTitle(), event.getSource());
        }
    }

    private void updateGuestMsgCount(String guestId, String msgCount) {
        // Updates every guest whose id matches; a blank count leaves the guests unchanged, but the
        // rows are still rebuilt. Nothing happens while activityDetails is unset, which includes
        // preview mode, where it is never assigned.
        if (activityDetails != null) {
            if (!CollectionUtils.isEmpty(activityDetails.getActivityGuest())) {
                for (ActivityDetailsDescBean.ActivityGuestBean guestBean : activityDetails.getActivityGuest()) {
                    if (guestBean.getId().equals(guestId) && !TextUtils.isEmpty(msgCount)) {
                        guestBean.setMsgsCount(msgCount);
                    }
                }
            }
            // buildItems only appends, so the list must be cleared first or every row would appear
            // twice.
            items.clear();
            buildItems(activityDetails);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter shares the items list, so buildItems and the preview loop fill it in place
        // and only need notifyDataSetChanged.
        adapter = new ActivityDetailsDescAdapter(activity, items, actionId);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
        if (!preview) {
            loadDetails();
            // Retry from the status layout repeats the whole request.
            stateLayout.setOnRequestRetryListener(() -> loadDetails());
        } else {
            String detailStr = SPUtils.INSTANCE.getString("action_detail");
            List<ActionDetailBean> detailBeans = JSON.parseArray(detailStr, ActionDetailBean.class);
            if (!CollectionUtils.isEmpty(detailBeans)) {
                if (!CollectionUtils.isEmpty(detailBeans)) {
                    for (int i = 0; i < detailBeans.size(); i++) {
                        ActionDetailBean action = detailBeans.get(i);
                        ActivityDetailsDescBean.ActivityDescBean descBean = new ActivityDetailsDescBean.ActivityDescBean();
                        if (action.getType() == ActionDetailFragment.TYPE_TITLE) {
                            descBean.setTitle(action.getContent());
                        } else if (action.getType() == ActionDetailFragment.TYPE_CONTENT){
                            descBean.setActivityDesc(action.getContent());
                        } else if (action.getType() == ActionDetailFragment.TYPE_IMAGE) {
                            ImageUrlBean imageUrlBean = new ImageUrlBean();
                            if (!action.getContent().startsWith("https://")
                                    && !action.getContent().startsWith("http://")) {
                                imageUrlBean.setImgurl("file://" + action.getContent());
                            } else {
                                imageUrlBean.setImgurl(action.getContent());
                            }
                            descBean.setImageUrlBean(imageUrlBean);
                        }
                        MultiItem item = new MultiItem(2, descBean);
                        items.add(item);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void loadDetails() {
        // Shows the loading state, then requests the description; on success, handleDetails
        // chooses the empty or content state.
        stateLayout.showLoading();
        ActivityApi.loadActivityDescription(actionId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleDetails((ActivityDetailsDescBean) o);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleDetails(ActivityDetailsDescBean detail) {
                // A null response, or one whose five lists are all empty, shows the empty state
                // and leaves activityDetails unset.
                if (detail == null || isEmptyDetails(detail)) {
                    stateLayout.showEmpty();
                    return;
                }
                // Kept so that guest message-count events can patch it and rebuild the rows later.
                activityDetails = detail;
                stateLayout.showContent();
                buildItems(detail);
            }

        });
    }

    private boolean isEmptyDetails(ActivityDetailsDescBean detail) {
        // True only when the description, guest, sign-up, schedule and sponsor lists are all
        // empty; any one non-empty list counts as content.
        return CollectionUtils.isEmpty(detail.getActivityDesc())
                && CollectionUtils.isEmpty(detail.getActivityGuest())
                && CollectionUtils.isEmpty(detail.getActivityEnterUser())
                && CollectionUtils.isEmpty(detail.getActivitySchedule())
                && CollectionUtils.isEmpty(detail.getActivitySponsor());
    }

    /**
     * Appends rows in a fixed order: description entries, each followed by its images; one row for
     * the whole guest list; then schedule, sponsors and sign-ups, using adapter types 2, 3, 4, 6
     * and 5. The first and bottom flags are set on the beans themselves, so a rebuild sets them
     * again on the same objects.
     */
    private void buildItems(ActivityDetailsDescBean detail) {
        if (!CollectionUtils.isEmpty(detail.getActivityDesc())) {
            //活动介绍
            //汇总所有图片
            List<ImageUrlBean> imgs = new ArrayList<>();
            for (ActivityDetailsDescBean.ActivityDescBean desc : detail.getActivityDesc()) {
                if (!CollectionUtils.isEmpty(desc.getImgList())) {
                    imgs.addAll(desc.getImgList());
                }
            }
            for (int i = 0; i < detail.getActivityDesc().size(); i++) {
                ActivityDetailsDescBean.ActivityDescBean desc = detail.getActivityDesc().get(i);
                // The last entry is marked as bottom; with a single entry it is both index 0 and
                // the last.
                if (i == detail.getActivityDesc().size() - 1) {
                    desc.setBottom(true);
                }
                // The first entry's title is replaced by the fixed heading unless publishType is
                // "1". This changes the bean held in activityDetails, so a rebuild gives the same
                // result.
                if (i == 0 && !"1".equals(detail.getPublishType())) {
                    desc.setTitle("活动介绍");
                }
                MultiItem item1 = new MultiItem(2, desc);
                items.add(item1);
                if (!CollectionUtils.isEmpty(desc.getImgList())) {
                    for (int j = 0; j < desc.getImgList().size(); j++) {
                        // Each image becomes its own type-2 row: a new desc bean that carries only
                        // that image plus the shared list.
                        ActivityDetailsDescBean.ActivityDescBean item = new ActivityDetailsDescBean.ActivityDescBean();
                        item.setImageUrlBean(desc.getImgList().get(j));
                        item.setPreviewImgList(imgs);
                        MultiItem bean = new MultiItem(2, item);
                        items.add(bean);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(detail.getActivityGuest())) {
            //专家列表
            MultiItem guestsItem = new MultiItem(3, detail.getActivityGuest());
            items.add(guestsItem);
        }
        if (!CollectionUtils.isEmpty(detail.getActivitySchedule())) {
            //课题设置
            for (int i = 0; i < detail.getActivitySchedule().size(); i++) {
                ActivityDetailsDescBean.ActivityScheduleBean schedule = detail.getActivitySchedule().get(i);
                if (i == detail.getActivitySchedule().size() - 1) {
                    schedule.setBottom(true);
                }
                if (i == 0) {
                    schedule.setFirst(true);
                }
                MultiItem item = new MultiItem(4, schedule);
                items.add(item);
            }
        }
        if (!CollectionUtils.isEmpty(detail.getActivitySponsor())) {
            //赞助商
            for (int i = 0; i < detail.getActivitySponsor().size(); i++) {
                ActivityDetailsDescBean.ActivitySponsorBean sponsor = detail.getActivitySponsor().get(i);
                if (i == 0) {
                    sponsor.setFirst(true);
                }
                MultiItem item = new MultiItem(6, sponsor);
                items.add(item);
            }
        }
        if (!CollectionUtils.isEmpty(detail.getActivityEnterUser())) {
            //报名
            for (int i = 0; i < detail.getActivityEnterUser().size(); i++) {
                ActivityDetailsDescBean.ActivityEnterUserBean enter = detail.getActivityEnterUser().get(i);
                if (i == 0) {
                    enter.setFirst(true);
                }
                if (i == detail.getActivityEnterUser().size() - 1) {
                    enter.setBottom(true);
                }
                // Each sign-up row carries the total count and actionId, because a row receives
                // only its own bean.
                enter.setActivityEnterUserCount(detail.getActivityEnterUserCount());
                enter.setActivityId(actionId);
                MultiItem item = new MultiItem(5, enter);
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_details_desc;
    }

}
