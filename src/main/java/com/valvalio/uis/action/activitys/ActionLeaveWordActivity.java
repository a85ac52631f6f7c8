/*
 * Shows the message board of one event. The screen reads the event id and message count from its
 * intent, asks a MessageContract presenter to load messages, and gets results back through the
 * view callbacks below. Each message and its replies become rows in the shared items list, which
 * SimpleReplyAdapter renders. The pull listeners and the adapter are attached only by setupList,
 * when rows first arrive into an empty list, so adapter stays null until then. New messages and
 * replies are typed in ReplyInputDialogFragment, and submissions are forwarded to the presenter.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.adapter.SimpleReplyAdapter;
import com.valvalio.uis.reply.ReplyActionListener;
import com.valvalio.uis.reply.ReplyInputDialogFragment;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动留言板
 */
public class ActionLeaveWordActivity extends BaseActivity implements MessageContract.MessageView, ReplyInputDialogFragment.OnReplySubmitListener, ReplyActionListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Intent extra keys written by start and read back by handleIntent, so both must use the same
     * constants.
     */
    private static final String ARG_ACTIVITY_ID = "activityId";
    private static final String ARG_LEAVE_WORD_COUNT = "leaveWordCount";

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.flBottomToolKit)
    FrameLayout flBottomToolKit;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * Built in initAfterCreate and replaced whenever onResult delivers another presenter.
     */
    private MessageContract.MessagePresenter presenter;
    private ReplyInputDialogFragment replyDialog;
    private SimpleReplyAdapter adapter;
    private String activityId;
    private int leaveWordCount;

    /**
     * Flat row list behind the adapter; row positions passed to onAction and showReplyResult index
     * into it, and every insert shifts the rows after it.
     */
    private List<MultiItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_leave_word;
    }

    @Override
    protected void initAfterCreate() {
        // Created here so the presenter exists before initViews calls loadMore.
        presenter = new MessagePresenterImpl(this);
    }

    @Override
    protected void handleIntent() {
        activityId = getIntent().getStringExtra(ARG_ACTIVITY_ID);
        // Defaults to 0 when the extra is absent, so the title then shows 0.
        leaveWordCount = getIntent().getIntExtra(ARG_LEAVE_WORD_COUNT, 0);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // Retry from the error state repeats the same initial loadMore.
        stateLayout.setOnRequestRetryListener(() -> presenter.loadMore());
        presenter.loadMore();
        // Each tap creates a new dialog with the hint text and registers this activity as its
        // listener after showing it.
        flBottomToolKit.setOnClickListener(v -> {
            replyDialog = ReplyInputDialogFragment.newInstanceWithHint(2, getResources().getString(R.string.leave_word_hint));
            replyDialog.showDialog(getSupportFragmentManager());
            replyDialog.setListener(ActionLeaveWordActivity.this);
        });
        tvTitleLayout.setTitle(getString(R.string.leave_word_title,String.valueOf(leaveWordCount)));
    }

    /**
     * Until this runs, adapter is null, so appendMessages and refreshAdapter must not be reached
     * first; it may run more than once while items is still empty.
     */
    private void setupList() {
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter = new SimpleReplyAdapter(this, items, this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down asks the presenter to refresh, while pull-up (load more) asks it for older
        // messages.
        presenter.refreshMessages();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadPrevious();
    }

    /**
     * Packs the two extras that handleIntent reads and launches the screen through BaseActivity.
     */
    public static void start(Context context, String activityId,int leaveWordCount) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ACTIVITY_ID, activityId);
        bundle.putInt(ARG_LEAVE_WORD_COUNT, leaveWordCount);
        startActivity2(context, ActionLeaveWordActivity.class, bundle);
    }

    @Override
    public void onResult(MessageContract.MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public void hideLoadMore() {
        // Switches the status layout to its error view, from which the retry listener reloads.
        stateLayout.showError();
    }

    @Override
    public void showLoadMore() {
        stateLayout.showLoading();
    }

    @Override
    public void showNoMoreMessages() {
        stateLayout.showMessage("还没有人留言，快来抢个沙发吧~~");
        // The bottom bar is shown even when empty, so a first message can still be posted.
        flBottomToolKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessages(List<MsgBean> messages,boolean isFreshing) {
        if (CollectionUtils.isEmpty(items)) {
            setupList();
            flBottomToolKit.setVisibility(View.VISIBLE);
        }

        // An empty messages list never clears, so existing rows stay when nothing came back.
        if (!isFreshing && !CollectionUtils.isEmpty(messages))
            items.clear();

        appendMessages(messages);
    }

    /**
     * Each message becomes a 101 row followed by a 102 row per reply, each reply tagged with its
     * message's bbsId. For messages A (2 replies) and B (none) the rows are A, A.r0, A.r1, B: A
     * gets showSpace, A.r0 showSpace, A.r1 showMsgSpace. A single reply gets both flags. messages
     * must not be null.
     */
    protected void appendMessages(List<MsgBean> messages) {
        // 101 为留言，102 为回复
        for (int i = 0; i < messages.size(); i++) {
            MsgBean bean = messages.get(i);
            if(i == 0){
                bean.setShowSpace(true);
            }
            items.add(new MultiItem(101, bean));

            if (!CollectionUtils.isEmpty(bean.getReplyData())) {
                for(int x = 0;x< bean.getReplyData().size();x++){
                    // Reply entries are cast to MsgReplyDataBean, so any other element type throws
                    // ClassCastException.
                    MsgReplyDataBean data = (MsgReplyDataBean) bean.getReplyData().get(x);
                    data.setMsgsId(bean.getBbsId());
                    if(x == 0){
                        data.setShowSpace(true);
                    }

                    if(x == bean.getReplyData().size()-1){
                        data.setShowMsgSpace(true);
                    }
                    items.add(new MultiItem(102, data));
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The flag is passed straight to finishRefresh as its boolean argument.
        smartRefreshLayout.finishRefresh(isRefreshing);
    }

    @Override
    public void showNoNewMessages() {
        // Marks the older-data end and disables pull-up; resetList turns both back on.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
        smartRefreshLayout.finishLoadMore(isLoadingMore);
    }

    @Override
    public void resetList() {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void showContent() {
        stateLayout.showContent();
    }

    @Override
    public void showReplyResult(MsgReplyDataBean data, int position) {
        if (items.size() > position) {
            MultiItem item = items.get(position);
            if (item.getModel() != null && item.getModel() instanceof MsgBean) {
                MsgBean bean = ((MsgBean) item.getModel());
                if(bean != null)
                    data.setMsgsId(bean.getBbsId());

                if(items.size() <= position+1) {
                    data.setShowMsgSpace(true);
                } else if(items.size() > position+1){
                    MultiItem nextItem = items.get(position+1);
                    if(nextItem.getModel() instanceof MsgBean) {
                        data.setShowMsgSpace(true);
                    }
                }
                items.add(position + 1, new MultiItem(102, data));
                refreshAdapter(position + 1);
            } else if (item.getModel() != null && item.getModel() instanceof MsgReplyDataBean) {
                //回复某一条回复
                MsgReplyDataBean replyBean = (MsgReplyDataBean) item.getModel();
                if(replyBean != null)
                    data.setMsgsId(replyBean.getMsgsId());
                items.add(position, new MultiItem(102, data));
                refreshAdapter(position);
            }
        }
    }

    @Override
    public void showSentMessage(MsgBean bean) {
        stateLayout.showContent();
        if (!CollectionUtils.isEmpty(items)) {
            MultiItem item = items.get(0);
            if (item.getModel() != null && item.getModel() instanceof MsgBean) {
                MsgBean oldBean = ((MsgBean) item.getModel());
                if(oldBean != null){
                    oldBean.setShowSpace(false);
                    adapter.notifyDataSetChanged();
                }
            }

            bean.setShowSpace(true);
            items.add(0, new MultiItem(101, bean));
            refreshAdapter(0);
        } else {
            setupList();
            items.add(new MultiItem(101, bean));
            adapter.notifyDataSetChanged();
        }

        scrollListToTop();
        leaveWordCount++;
        tvTitleLayout.setTitle(getString(R.string.leave_word_title,String.valueOf(leaveWordCount)));
    }

    /**
     * position is not used; every call redraws the whole list.
     */
    private void refreshAdapter(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendReply(String msgId, String content) {
    }

    @Override
    public void sendReplyToUser(String msgId, String childId, String userName) {
    }

    /**
     * Opens a reply dialog carrying the message id, child id, user name and the tapped row's
     * position, so the reply can later be placed by showReplyResult.
     */
    @Override
    public void onAction(String msgId, String childId, String userName, int position) {
        replyDialog = ReplyInputDialogFragment.newInstance(1, msgId, childId, userName, position);
        replyDialog.showDialog(getSupportFragmentManager());
        replyDialog.setListener(this);
    }

    @Override
    public void sendComment(String content) {
        // The keyboard is hidden before posting, as in sendReplyAtPosition.
        KeyboardUtils.hideKeyboard(this);
        presenter.sendMessage(content);
    }

    @Override
    public void sendReplyAtPosition(String msgId, String content, String refMsgId, int position) {
        KeyboardUtils.hideKeyboard(this);
        presenter.replyToMessage(msgId, content, refMsgId, position);
    }

    /**
     * Exposes this activity as a FragmentActivity through the view interface.
     */
    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    /**
     * scrollToPositionWithOffset(0,0) after scrollToPosition puts the top of the first row flush
     * with the list top, so a new message is fully in view.
     */
    private void scrollListToTop() {
        recycleView.scrollToPosition(0);
        ((LinearLayoutManager)recycleView.getLayoutManager()).scrollToPositionWithOffset(0,0);
    }
}
