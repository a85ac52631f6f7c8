/*
 * Shows one activity's details as a single RecyclerView of typed MultiItem rows, either loaded
 * from ActivityApi by id or, in preview mode, built from the ActionPubBean cached under
 * "action_basic" plus the current user's profile from UserInfoSync. Non-null results from every
 * load path go to showDetails, which hands the bean to the host ActionDetailActivity and rebuilds
 * the shared items list that ActionDetailAdapter renders. Update events, upvotes and sent replies
 * refresh through reloadDetails, which leaves the StatusLayout alone, while fetchDetails drives
 * its loading, empty, content and error states. The host must be an ActionDetailActivity, since
 * onCreate casts it.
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
import com.valvalio.api.ApiClient;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.ActionEnterUserBean;
import com.valvalio.beans.ActionLeaveWordBean;
import com.valvalio.beans.ActionPubBean;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.InterestedDialogFragment;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.adapter.ActionDetailAdapter;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.reply.ReplyInputDialogFragment;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 活动详情主界面 */
public class ActionDetailsMainFragment extends BaseFragment
        implements ReplySendListener,
        ReportListener,
        ReplyInputDialogFragment.OnReplySubmitListener {

    /**
     * Bundle keys shared by newInstance and onCreate; if one side is renamed alone, getString
     * yields null and getBoolean yields false.
     */
    private static final String ARG_ACTION_ID = "actionId";
    private static final String ARG_PREVIEW = "preview";

    /**
     * Sent with each ActivityApi details request and copied onto the hold user and message beans
     * in buildItems and addMsgItems.
     */
    private String actionId;
    /**
     * Switches onActivityCreated from the server request to the cached draft, and is copied into
     * the board beans or the type 7 row.
     */
    private boolean preview;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private ActionDetailActivity activity;
    /**
     * The same list instance is handed to the adapter in onActivityCreated; buildItems clears and
     * refills it in place before notifyDataSetChanged.
     */
    private List<MultiItem> items = new ArrayList<>();
    private ActionDetailAdapter adapter;
    /**
     * Set when onReportSubmitted passes its permission check; this fragment registers as its
     * submit listener.
     */
    private ReplyInputDialogFragment replyDialog;

    /**
     * Arguments go in a Bundle rather than fields so Android can restore them when it recreates
     * the fragment.
     */
    public static ActionDetailsMainFragment newInstance(String actionId, boolean preview) {
        ActionDetailsMainFragment fragment = new ActionDetailsMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ACTION_ID, actionId);
        bundle.putBoolean(ARG_PREVIEW, preview);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments actionId stays null and preview stays false.
        if (getArguments() != null) {
            actionId = getArguments().getString(ARG_ACTION_ID);
            preview = getArguments().getBoolean(ARG_PREVIEW);
        }
        while (getActivity() == null || (activity = (ActionDetailActivity) getActivity()) == null) {
        }
        // Registered in onCreate and unregistered in onDestroy, so ActivityListUpdateEvent is received
        // for the whole fragment lifetime, even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action_details_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built before any load so buildItems can notify it; submitLike is passed as a callback
        // and this fragment fills the remaining listener parameters.
        adapter = new ActionDetailAdapter(activity, items, actionId, this::submitLike, this, this);

        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);

        // Preview never requests details from the server: it shows content at once and builds an
        // ActionDetailsBean from the draft cached under "action_basic".
        if (!preview) {
            fetchDetails();
            // Retry is wired only for server loads and reruns fetchDetails, which shows the
            // loading state again.
            stateLayout.setOnRequestRetryListener(this::fetchDetails);
        } else {
            stateLayout.showContent();
            ActionPubBean basic =
                    JSON.parseObject(SPUtils.INSTANCE.getString("action_basic"), ActionPubBean.class);

            // When the cache yields null nothing is built, so the content state stays empty.
            if (basic != null) {

                ActionDetailsBean details = new ActionDetailsBean();
                if (basic.getImageUrl().startsWith("https://")
                        || basic.getImageUrl().startsWith("http://")) {
                    details.setActivityImageUrl(basic.getImageUrl());
                } else {
                    details.setActivityImageUrl("file://" + basic.getImageUrl());
                }
                details.setTheme(basic.getTheme());
                details.setDetails(basic.getIntroduction());
                // The numbers are converted with String.valueOf, e.g. 20 becomes "20", because the
                // details bean holds these fields as strings.
                details.setTotalNumber(String.valueOf(basic.getTotalNumber()));
                details.setPublishType(String.valueOf(basic.getPublishType()));
                details.setActivityType(basic.getActivityType());
                details.setFee(basic.getFee());

                details.setActivityDate(formatActivityDate(basic));
                // The bean is finished and shown only once the current user's profile arrives
                // non-null; without it the preview shows no details.
                UserInfoSync.fetchAndCacheUserThen(
                        new EmbaSubscriber() {
                            @Override
                            public void onNext(Object entity) {
                                onResult((UserInformationBean) entity);
                            }

                            public void onResult(UserInformationBean entity) {
                                if (entity != null) {
                                    ActionDetailsBean.HoldUserBean holdUser =
                                            new ActionDetailsBean.HoldUserBean();
                                    holdUser.setRealName(entity.getRealName());
                                    holdUser.setPreview(true);
                                    holdUser.setHeadImgUrl(entity.getHeadImgUrl());
                                    details.setHoldUser(holdUser);

                                    details.setFee(basic.getFee());
                                    details.setHoldPalce(basic.getHoldPalce());
                                    details.setLabel(basic.getActionDomain());

                                    showDetails(details);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Formats both epoch-millisecond timestamps with one pattern in the device time zone and joins
     * them with a hyphen, e.g. start 0 and end 3600000 give "1970/01/01 08:00-1970/01/01 09:00" in
     * a UTC+8 zone.
     */
    private String formatActivityDate(ActionPubBean it) {
        long holdStartDate = it.getHoldStartDate();
        long holdEndDate = it.getHoldEndDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        Date startDate = new Date(holdStartDate);
        Date endDate = new Date(holdEndDate);
        return formatter.format(startDate) + "-" + formatter.format(endDate);
    }

    /**
     * Delivered on the main thread, so the reload may touch views; any non-null event, whatever
     * its content, triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionRefreshEvent(ActivityListUpdateEvent event) {
        if (event != null) {
            reloadDetails();
        }
    }

    /**
     * Unlike fetchDetails, this leaves the StatusLayout untouched and ignores a null bean, so the
     * current rows stay on screen until a new bean replaces them.
     */
    private void reloadDetails() {
        ActivityApi.loadActivityDetail(
                actionId,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object entity) {
                        onResult((ActionDetailsBean) entity);
                    }

                    public void onResult(ActionDetailsBean actionDetails) {
                        if (actionDetails != null) {
                            showDetails(actionDetails);
                        }
                    }
                });
    }

    /**
     * Shows loading first, then empty for a null bean or content plus the rebuilt list; the
     * requestFinish hook switches the layout to its error state.
     */
    private void fetchDetails() {
        stateLayout.showLoading();
        ActivityApi.loadActivityDetail(
                actionId,
                new EmbaSubscriber() {
                    @Override
                    public void requestFinish() {
                        stateLayout.showError();
                    }

                    @Override
                    public void onNext(Object entity) {
                        onResult((ActionDetailsBean) entity);
                    }

                    public void onResult(ActionDetailsBean actionDetails) {
                        if (actionDetails == null) {
                            stateLayout.showEmpty();
                        } else {
                            stateLayout.showContent();
                            // Stops the RecyclerView from sending nested scroll events to its
                            // parent.
                            recycleView.setNestedScrollingEnabled(false);
                            showDetails(actionDetails);
                            // Only publish type "1" calls showSponsor on the host; preview beans
                            // never reach this check.
                            if ("1".equals(actionDetails.getPublishType())) {
                                activity.showSponsor();
                            }
                        }
                    }
                });
    }

    /**
     * The host gets the bean before the list is rebuilt; both steps are skipped while activity is
     * null.
     */
    private void showDetails(ActionDetailsBean it) {
        if (activity != null) {
            activity.bindDetails(it);
            buildItems(it);
        }
    }

    /**
     * Rebuilds the rows in a fixed order of types 1, 2, 5, 101/102, 4, 6 or 7, and 3. For example,
     * a bean with a hold user, two messages without replies, msgsCount "5", no board entries and
     * one recommendation gives types 1, 2, 101, 101, 4, 7, 3.
     */
    private void buildItems(ActionDetailsBean details) {

        // Clearing first makes a repeated load replace the rows instead of appending duplicates.
        items.clear();
        items.add(new MultiItem(1, details));

        if (details.getHoldUser() != null) {
            // A row sees only its own bean, so the activity id is copied onto the hold user here.
            details.getHoldUser().setActivityId(actionId);
            items.add(new MultiItem(2, details.getHoldUser()));
        }

        if (!CollectionUtils.isEmpty(details.getShowEnterUsers())) {
            // Each entered user gets the total enter number before the whole list goes in as one
            // type 5 row.
            for (ActionEnterUserBean user : details.getShowEnterUsers()) {
                user.setEnterNumber(details.getEnterNumber());
            }
            items.add(new MultiItem(5, details.getShowEnterUsers()));
        }

        if (!CollectionUtils.isEmpty(details.getMsgs())) {
            addMsgItems(details.getMsgs(), details.getMsgsCount(), "分享");
        }

        // Only a count above 3 adds the type 4 row, e.g. "5" adds it and "3" does not; a
        // non-numeric count makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(details.getMsgsCount())
                && Integer.parseInt(details.getMsgsCount()) > 3) {
            items.add(new MultiItem(4, details));
        }

        if (!CollectionUtils.isEmpty(details.getBbses())) {
            for (ActionLeaveWordBean it : details.getBbses()) {
                it.setBbsCounts(details.getBbsNum());
                it.setPreviewModel(preview);
            }
            items.add(new MultiItem(6, details.getBbses()));
        } else {
            items.add(new MultiItem(7, preview));
        }

        if (!CollectionUtils.isEmpty(details.getRecommend())) {
            // The index follows the raw list, so only element 0 gets the first flag and the full
            // size, nulls included. If element 0 is null, no element is marked first, and null
            // elements are skipped.
            for (int i = 0; i < details.getRecommend().size(); i++) {
                ActionDetailsBean.RecommendBean it = details.getRecommend().get(i);
                if (it != null) {
                    if (i == 0) {
                        it.setFirst(true);
                        it.setRecommendCount(details.getRecommend().size());
                    }
                    items.add(new MultiItem(3, it));
                }
            }
        }

        // One full notify, since rows can change anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds each message as a type 101 row, followed directly by its replies as type 102 rows. Only
     * the first message gets the label and total count, with space and album set to true; later
     * ones get both false. Each reply gets its message's id, e.g. three replies give showSpace
     * false, true, true and showBottomSpace false, false, true.
     */
    protected void addMsgItems(List<MsgBean> msgs, String msgCounts, String msgLabel) {
        for (int i = 0; i < msgs.size(); i++) {
            MsgBean it = msgs.get(i);
            it.setActivityId(actionId);
            if (i == 0) {
                it.setShowSpace(true);
                it.setMsgLabel(msgLabel);
                it.setHelpMessageCount(msgCounts);
                it.setShowAlbum(true);
            } else {
                it.setShowSpace(false);
                it.setShowAlbum(false);
            }
            items.add(new MultiItem(101, it));

            if (!CollectionUtils.isEmpty(it.getReplyData())) {
                for (int j = 0; j < it.getReplyData().size(); j++) {
                    MsgReplyDataBean msgReplyDataBean = it.getReplyData().get(j);
                    msgReplyDataBean.setShowSpace(j != 0);
                    msgReplyDataBean.setMsgsId(it.getMsgsId());
                    msgReplyDataBean.setShowBottomSpace(j == it.getReplyData().size() - 1);
                    items.add(new MultiItem(102, msgReplyDataBean));
                }
            }
        }
    }

    /**
     * Returns silently without an id, a host or attachment. A result refreshes the adapter and
     * shows an InterestedDialogFragment tagged "like" but does not reload the details.
     */
    public void submitLike() {
        if (TextUtils.isEmpty(actionId) || activity == null || !isAdded()) {
            return;
        }
        showLoading2();
        ActivityApi.markActivityInterested(
                actionId,
                new EmbaSubscriber() {
                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }

                    @Override
                    public void onNext(Object entity) {
                        onResult((ResponseInfo) entity);
                    }

                    public void onResult(ResponseInfo info) {
                        hideLoading2();
                        adapter.notifyDataSetChanged();
                        InterestedDialogFragment.Companion.newInstance()
                                .show(activity.getSupportFragmentManager(), "like");
                    }
                });
    }

    @Override
    public void onReplySent(MsgBean msgBean, String msgId) {

        if ("1".equals(msgBean.getUpvoteFlag())) {
            ApiClient.ConcernRequest.cancelUpvote(
                    "setActivityMsgUpvoteCancel",
                    msgId,
                    new EmbaSubscriber() {
                        @Override
                        public void onNext(Object entity) {
                            onResult((ResponseInfo) entity);
                        }

                        public void onResult(ResponseInfo info) {
                            ToastUtils.show("已取消");
                            reloadDetails();
                        }
                    });
        } else {
            ApiClient.ConcernRequest.upvote(
                    "setActivityMsgUpvote",
                    msgId,
                    new EmbaSubscriber() {
                        @Override
                        public void onNext(Object entity) {
                            onResult((ResponseInfo) entity);
                        }

                        public void onResult(ResponseInfo info) {
                            ToastUtils.show("点赞成功");
                            reloadDetails();
                        }
                    });
        }
    }

    @Override
    public void sendReply(String msgId, String content) {}

    @Override
    public void sendComment(String content) {}

    @Override
    public void sendReplyAtPosition(String replyId, String msgId, String content, int position) {}

    @Override
    public void onReportSubmitted(String msgsId, String reformUserId, String userName) {
        AppPermissionConfig.INSTANCE.checkPermission(
                activity,
                "customer_msgs_reply",
                () -> {
                    replyDialog =
                            ReplyInputDialogFragment.newInstance(
                                    1,
                                    msgsId,
                                    reformUserId,
                                    userName,
                                    activity.tvMeetingShare.getText().toString());
                    replyDialog.showDialog(activity.getSupportFragmentManager());
                    replyDialog.setListener(this);
                });
    }

    @Override
    public void sendReplyToUser(String msgsId, String reformUserId, String content) {
        showLoading2();
        ApiClient.ConcernRequest.sendReply(
                ActivityApi.buildReplyMessage(msgsId, reformUserId, content),
                new EmbaSubscriber() {
                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }

                    @Override
                    public void onNext(Object entity) {
                        onResult((MsgReplyDataBean) entity);
                    }

                    public void onResult(MsgReplyDataBean replyDataBean) {
                        hideLoading2();
                        reloadDetails();
                    }
                });
    }
}
