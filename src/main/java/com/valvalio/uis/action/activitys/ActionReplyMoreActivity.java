/*
 * Shows one activity's messages and their replies in a paged, refreshable list, with a toolbar to
 * share or collect the activity. Fetched data lives twice: msgs holds message beans and items
 * holds the flattened rows the adapter draws, so a change to msgs is followed by rebuilding items
 * with fillItems. pageIndex is the next page to request; loadReplies fetches it and advances it,
 * refreshReplies reloads page 0 and sets it to 1, and loadMoreReplies appends later pages. The
 * activity registers on the default EventBus in initViews and unregisters in onDestroy.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.ApiClient;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.event.BooleanHolder;
import com.valvalio.event.ActionCollectChangedEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.adapter.ActionMultiItemAdapter;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.reply.ReplyInputDialogFragment;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionReplyMoreActivity extends BaseActivity implements ReplySendListener, ReportListener, ReplyInputDialogFragment.OnReplySubmitListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Keys shared by start, which writes them, and handleIntent, which reads them back.
     */
    private static final String EXTRA_CONCERN = "concern";
    private static final String EXTRA_ACTIVITY_URL = "activityUrl";
    private static final String EXTRA_THEME = "theme";
    private static final String EXTRA_H5_SHARE_URL = "h5ShareUrl";
    private static final String EXTRA_DETAILS = "details";
    private static final String EXTRA_IS_ENTERED = "is_entered";
    private static final String EXTRA_ACTION_ID = "actionId";
    private String actionId;
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout) SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView) RecyclerView recycleView;
    @BindView(R.id.stateLayout) StatusLayout stateLayout;
    @BindView(R.id.tvMeetingShare) TextView tvMeetingShare;
    @BindView(R.id.rlToolkit) RelativeLayout rlToolkit;
    @BindView(R.id.ivActionShare) ImageView ivActionShare;
    @BindView(R.id.ivActionCollection) ImageView ivActionCollection;

    /**
     * Compared with "2" and "4" to decide whether the share and collect toolbar is shown.
     */
    private String isEntered;
    /**
     * Next page to request; stays 0 until a non-empty page arrives.
     */
    private int pageIndex = 0;
    /**
     * Rows bound to the adapter: each message row followed by its reply rows, rebuilt from msgs.
     */
    private List<MultiItem> items = new ArrayList<>();
    /**
     * Message beans fetched so far, in page order; sendReplyToUser edits these and regenerates
     * items from them.
     */
    private List<MsgBean> msgs = new ArrayList<>();
    /**
     * Created by initRecycler only once a non-empty page has arrived.
     */
    private ActionMultiItemAdapter adapter;
    private ReplyInputDialogFragment replyDialog;
    private String details;
    private String h5ShareUrl;
    private String theme;
    private String activityUrl;
    /**
     * Collected state; set from the extra and flipped only after a collect or cancel request
     * succeeds.
     */
    private boolean concern;

    @Override
    protected void handleIntent() {
        actionId = getIntent().getStringExtra(EXTRA_ACTION_ID);
        isEntered = getIntent().getStringExtra(EXTRA_IS_ENTERED);
        details = getIntent().getStringExtra(EXTRA_DETAILS);
        h5ShareUrl = getIntent().getStringExtra(EXTRA_H5_SHARE_URL);
        theme = getIntent().getStringExtra(EXTRA_THEME);
        activityUrl = getIntent().getStringExtra(EXTRA_ACTIVITY_URL);
        concern = getIntent().getBooleanExtra(EXTRA_CONCERN, false);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // Any other value, including null, hides the toolbar.
        if ("2".equals(isEntered) || "4".equals(isEntered)) {
            rlToolkit.setVisibility(View.VISIBLE);
        } else {
            rlToolkit.setVisibility(View.GONE);
        }
        if (concern) {
            ivActionCollection.setImageResource(R.drawable.icon_collection_checked);
        } else {
            ivActionCollection.setImageResource(R.drawable.icon_collection_normal);
        }
        tvMeetingShare.setOnClickListener(v -> PublishMeetingShareActivity.start(this, actionId));
        // First load; the retry listener repeats it from the current pageIndex.
        loadReplies();
        stateLayout.setOnRequestRetryListener(() -> loadReplies());
        ivActionShare.setOnClickListener(v -> {
            ToastUtil.showToast("ActivityDetail_share");
            // Falls back to a fixed promotional text when details is empty; nothing is shared
            // without an h5ShareUrl.
            String text = !TextUtils.isEmpty(details) ? details : "找活动、找项目、找资金、找专家、发互助，来E盟";
            if (!TextUtils.isEmpty(h5ShareUrl)) {
                ShareHelper.shareWebLink(this, h5ShareUrl, theme, text, activityUrl, 0);
            }
        });
        ivActionCollection.setOnClickListener(v -> toggleCollect());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionRefreshEvent(ActivityListUpdateEvent event) {
        if (event != null) {
            refreshReplies();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No request is sent for an empty actionId. The current concern value picks which request
     * runs; only on success are the flag, the icon and the two events updated, and the empty
     * onError handlers leave everything unchanged on failure.
     */
    public void toggleCollect() {
        ToastUtil.showToast("ActivityDetail_collect");
        if (!TextUtils.isEmpty(actionId)) {
            if (!concern) {
                ActivityApi.concernActivity(actionId, new EmbaSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo responseInfo) {
                        ToastUtils.show("收藏成功");
                        concern = true;
                        ivActionCollection.setImageResource(R.drawable.icon_collection_checked);
                        EventBus.getDefault().post(new ActionCollectChangedEvent());
                        // BooleanHolder carries the new collected state, while
                        // ActionCollectChangedEvent carries none.
                        EventBus.getDefault().post(new BooleanHolder(concern));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            } else {
                ActivityApi.cancelActivityConcern(actionId, new EmbaSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo responseInfo) {
                        ToastUtils.show("已取消收藏");
                        concern = false;
                        ivActionCollection.setImageResource(R.drawable.icon_collection_normal);
                        EventBus.getDefault().post(new ActionCollectChangedEvent());
                        EventBus.getDefault().post(new BooleanHolder(concern));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        }
    }

    private void loadReplies() {
        // Shows the loading view and fetches page pageIndex. A non-empty result replaces both
        // lists, builds a new adapter and advances pageIndex; an empty result shows the empty
        // view.
        stateLayout.showLoading();
        ActivityApi.loadMessages(actionId, pageIndex, new EmbaSubscriber<List<MsgBean>>() {
            @Override
            public void onNext(List<MsgBean> messages) {
                if (!CollectionUtils.isEmpty(messages)) {
                    stateLayout.showContent();
                    items.clear();
                    msgs.clear();
                    // initRecycler runs before fillItems so the new adapter is bound to the same
                    // items list that is then filled.
                    initRecycler();
                    fillItems(messages);
                    msgs.addAll(messages);
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                } else {
                    stateLayout.showEmpty();
                }
            }

            @Override
            public void requestFinish() {
                // requestFinish switches the status layout to its error view.
                stateLayout.showError();
            }
        });
    }

    private void initRecycler() {
        // The casts pick which implemented listener interface each setter receives.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        swipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter = new ActionMultiItemAdapter(this, items, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    /**
     * Each message becomes a type 101 row followed by one type 102 row per reply, so a message
     * with three replies yields 101, 102, 102, 102. Reply j gets showSpace when j > 0 and
     * showBottomSpace only when it is last, so replies 1 and 2 get the space and reply 2 gets the
     * bottom space. Messages are stamped with actionId, and replies with their message's msgsId.
     * Rows are appended, so callers clear items first to avoid duplicates.
     */
    protected void fillItems(List<MsgBean> messages) {
        for (int i=0;i<messages.size();i++) {
            MsgBean msg = messages.get(i);
            msg.setActivityId(actionId);
            items.add(new MultiItem(101, msg));
            if (!CollectionUtils.isEmpty(msg.getReplyData())) {
                for (int j=0;j<msg.getReplyData().size();j++) {
                    MsgReplyDataBean replyData = msg.getReplyData().get(j);
                    replyData.setShowSpace(j != 0);
                    replyData.setMsgsId(msg.getMsgsId());
                    replyData.setShowBottomSpace(j == msg.getReplyData().size() - 1);
                    items.add(new MultiItem(102, replyData));
                }
            }
        }
    }

    /**
     * Pull-to-refresh and list-update events land here. Page 0 replaces both lists and pageIndex
     * becomes 1, since page 0 is now shown; an empty result leaves the current rows as they are.
     */
    private void refreshReplies() {
        ActivityApi.loadMessages(actionId, 0, new EmbaSubscriber<List<MsgBean>>() {
            @Override
            public void onNext(List<MsgBean> messages) {
                swipeRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(messages)) {
                    // The adapter may not exist yet if no earlier load returned messages.
                    if (adapter == null) {
                        initRecycler();
                    }
                    stateLayout.showContent();
                    items.clear();
                    msgs.clear();
                    pageIndex = 1;
                    fillItems(messages);
                    msgs.addAll(messages);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void requestFinish() {
                // Marks the refresh as failed in the refresh layout.
                swipeRefreshLayout.finishRefresh(false);
            }
        });
    }

    private void loadMoreReplies() {
        // Adds the next page to the end of the list. An empty page calls finishLoadMoreWithNoMoreData() on the refresh
        // layout, and pageIndex stays the same.
        ActivityApi.loadMessages(actionId, pageIndex, new EmbaSubscriber<List<MsgBean>>() {
            @Override
            public void onNext(List<MsgBean> messages) {
                if (!CollectionUtils.isEmpty(messages)) {
                    fillItems(messages);
                    msgs.addAll(messages);
                    pageIndex += 1;
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.finishLoadMore(true);
                } else {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void requestFinish() {
                // Ends the load-more indicator as unsuccessful.
                swipeRefreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Passes every value as an extra; the last argument, simple, is stored under the concern key
     * and becomes the initial collected state.
     */
    public static void start(Context context, String actionId, String isEntered, String details,
                             String h5ShareUrl, String theme, String activityUrl, boolean simple) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACTION_ID, actionId);
        bundle.putString(EXTRA_IS_ENTERED, isEntered);
        bundle.putString(EXTRA_DETAILS, details);
        bundle.putString(EXTRA_H5_SHARE_URL, h5ShareUrl);
        bundle.putString(EXTRA_THEME, theme);
        bundle.putString(EXTRA_ACTIVITY_URL, activityUrl);
        bundle.putBoolean(EXTRA_CONCERN, simple);
        BaseActivity.startActivity2(context, ActionReplyMoreActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_action_reply_more;
    }

    @Override
    public void onReplySent(MsgBean msg, String msgId) {
        if ("1".equals(msg.getUpvoteFlag())) {
            ApiClient.ConcernRequest.cancelUpvote("setActivityMsgUpvoteCancel", msgId, new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo responseInfo) {
                    ToastUtils.show("已取消");
                    String num = String.valueOf(Integer.parseInt(msg.getUpvoteNum())-1);
                    msg.setUpvoteNum(num);
                    msg.setUpvoteFlag("0");
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            ApiClient.ConcernRequest.upvote("setActivityMsgUpvote", msgId, new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo responseInfo) {
                    ToastUtils.show("点赞成功");
                    msg.setUpvoteFlag("1");
                    String num = String.valueOf(Integer.parseInt(msg.getUpvoteNum())+1);
                    msg.setUpvoteNum(num);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onReportSubmitted(String msgId, String msgType, String uid) {
        // The dialog opens only if the permission check for "customer_msgs_reply" runs its
        // callback, and the activity then registers itself as the dialog's listener.
        AppPermissionConfig.INSTANCE.checkPermission(this, "customer_msgs_reply", () -> {
            replyDialog = ReplyInputDialogFragment.newInstance(1, msgId, msgType, uid, tvMeetingShare.getText().toString());
            replyDialog.showDialog(getSupportFragmentManager());
            replyDialog.setListener(this);
        });
    }

    @Override
    public void sendReply(String s, String s1) {

    }

    @Override
    public void sendComment(String comment) {

    }

    @Override
    public void sendReplyAtPosition(String s, String s1, String s2, int pos) {

    }

    @Override
    public void sendReplyToUser(String s, String s1, String replyToId) {
        // s is the id of the message the reply belongs to, matched against each message's msgsId.
        showLoading2();
        ApiClient.ConcernRequest.sendReply(ActivityApi.buildReplyMessage(s, s1, replyToId), new EmbaSubscriber<MsgReplyDataBean>() {
            @Override
            public void onNext(MsgReplyDataBean reply) {
                hideLoading2();
                if (reply != null) {
                    if (!CollectionUtils.isEmpty(msgs)) {
                        for (MsgBean msg : msgs) {
                            // Only the first message with that id receives the reply; with no
                            // match msgs is unchanged, but the rows are still rebuilt.
                            if (msg.getMsgsId().equals(s)) {
                                if (!CollectionUtils.isEmpty(msg.getReplyData())) {
                                    msg.getReplyData().add(reply);
                                } else {
                                    List<MsgReplyDataBean> datas = new ArrayList<>();
                                    datas.add(reply);
                                    msg.setReplyData(datas);
                                }
                                break;
                            }
                        }
                    }
                    // items is cleared and rebuilt from msgs because fillItems appends and
                    // recomputes the spacing flags, so the previous last reply loses its bottom
                    // space and the new one gets it.
                    items.clear();
                    fillItems(msgs);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFinish() {
                // Hides the loading indicator whether or not onNext ran.
                hideLoading2();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down reloads page 0; pull-up, below, appends the next page.
        refreshReplies();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreReplies();
    }
}
