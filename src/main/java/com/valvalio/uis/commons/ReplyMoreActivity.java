/*
 * Shows every message for one detail id and page type, with each message's replies listed under
 * it, and lets the user post a new message or reply to a row. The screen reads the id and type
 * from the intent and builds a presenter that fetches pages. The presenter then calls back into
 * this class, which flattens each page into one shared items list of message rows (101) and reply
 * rows (102), with spacing flags set on them. Single new messages or replies are spliced into that
 * same list, and the adapter is told to redraw it.
 */
package com.valvalio.uis.commons;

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
 * 回复消息的Activity,包括所有回复列表
 */
public class ReplyMoreActivity extends BaseActivity implements ReplyContract.ReplyView
        , ReplyInputDialogFragment.OnReplySubmitListener, ReplyActionListener, OnLoadMoreListener,
        OnRefreshListener {
    /**
     * Both intent keys are written by start and read back in handleIntent.
     */
    private final static String EXTRA_DETAIL_ID = "detailId";
    private final static String EXTRA_TYPE = "type";
    /**
     * The same list instance is handed to the adapter, so every insert or clear here must be
     * followed by a notify on the adapter.
     */
    private List<MultiItem> items = new ArrayList<>();
    private ReplyAdapter adapter;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.state_layout)
    StatusLayout stateLayout;
    @BindView(R.id.flBottomToolKit)
    FrameLayout flBottomToolKit;
    private ReplyContract.ReplyPresenter presenter;
    private String type;
    private String detailId;
    private ReplyInputDialogFragment inputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_more;
    }

    /**
     * The presenter's constructor already passes itself back through onResult, so presenter is
     * assigned twice, both times to the same object.
     */
    @Override
    protected void initAfterCreate() {
        presenter = new ReplyMorePresenter(this);
    }

    /**
     * type and detailId must be read before initViews runs, because the adapter, the bottom bar
     * and the presenter's requests all read them.
     */
    @Override
    protected void handleIntent() {
        detailId = getIntent().getStringExtra(EXTRA_DETAIL_ID);
        type = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    protected void initViews() {
        // A retry from the error or empty state runs the same full-screen first load.
        stateLayout.setOnRequestRetryListener(() -> presenter.loadData());
        presenter.loadData();
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        setupBottomBar();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReplyAdapter(this, items, this, type);
        recycleView.setAdapter(adapter);
        flBottomToolKit.setVisibility(View.VISIBLE);
    }

    /**
     * The hint and the screen title are picked on each tap, not at start-up. An unlisted type
     * leaves the hint empty and the title unchanged, and a null type makes the string switch throw
     * NullPointerException.
     */
    private void setupBottomBar() {
        flBottomToolKit.setOnClickListener(v -> {
            String title = "";
            switch (type) {
                case "capital":
                    title = "我来说两句";
                    tvTitleLayout.setTitle("更多评论");
                    break;
                case "resource":
                    title = "我要联系";
                    tvTitleLayout.setTitle("更多回复");
                    break;
                case "news":
                    title = "我来说两句";
                    tvTitleLayout.setTitle("更多评论");
                    break;
                case "customer":
                    title = "我来说两句";
                    tvTitleLayout.setTitle("更多评论");
                    break;
                case "expert":
                    title = "我给专家留言";
                    tvTitleLayout.setTitle("更多留言");
                    break;
            }
            inputDialog = ReplyInputDialogFragment.newInstanceWithHint(2, title);
            inputDialog.showDialog(getSupportFragmentManager());
            inputDialog.setListener(this);
        });
    }

    /**
     * Packs both values into the Bundle that handleIntent reads back.
     */
    public static void start(Context context, String detailId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DETAIL_ID, detailId);
        bundle.putString(EXTRA_TYPE, type);
        ReplyMoreActivity.startActivity2(context, ReplyMoreActivity.class, bundle);
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getDetailId() {
        return this.detailId;
    }

    @Override
    public void hideLoading() {
        stateLayout.showError();
    }

    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    /**
     * The bottom bar is shown again whenever the list is still empty. A non-append call replaces
     * the rows only when the new list has entries, so an empty refresh keeps the old rows. Callers
     * pass non-empty lists, because addMessages reads messages.size() with no null check.
     */
    @Override
    public void showMessages(List<MsgBean> messages, boolean append) {
        if (CollectionUtils.isEmpty(items)) {
            flBottomToolKit.setVisibility(View.VISIBLE);
        }
        if (!append) {
            if (!CollectionUtils.isEmpty(messages)) {
                items.clear();
            }
        }
        addMessages(messages);
    }

    /**
     * Flattens each message and then its replies into items. For example, if message A has replies
     * r1 and r2 and message B has none, the rows are A(showSpace), r1(showSpace),
     * r2(showMsgSpace), B. Each reply is stamped with its parent's msgsId. The index check i == 0
     * counts within this batch, so on load more the first message of the new page also gets
     * showSpace.
     */
    protected void addMessages(List<MsgBean> messages) {
        for (int i = 0; i < messages.size(); i++) {
            MsgBean msgBean = messages.get(i);
            if (i == 0) {
                msgBean.setShowSpace(true);
            }
            items.add(new MultiItem(101, msgBean));
            if (!CollectionUtils.isEmpty(msgBean.getReplyData())) {
                for (int j = 0; j < msgBean.getReplyData().size(); j++) {
                    // Each element of getReplyData is cast, so every element must be a
                    // MsgReplyDataBean.
                    MsgReplyDataBean replyData = (MsgReplyDataBean) msgBean.getReplyData().get(j);
                    replyData.setMsgsId(msgBean.getMsgsId());
                    if (j == 0) {
                        replyData.setShowSpace(true);
                    }
                    if (j == msgBean.getReplyData().size() - 1) {
                        replyData.setShowMsgSpace(true);
                    }
                    items.add(new MultiItem(102, replyData));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh(boolean finish) {
        smartRefreshLayout.finishRefresh(finish);
    }

    /**
     * Load more stays off until prepareRefresh turns it back on at the start of the next refresh.
     */
    @Override
    public void finishLoadMoreWithNoData() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void finishLoadMore(boolean finish) {
        smartRefreshLayout.finishLoadMore(finish);
    }

    @Override
    public void prepareRefresh() {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
    }

    @Override
    public void showContent() {
        stateLayout.showContent();
    }

    /**
     * Positions at or past the end are ignored. For a message row, the reply goes directly below
     * it, above that message's older replies. It gets showMsgSpace when it becomes the last row or
     * the next row is a message. For example, with [M0, R1, M2], position 0 gives [M0, new, R1,
     * M2] without the flag, and position 2 appends after M2 with the flag. For a reply row, the
     * new reply takes that row's index and pushes the tapped reply down, sharing its msgsId.
     */
    @Override
    public void addReplyAt(MsgReplyDataBean replyData, int position) {
        if (items.size() > position) {
            MultiItem multiItem = items.get(position);
            if (multiItem.getModel() != null && multiItem.getModel() instanceof MsgBean) {
                MsgBean msgBean = (MsgBean) multiItem.getModel();
                if (msgBean != null) {
                    replyData.setMsgsId(msgBean.getMsgsId());
                }
                position = position + 1;
                if ((items.size() <= position) || (items.size() > position && items.get(position).getModel() instanceof MsgBean)) {
                    replyData.setShowMsgSpace(true);
                }
                items.add(position, new MultiItem(102, replyData));
                notifyListChanged(position);
            } else if (multiItem.getModel() != null && multiItem.getModel() instanceof MsgReplyDataBean) {
                MsgReplyDataBean prev = (MsgReplyDataBean) multiItem.getModel();
                if (prev != null) {
                    replyData.setMsgsId(prev.getMsgsId());
                }
                items.add(position, new MultiItem(102, replyData));
                notifyListChanged(position);
            }
        }
    }

    /**
     * The top spacing flag moves from the current first message to the new one, so only the top
     * row keeps it. The content state is shown first, so a screen that was showing empty now shows
     * the new message.
     */
    @Override
    public void addMessageAtTop(MsgBean msgBean) {
        stateLayout.showContent();
        if (!CollectionUtils.isEmpty(items)) {
            MultiItem item = items.get(0);
            if (item.getModel() != null && item.getModel() instanceof MsgBean) {
                MsgBean tempBean = (MsgBean) item.getModel();
                if (tempBean != null) {
                    tempBean.setShowSpace(false);
                    adapter.notifyDataSetChanged();
                }
            }
            msgBean.setShowSpace(true);
            items.add(0, new MultiItem(101, msgBean));
            notifyListChanged(0);
        } else {
            items.add(new MultiItem(101, msgBean));
            adapter.notifyDataSetChanged();
        }
        scrollToTop();
    }

    private void notifyListChanged(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(ReplyContract.ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refreshReplies();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    /**
     * position indexes the tapped row in items. A position is later forwarded by
     * sendReplyAtPosition to the presenter, which hands it to addReplyAt.
     */
    @Override
    public void onAction(String id, String target, String title, int position) {
        inputDialog = ReplyInputDialogFragment.newInstance(1, id, target, title, position);
        inputDialog.showDialog(getSupportFragmentManager());
        inputDialog.setListener(this);
    }

    @Override
    public void sendReply(String content, String msgId) {

    }

    @Override
    public void sendReplyToUser(String content, String replyId, String userId) {

    }

    /**
     * The keyboard is hidden before the request starts, so the loading indicator is not covered by
     * the keyboard.
     */
    @Override
    public void sendComment(String content) {
        KeyboardUtils.hideKeyboard(this);
        presenter.sendMessage(content);
    }

    @Override
    public void sendReplyAtPosition(String replyId, String userId, String content, int position) {
        KeyboardUtils.hideKeyboard(this);
        presenter.replyToReply(content, replyId, userId, position);
    }

    /**
     * The cast relies on the LinearLayoutManager installed in initViews. The offset call pins row
     * 0 flush with the top edge, not just somewhere in view.
     */
    private void scrollToTop() {
        recycleView.scrollToPosition(0);
        ((LinearLayoutManager) recycleView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }
}
