/*
 * Lists cooperation entries of the type passed in the intent, under a title passed in the intent.
 * Each entry is drawn by a HelpCellView inside a CommonAdapter row. The first load and retry drive
 * StatusLayout, while pull-to-refresh reloads quietly and keeps the old rows if the result is
 * empty. Cell callbacks open HelpDetailsActivity, toggle concern through ApiClient, mark an entry
 * solved locally, or toggle audio. For audio, audioMessage and audioReply track which message or
 * reply currently holds the play flag. start packs type and title under the keys that handleIntent
 * reads back.
 */
package com.valvalio.uis.help.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ApiClient;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.components.HelpCellView;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.reply.ReplyPrivateInputDialogFragment;
import com.valvalio.utils.AudioPlayer;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.ToastUtils;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyHelpListActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * These keys are shared by start and handleIntent, so renaming one on one side breaks the
     * other.
     */
    private static final String TYPE_KEY = "type";
    private static final String TITLE_KEY = "title";
    private String type;
    private String title;
    protected ReplyPrivateInputDialogFragment replyDialog;

    /**
     * These hold the message and reply whose audio was toggled most recently. Each toggle method
     * clears the other one's flag, so message and reply playback never show as on together.
     */
    private MsgBean audioMessage;
    private MsgReplyDataBean audioReply;

    /**
     * The adapter holds this same list. loadData, refreshData and markSolved all change it in
     * place and then notify.
     */
    private List<PlatformPublishBean> items = new ArrayList<>();

    private CommonAdapter<PlatformPublishBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.user_publish_help_activity;
    }

    @Override
    protected void handleIntent() {
        // getStringExtra returns null when the extra is absent. type is passed unchanged to
        // getCooperationList, and title goes to the title bar.
        type = getIntent().getStringExtra(TYPE_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setOnRefreshListener(this);
        stateLayout.setOnRequestRetryListener(() -> onRetry());
        tvTitleLayout.setLeftEvent(view1 -> onBackPressed());
        // title is read in handleIntent, which must already have run for it to be set here.
        tvTitleLayout.setTitle(title);
        adapter = new CommonAdapter<PlatformPublishBean>(this, R.layout.help_platform_publish_item, items) {
            @Override

            protected void convert(ViewHolder holder, PlatformPublishBean bean, int position) {
                if (bean != null) {
                    LinearLayout llSuccessCase = holder.getView(R.id.llSuccessCase);
                    HelpCellView helpCellView = holder.getView(R.id.helpCellView);
                    // The row layout holds both views. This list always shows the cell and hides
                    // the success-case block, setting both on every bind so recycled rows stay
                    // consistent.
                    helpCellView.setVisibility(View.VISIBLE);
                    llSuccessCase.setVisibility(View.GONE);
                    helpCellView.setData(MyHelpListActivity.this, bean);
                    helpCellView.setOnClickListener(v -> HelpDetailsActivity.start(MyHelpListActivity.this, HelpDetailsActivity.class, bean.getCooperationId()));
                    helpCellView.setOnRefreshRequestListener(cooperationId -> {
                        // The cell reports an ID and markSolved updates only the local copy of
                        // that entry.
                        markSolved(cooperationId);
                    });
                    helpCellView.setOnReplyDataListener(new HelpCellView.OnReplyDataListener() {
                        // Reply clicks from the cell do nothing on this screen. Only like, comment
                        // and audio are handled.
                        @Override
                        public void onReplyClick(MsgBean messageBean) {
                        }

                        @Override
                        public void onReplyDataClick(MsgReplyDataBean messageBean) {
                        }

                        @Override
                        public void onLikeClick(PlatformPublishBean publishBean) {
                            toggleConcern(publishBean);
                        }

                        @Override
                        public void onCommentClick(PlatformPublishBean publishBean) {
                            HelpDetailsActivity.start(MyHelpListActivity.this, HelpDetailsActivity.class, publishBean.getCooperationId());
                        }
                    });
                    helpCellView.setOnAudioMessagePlayListener(new MessageActionListener() {
                        @Override
                        public void onMessageClick(MsgBean msgBean) {
                            toggleMsgAudio(msgBean);
                        }

                        @Override
                        public void onReplyClick(MsgReplyDataBean replyBean) {
                            toggleReplyAudio(replyBean);
                        }
                    });
                }
            }

        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        loadData();
    }

    // Only one message or reply audio plays at a time; selecting the playing one again stops it
    public void toggleReplyAudio(MsgReplyDataBean replyBean) {
        // Any message flag is switched off first, because a reply is about to take over playback.
        if (audioMessage != null) {
            audioMessage.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        // This is a reference comparison. A different reply loses its flag, but the same reply
        // keeps it so the flip below can turn it off. Example: reply A is playing and A is tapped,
        // so its flag goes from true to false and audio stops. If B is tapped instead, A is
        // cleared, B goes from false to true and plays.
        if (audioReply != null && audioReply != replyBean) {
            audioReply.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        audioReply = replyBean;
        replyBean.setAudioPlay(!replyBean.isAudioPlay());
        adapter.notifyDataSetChanged();
        if (replyBean.isAudioPlay()) {
            // The listener reads audioReply when it fires, not replyBean. It therefore clears
            // whichever reply is current at that moment.
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                audioReply.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).play(replyBean.getAudio());
        } else {
            // The same listener is installed before stopping, so any callback from stop also
            // clears the current reply's flag.
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                audioReply.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).stop();
        }
    }

    /**
     * Mirrors toggleReplyAudio with the roles swapped: it clears any reply flag and then toggles
     * the tapped message.
     */
    public void toggleMsgAudio(MsgBean messageBean) {
        if (audioReply != null) {
            audioReply.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        if (audioMessage != null && audioMessage != messageBean) {
            audioMessage.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        audioMessage = messageBean;
        messageBean.setAudioPlay(!messageBean.isAudioPlay());
        adapter.notifyDataSetChanged();
        if (messageBean.isAudioPlay()) {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                audioMessage.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).play(messageBean.getAudio());
        } else {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                audioMessage.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).stop();
        }
    }

    private void toggleConcern(PlatformPublishBean publishBean) {
        // isConcern is a string. When isFlagSet reports it as set, the entry is unfollowed;
        // otherwise it is followed. On success the two calls below write "0" or "1".
        if (ScreenUtils.DensityHelper.isFlagSet(publishBean.getIsConcern())) {
            cancelConcern(publishBean);
        } else {
            addConcern(publishBean);
        }
    }

    /**
     * The loading overlay is hidden both in requestFinish and at the start of handleResult.
     */
    private void cancelConcern(PlatformPublishBean publishBean) {
        showLoading2();
        ApiClient.ConcernRequest.cancelConcern(CooperationApi.CooperationConcernRequest.buildCancelConcern(publishBean.getCooperationId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                ResponseInfo info = (ResponseInfo) data;
                handleResult(info);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            // The ResponseInfo is not read. Reaching onNext sets isConcern to "0" and redraws the
            // rows.
            public void handleResult(ResponseInfo info) {
                hideLoading2();
                ToastUtils.show("已取消关注");
                publishBean.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addConcern(PlatformPublishBean publishBean) {
        showLoading2();
        ApiClient.ConcernRequest.addConcern(CooperationApi.CooperationConcernRequest.buildConcern(publishBean.getCooperationId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                ResponseInfo info = (ResponseInfo) data;
                handleResult(info);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            // As in cancelConcern, the response is not inspected. onNext alone sets isConcern to
            // "1".
            public void handleResult(ResponseInfo info) {
                hideLoading2();
                ToastUtils.show("关注成功");
                publishBean.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * cooperationId must be non-null, since equals is called on it. Only the first matching entry
     * gets solveFlag "2", and the rows are redrawn even when nothing matches.
     */
    private void markSolved(String cooperationId) {
        for (PlatformPublishBean bean : items) {
            if (cooperationId.equals(bean.getCooperationId())) {
                bean.setSolveFlag("2");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onRetry() {
        loadData();
    }

    /**
     * Full load with the loading state. Page 0 is always requested, and requestFinish is
     * overridden to show the error state.
     */
    private void loadData() {
        stateLayout.showLoading();
        CooperationApi.CooperationConcernRequest.getCooperationList(type, 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                // Unchecked cast: the subscriber is assumed to deliver a List of
                // PlatformPublishBean.
                handleList((List<PlatformPublishBean>) data);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleList(List<PlatformPublishBean> list) {
                // A null or empty result shows the empty state and leaves items untouched, so any
                // earlier rows stay in the list.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Entry point. It puts type and title under the same keys that handleIntent reads.
     */
    public static void start(Context context, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        bundle.putString(TITLE_KEY, title);
        startActivity2(context, MyHelpListActivity.class, bundle);
    }

    /**
     * Pull-to-refresh reload. It shows no loading view and reports the outcome to the refresh
     * header.
     */
    private void refreshData() {
        CooperationApi.CooperationConcernRequest.getCooperationList(type, 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                handleRefreshList((List<PlatformPublishBean>) data);
            }

            @Override
            public void requestFinish() {
                // The header is finished with false here. handleRefreshList first finishes it with
                // true.
                smartRefreshLayout.finishRefresh(false);
            }

            public void handleRefreshList(List<PlatformPublishBean> list) {
                smartRefreshLayout.finishRefresh(true);
                // An empty or null result keeps the current rows instead of clearing the list.
                if (!CollectionUtils.isEmpty(list)) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Called by SmartRefreshLayout once the pull gesture triggers, through the listener set in
        // initViews.
        refreshData();
    }
}
