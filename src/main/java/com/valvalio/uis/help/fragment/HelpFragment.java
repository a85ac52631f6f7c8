/*
 * Shows a paged list of help posts in a pull-to-refresh RecyclerView, with at most one
 * success-case row spliced in at a position the server gives. onActivityCreated wires the header
 * buttons and loads the first page, and a successful first page builds the adapter over the shared
 * items list. After that, pull-to-refresh reloads page 0 and load-more appends further pages
 * counted by pageIndex. Row callbacks from HelpCellView open reply dialogs, toggle follow state,
 * mark posts solved or toggle audio playback, and each handler edits the beans in items in place
 * before calling notifyDataSetChanged. Reply dialogs report back through the OnReplySubmitListener
 * methods, and their results are merged into the matching post or message.
 */
package com.valvalio.uis.help.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ApiClient;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.HelpListAndSuccessCaseMerge;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.event.HelpRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.components.HelpCellView;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.help.activitys.HelpSuccessfulCaseActivity;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.reply.ReplyPrivateInputDialogFragment;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.AudioPlayer;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpFragment extends BaseFragment implements ReplyPrivateInputDialogFragment.OnReplySubmitListener,
        OnLoadMoreListener, OnRefreshListener {

    /**
     * Holds the most recently opened reply dialog; each of the three show methods replaces it.
     */
    protected ReplyPrivateInputDialogFragment replyDialog;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    @BindView(R.id.tvRightIcon)
    TextView tvRightIcon;
    /**
     * Host activity set in onAttach; it serves as the Context for the adapter, dialogs and
     * activity launches.
     */
    private FragmentActivity activity;
    /**
     * Null until a first-page load or a refresh succeeds; setupAdapter builds it, and load-more is
     * only wired up at that point.
     */
    private CommonAdapter<PlatformPublishBean> adapter;
    /**
     * The adapter reads this same list instance, so it is mutated in place and never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<PlatformPublishBean> items = new ArrayList<>();
    /**
     * Next page to request: it is 0 on a new fragment, a successful first page or refresh sets it
     * to 1, and each non-empty load-more adds one, so after two extra pages it is 3.
     */
    private int pageIndex = 0;
    /**
     * The message whose audio was last toggled; its flag is reset when another item is toggled or
     * when playback ends.
     */
    private MsgBean playingMsg;
    /**
     * The reply whose audio was last toggled, kept in step with playingMsg so that only one item
     * shows as playing.
     */
    private MsgReplyDataBean playingReplyData;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retry action repeats the first-page request with the current pageIndex.
        stateLayout.setOnRequestRetryListener(() -> retryLoad());

        ivSearch.setOnClickListener(v -> {
            ToastUtil.showToast("CooperationPage_search");
            // The launch lambda is handed to checkPermission under the key cooperation_search, so
            // the search screen opens only if that check runs the callback.
            AppPermissionConfig.INSTANCE.checkPermission(activity, "cooperation_search", () -> {
                EmbaSearchActivity.start(activity, 4);
            });
        });
        ivMessage.setOnClickListener(v -> UserMessageActivity.Companion.start(activity));
        tvRightIcon.setOnClickListener(v -> {
            ToastUtil.showToast("CooperationPage_submit");
            AppPermissionConfig.INSTANCE.checkPermission(activity, "cooperation_publish", () -> {
                PublishHelpActivity.start(activity, 1);
            });
        });

        // The adapter does not exist yet; it is created only once this request returns posts.
        loadFirstPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpRefresh(HelpRefreshEvent event) {
        if (event != null) {
            refreshList();
        }
    }

    /**
     * Registers this fragment for refresh and load-more and builds a new adapter over items. It
     * runs on every successful first-page load and on a refresh that finds no adapter, and each
     * run replaces the adapter on the RecyclerView. The casts choose which listener interface the
     * fragment is passed as.
     */
    private void setupAdapter() {

        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);


        adapter = new CommonAdapter<PlatformPublishBean>(activity,R.layout.help_platform_publish_item,items){
            @Override
            protected void convert(ViewHolder viewHolder, PlatformPublishBean item, int position) {
                if (item==null){
                    return;
                }

                LinearLayout llSuccessCase = viewHolder.getView(R.id.llSuccessCase);
                HelpCellView helpCellView = viewHolder.getView(R.id.helpCellView);
                TextView tvSuccessCaseTime = viewHolder.getView(R.id.tvSuccessCaseTime);

                // A bean carrying a success case is the synthetic row that the load handlers
                // insert; every other bean is a help post.
                if (item.getSuccessCaseBean()!=null){
                    //成功案例
                    llSuccessCase.setVisibility(View.VISIBLE);
                    helpCellView.setVisibility(View.GONE);

                    tvSuccessCaseTime.setText(item.getSuccessCaseBean().getCaseTitle());

                    llSuccessCase.setOnClickListener(v->HelpSuccessfulCaseActivity.launch(activity,item.getSuccessCaseBean().getId(),item.getSuccessCaseBean().getH5ShareUrl()));


                }else {
                    llSuccessCase.setVisibility(View.GONE);
                    helpCellView.setVisibility(View.VISIBLE);
                    tvSuccessCaseTime.setText("");

                    helpCellView.setData(activity,item);
                    helpCellView.setOnClickListener(v->HelpDetailsActivity.start(activity,HelpDetailsActivity.class,item.getCooperationId()));
                    // When the cell asks for a refresh, only the local copy is updated, and no
                    // request is sent.
                    helpCellView.setOnRefreshRequestListener(cooperationId->markSolvedById(cooperationId));
                    helpCellView.setOnReplyDataListener(new HelpCellView.OnReplyDataListener() {
                        @Override
                        public void onReplyClick(MsgBean msgBean) {
                            showMsgReplyDialog(msgBean);
                        }

                        @Override
                        public void onReplyDataClick(MsgReplyDataBean msgReplyDataBean) {

                            showReplyDataDialog(msgReplyDataBean);
                        }

                        @Override
                        public void onLikeClick(PlatformPublishBean itemBean) {
                            toggleFollow(itemBean);
                        }

                        @Override
                        public void onCommentClick(PlatformPublishBean itemBean) {
                            showCooperationReplyDialog(itemBean);
                        }
                    });
                    helpCellView.setOnAudioMessagePlayListener(new MessageActionListener() {
                        @Override
                        public void onMessageClick(MsgBean msgBean) {

                            playAudio(msgBean);
                        }

                        @Override
                        public void onReplyClick(MsgReplyDataBean msgDataBean) {
                            playReplyAudio(msgDataBean);
                        }
                    });
                }

            }
        };

        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(adapter);
    }

    /**
     * 本地刷新
     */
    private void markSolvedById(String cooperationId) {
        for (PlatformPublishBean item : items) {
            if (cooperationId.equals(item.getCooperationId())) {
                item.setSolveFlag("2");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The choice depends on the current isConcern value, which changes only in the success
     * handlers. A second tap before the response arrives therefore sends the same request again.
     */
    private void toggleFollow(PlatformPublishBean itemBean) {
        if (ScreenUtils.DensityHelper.isFlagSet(itemBean.getIsConcern())) {
            unfollow(itemBean);
        } else {
            follow(itemBean);
        }
    }

    private void unfollow(PlatformPublishBean item) {
        showLoading2();
        ApiClient.ConcernRequest.cancelConcern(CooperationApi.CooperationConcernRequest.buildCancelConcern(item.getCooperationId()), new EmbaSubscriber() {

            @Override
            public void onNext(Object res) {
                onUnfollowSuccess((ResponseInfo) res);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }
            // Hides loading (requestFinish hides it too), sets isConcern to "0" and redraws the
            // row.
            public void onUnfollowSuccess(ResponseInfo res) {
                hideLoading2();
                ToastUtils.show("已取消关注");
                item.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }

        });
    }

    private void follow(PlatformPublishBean item) {
        showLoading2();
        ApiClient.ConcernRequest.addConcern(CooperationApi.CooperationConcernRequest.buildConcern(item.getCooperationId()), new EmbaSubscriber() {

            @Override
            public void onNext(Object res) {
                onFollowSuccess((ResponseInfo) res);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            // Mirror of the unfollow handler: it sets isConcern to "1" and redraws.
            public void onFollowSuccess(ResponseInfo res) {
                hideLoading2();
                ToastUtils.show("关注成功");
                item.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }

        });
    }

    private void showCooperationReplyDialog(PlatformPublishBean cooperation) {
        // Mode 2 carries only the post id. This fragment is set as the listener, so submissions
        // come back through its OnReplySubmitListener methods.
        replyDialog = ReplyPrivateInputDialogFragment.newInstanceWithId(2, cooperation.getCooperationId());
        replyDialog.setListener(this);
        replyDialog.showIn(getChildFragmentManager());
    }

    private void showReplyDataDialog(MsgReplyDataBean msgReplyData) {
        // Mode 1 carries the parent message id, author id and name taken from the tapped reply.
        replyDialog = ReplyPrivateInputDialogFragment.newInstance(1, msgReplyData.getMsgsId(),
                msgReplyData.getUserId(), msgReplyData.getRealName());
        replyDialog.setListener(this);
        replyDialog.showIn(getChildFragmentManager());
    }

    private void showMsgReplyDialog(MsgBean msg) {
        // Same mode-1 dialog, filled from the tapped message itself.
        replyDialog = ReplyPrivateInputDialogFragment.newInstance(1, msg.getMsgsId(),
                msg.getUserId(), msg.getRealName());
        replyDialog.setListener(this);
        replyDialog.showIn(getChildFragmentManager());
    }

    /**
     * 切换留言语音的播放状态
     */
    public void playAudio(MsgBean msg) {
        // Any playing reply is cleared first, and a different message's flag is reset, so at most
        // one audio item is flagged as playing.
        if (playingReplyData != null) {
            playingReplyData.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        if (playingMsg != null && playingMsg != msg) {
            playingMsg.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        // Trace: tapping idle message A sets A true and plays it; tapping A again sets A false and
        // stops; tapping B while A plays sets A false and B true, and the player switches to B.
        playingMsg = msg;
        msg.setAudioPlay(!msg.isAudioPlay());
        adapter.notifyDataSetChanged();

        if (msg.isAudioPlay()){
            AudioPlayer.getInstance()
                    .setPlaybackListener(() -> {
                        playingMsg.setAudioPlay(false);
                        adapter.notifyDataSetChanged();
                    })
                    .play(msg.getAudio());
        }else {
            AudioPlayer.getInstance()
                    .setPlaybackListener(() -> {
                        playingMsg.setAudioPlay(false);
                        adapter.notifyDataSetChanged();
                    })
                    .stop();
        }


    }

    /**
     * Mirror of playAudio for replies: it clears the playing message, resets a different reply,
     * then toggles this reply and plays or stops its audio.
     */
    public void playReplyAudio(MsgReplyDataBean replyData) {
        if (playingMsg != null) {
            playingMsg.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        if (playingReplyData != null && playingReplyData != replyData) {
            playingReplyData.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        playingReplyData = replyData;
        replyData.setAudioPlay(!replyData.isAudioPlay());
        adapter.notifyDataSetChanged();
        if (replyData.isAudioPlay()) {
            AudioPlayer.getInstance()
                    .setPlaybackListener(() -> {
                        playingReplyData.setAudioPlay(false);
                        adapter.notifyDataSetChanged();
                    })
                    .play(replyData.getAudio());
        } else {
            AudioPlayer.getInstance()
                    .setPlaybackListener(() -> {
                        playingReplyData.setAudioPlay(false);
                        adapter.notifyDataSetChanged();
                    })
                    .stop();
        }
    }

    private void retryLoad() {
        loadFirstPage();
    }

    private void loadFirstPage(){
        // showLoading is the state shown while the first page loads.
        stateLayout.showLoading();
        // The handler below replaces items and rebuilds the adapter, and pageIndex advances only
        // when posts arrive.
        CooperationApi.CooperationConcernRequest.getHelpList(pageIndex, new EmbaSubscriber() {

            @Override
            public void onNext(Object data) {
                handleFirstPage((HelpListAndSuccessCaseMerge) data);
            }

            @Override
            public void requestFinish() {
                // requestFinish always switches to the error state. On success, handleFirstPage
                // then switches to showContent, which keeps the list usable.
                stateLayout.showError();
            }

            public void handleFirstPage(HelpListAndSuccessCaseMerge res) {

                // A null response or an empty post list shows the error state and leaves items and
                // pageIndex unchanged.
                if (res==null||CollectionUtils.isEmpty(res.getPlatformPublishBeans())){
                    stateLayout.showError();
                    return;
                }

                if (CollectionUtils.isEmpty(res.getPlatformPublishBeans())) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // setupAdapter runs before items is refilled; the notifyDataSetChanged at the
                    // end draws the new data.
                    setupAdapter();
                    // For example, 0 becomes 1, so the first load-more asks for page 1.
                    pageIndex++;
                    items.clear();
                    items.addAll(res.getPlatformPublishBeans());

                    if (res.getSuccessCaseBean() != null) {
                        // caseShowLine is 1-based. For example, 3 puts the case at index 2, the
                        // third row. A value larger than the list size plus one puts the case at
                        // the end.
                        int caseShowLine = res.getSuccessCaseBean().getCaseShowLine();
                        if (caseShowLine > 0) {
                            PlatformPublishBean item = new PlatformPublishBean();
                            item.setSuccessCaseBean(res.getSuccessCaseBean());
                            items.add(Math.min(caseShowLine-1, items.size()), item);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadNextPage(){
        // Can only be triggered after setupAdapter has registered this fragment as the load-more
        // listener, so adapter is never null here.
        CooperationApi.CooperationConcernRequest.getHelpListMore(pageIndex, new EmbaSubscriber() {

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object data) {
                handleNextPage((List<PlatformPublishBean>) data);
            }

            @Override
            public void requestFinish() {
                // Reports the load-more as unsuccessful to the layout; the handler below reports
                // success or no more data for its own case.
                smartRefreshLayout.finishLoadMore(false);
            }

            public void handleNextPage(List<PlatformPublishBean> list) {

                // A null or empty page ends paging, and load-more stays disabled until refreshList
                // turns it back on.
                if (CollectionUtils.isEmpty(list)) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.finishLoadMore();
                    pageIndex++;
                    // Pages are appended after the current rows, so the success-case row keeps its
                    // position.
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Serves both pull-to-refresh and HelpRefreshEvent. Paging is turned back on before the
     * request, so a list that ran out of pages can load more again after a refresh.
     */
    private void refreshList(){
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
        CooperationApi.CooperationConcernRequest.getHelpList(0, new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                handleRefresh((HelpListAndSuccessCaseMerge)data);
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishRefresh();

            }

            public void handleRefresh(HelpListAndSuccessCaseMerge res) {

                smartRefreshLayout.finishRefresh();

                // A null or empty result keeps the current rows and pageIndex as they are, instead
                // of clearing them.
                if (res==null||CollectionUtils.isEmpty(res.getPlatformPublishBeans())){
                    return;
                }

                items.clear();
                // Page 0 has just been loaded, so the next load-more asks for page 1.
                pageIndex = 1;
                items.addAll(res.getPlatformPublishBeans());

                if (res.getSuccessCaseBean() != null) {
                    // Same placement as on the first page: with 2 posts and caseShowLine 5, min(4,
                    // 2) gives 2, so the case is appended after both posts.
                    int caseShowLine = res.getSuccessCaseBean().getCaseShowLine();
                    if (caseShowLine > 0) {
                        PlatformPublishBean item = new PlatformPublishBean();
                        item.setSuccessCaseBean(res.getSuccessCaseBean());
                        // Unlike handleFirstPage, the adapter is not recreated here. If no first
                        // page has succeeded yet, the adapter is created below.
                        items.add(Math.min(caseShowLine-1, items.size()), item);
                    }
                }

                // Covers a refresh that succeeds before any first page did, for example one
                // triggered by a HelpRefreshEvent after a failed first load.
                if (adapter == null) {
                    stateLayout.showContent();
                    setupAdapter();
                }

                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();

    }

    /**
     * 回复对象评论
     */
    @Override
    public void replyToTarget(String cooperationId, String content, boolean isPublic) {
        showLoading2();

        // isPublic is sent as "1" or "0".
        CooperationApi.CooperationConcernRequest.replyWithFlag(cooperationId, content,isPublic?"1":"0",new EmbaSubscriber(){


            @Override
            public void onNext(Object data) {
                handleIntegralResult((MsgBean)data);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            // The returned MsgBean is the new comment, and it is merged into items locally instead
            // of reloading the list.
            public void handleIntegralResult(MsgBean msgBean) {
                hideLoading2();
                // The integral dialog is shown only when the response carries both integral
                // fields. The new message is added to its cooperation either way.
                if(!TextUtils.isEmpty(msgBean.getIntegralNum())&&!TextUtils.isEmpty(msgBean.getIntegralTips())){
                    IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(),msgBean.getIntegralNum(),msgBean.getIntegralTips())
                            .show(activity.getSupportFragmentManager());
                }
                addMsgToCooperation(msgBean);
            }
        });
    }

    @Override
    public void replyToMsg(String msgId, String content, String recordId) {
        showLoading2();

        // The message id, text and recordId are passed through unchanged, and the returned reply
        // is attached under msgId.
        CooperationApi.CooperationConcernRequest.sendReply(msgId, content, recordId,
                new EmbaSubscriber(){

                    @Override
                    public void onNext(Object data) {
                        handleReplyResult((MsgReplyDataBean) data);
                    }

                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }
                    public void handleReplyResult(MsgReplyDataBean res) {
                        hideLoading2();
                        addReplyToMsg(res, msgId);
                    }

        });
    }

    /**
     * These three listener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void replyToMsgAtPosition(String nickName, String recordId, String content, int position) {
    }

    @Override
    public void sendPrivateMessage(String msgId, boolean remainTop) {
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * 回复信息
     */
    private void addReplyToMsg(MsgReplyDataBean res, String msgId) {
        // The labeled break stops both loops at the first message whose msgsId equals msgId. Posts
        // without messages are skipped, and every message scanned before the match must have a
        // non-null msgsId.
        outer:
        for (PlatformPublishBean item : items) {
            if (CollectionUtils.isEmpty(item.getMsgs())) {
                continue;
            }
            for (MsgBean msg : item.getMsgs()) {

                if (msg.getMsgsId().equals(msgId)) {
                    // add to msg
                    if (!CollectionUtils.isEmpty(msg.getReplyData()))
                        msg.getReplyData().add(res);
                    else {
                        // A null or empty replyData is replaced by a new one-element list;
                        // otherwise the reply is appended at the end.
                        List<MsgReplyDataBean> replyList = new ArrayList<>();
                        replyList.add(res);
                        msg.setReplyData(replyList);
                    }
                    break outer;
                }
            }
        }

        // Redraws even when no message matched, in which case items is unchanged.
        adapter.notifyDataSetChanged();
    }

    /**
     * 直接返回的对象评论
     */
    private void addMsgToCooperation(MsgBean res) {
        // Only the first post with a matching cooperationId receives the comment, and
        // res.getCooperationId() must not be null.
        for (PlatformPublishBean item : items) {
            if (res.getCooperationId().equals(item.getCooperationId())) {
                // add to cooperation
                List<MsgBean> msgs = item.getMsgs();
                if (CollectionUtils.isEmpty(msgs)) {
                    List<MsgBean> msgBeanList = new ArrayList<>();
                    msgBeanList.add(res);
                    item.setMsgs(msgBeanList);
                } else {
                    // The new comment goes to index 0 so that it is listed first, whereas replies
                    // to messages are appended at the end.
                    msgs.add(0, res);
                }

                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        // Returns the help_fragment layout resource to BaseFragment.
        return R.layout.help_fragment;
    }
}
