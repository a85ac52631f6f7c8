/*
 * Base screen for audio message details. It lists messages and their replies in one RecyclerView,
 * and lets the user follow or unfollow the resource, post text or voice messages and replies,
 * toggle upvotes and play one audio clip at a time. Subclasses supply the adapter, the title, the
 * refresh logic and every request Observable or API string. This class runs those requests and
 * calls refreshData after each successful send or upvote. Input switches between the inline voice
 * layout and ReplyAudioInputDialogFragment for text, and each hands the reply target back to the
 * other through the toggle callbacks. Follow state lives in collectedFlag and playback state in
 * the two selected-bean fields.
 */
package com.valvalio.uis.reply;

import android.app.Activity;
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

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ApiClient;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.dialog.CollectTipDialogFragment;
import com.valvalio.dialog.IntegralDialog;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.AudioPlayer;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.ReplyAudioMessageLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonAudioDetailsActivity extends BaseActivity implements ReplyAudioInputDialogFragment.ToggleInputModeListener, ReplyAudioInputDialogFragment.ReplySubmitListener, ReplyAudioMessageLayout.OnReplyMessageByAudioListener, ReplyAudioMessageLayout.ToggleInputModeListener {

    @BindView(R.id.tvTitleLayout)
    public TitleLayout tvTitleLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    @BindView(R.id.ivResourceShare)
    ImageView ivResourceShare;
    @BindView(R.id.ivResourceCollection)
    ImageView ivResourceCollection;

    @BindView(R.id.etInputLayout)
    public TextView etInputLayout;

    @BindView(R.id.ivInputModelToggle)
    ImageView ivInputModelToggle;

    @BindView(R.id.replyAudioMessageLayout)
    public ReplyAudioMessageLayout replyAudioMessageLayout;
    @BindView(R.id.rlToolKit)
    public RelativeLayout rlToolKit;

    /**
     * Flat list behind the adapter, in display order; buildItems appends message rows (view type
     * 101) and reply rows (view type 102) to it.
     */
    protected List<MultiItem> items = new ArrayList<>();

    protected MultiItemTypeAdapter<MultiItem> adapter;
    protected ReplyAudioInputDialogFragment inputDialog;

    /**
     * Message row and reply row last chosen for playback, kept so a new tap can switch off the one
     * already marked as playing; they are compared by reference, not equality.
     */
    private MsgBean selectedMsgBean;
    private MsgReplyDataBean selectedReplyBean;

    protected String resourceId;
    /**
     * Follow state: "1" means followed and any other value, null included, means not followed; the
     * favorite and unfavorite callbacks set it to "1" or "0".
     */
    protected String collectedFlag;
    /**
     * Read from the intent and only echoed back in the TitledItem events posted after a follow
     * change.
     */
    private String recommendType;

    /**
     * Reads the extras that start() puts in its bundle under the same "id" and "recommend_type"
     * keys, and wires the back arrow of the title bar.
     */
    @Override
    protected void handleIntent() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        resourceId = getIntent().getStringExtra("id");
        recommendType = getIntent().getStringExtra("recommend_type");
    }

    /**
     * createAdapter must return the adapter before it is attached to the list. Each tap source
     * goes through throttleFirst, so after one tap any further taps within 400 ms are dropped;
     * this keeps a double tap from sending two follow requests.
     */
    @Override
    protected void initViews() {
        // Drops the window background drawable, leaving the layout to paint the screen.
        getWindow().setBackgroundDrawable(null);
        tvTitleLayout.setTitle(getTitleText());

        replyAudioMessageLayout.setOnReplyMessageByAudioListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        adapter = createAdapter();
        replyAudioMessageLayout.setOnToggleInputModeListener(this);

        recycleView.setAdapter(adapter);

        RxView.clicks(ivResourceShare).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> onShareClick());
        // The collection icon toggles the follow state through onRefreshRequested.
        RxView.clicks(ivResourceCollection).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> onRefreshRequested());
        RxView.clicks(etInputLayout).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> onInputClick());
        RxView.clicks(ivInputModelToggle).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> onInputModeToggle());

    }

    // 根据当前关注状态切换为取消关注或关注
    private void onRefreshRequested() {
        if ("1".equals(collectedFlag)) {
            unfavorite();
        } else {
            favorite();
        }
    }

    /**
     * Sends the subclass's cancel request. State changes only in handleResponse, reached through
     * onNext: collectedFlag flips to "0", the icon is repainted and a TitledItem with status "0"
     * is posted so other EventBus subscribers can update. requestFinish is empty, so the icon and
     * flag stay as they were unless a response arrives.
     */
    private void unfavorite() {
        ApiClient.ConcernRequest.cancelConcern(buildUnfavoriteObservable(resourceId), new EmbaSubscriber() {
            @Override
            public void requestFinish() {

            }
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseInfo) o);
            }

            public void handleResponse(ResponseInfo data) {
                collectedFlag = "0";
                refreshCollectionIcon();
                ToastUtils.show("已取消关注");
                EventBus.getDefault().post(new TitledItem(resourceId, recommendType).setStatus("0"));
            }
        });
    }

    /**
     * Mirror of unfavorite. On a response collectedFlag becomes "1", the icon is repainted and
     * status "1" is posted.
     */
    private void favorite() {
        ApiClient.ConcernRequest.addConcern(buildFavoriteObservable(resourceId), new EmbaSubscriber() {
            @Override
            public void requestFinish() {

            }
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseInfo) o);
            }

            public void handleResponse(ResponseInfo data) {
                collectedFlag = "1";
                refreshCollectionIcon();
                ToastUtils.show("关注成功");
                // 首次关注时弹出一次提示
                if (!SPUtils.INSTANCE.getBoolean("collection_tip")) {
                    SPUtils.INSTANCE.putBoolean("collection_tip", true);
                    CollectTipDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "collection");
                }
                EventBus.getDefault().post(new TitledItem(resourceId, recommendType).setStatus("1"));
            }
        });
    }

    /**
     * Subclasses build the follow and unfollow requests for the given resource id; the result is
     * passed to ApiClient.ConcernRequest together with the callback above.
     */
    protected abstract Observable buildUnfavoriteObservable(String resourceId);

    protected abstract Observable buildFavoriteObservable(String resourceId);

    /**
     * Called after each follow change; subclasses can also call it once they have set
     * collectedFlag.
     */
    protected void refreshCollectionIcon() {
        if ("1".equals(collectedFlag)) {
            ivResourceCollection.setImageResource(R.drawable.icon_collection_checked);
        } else {
            ivResourceCollection.setImageResource(R.drawable.icon_collection_normal);
        }
    }

    protected abstract void onInputModeToggle();

    protected abstract void onInputClick();

    protected abstract String getTitleText();

    protected abstract void onShareClick();

    protected abstract MultiItemTypeAdapter<MultiItem> createAdapter();

    /**
     * Reloads the screen's data; it is called after every successful message, reply or upvote
     * request.
     */
    protected abstract void refreshData();

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_common_details;
    }


    /**
     * Always stores recommend_type "help", so screens opened through this helper tag their follow
     * events with that type.
     */
    public static void start(Context context, Class<? extends Activity> activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("recommend_type", "help");
        startActivity2(context, activity, bundle);
    }

    /**
     * These switch the StatusLayout around the list between loading, error and content; they are
     * separate from showLoading2 and hideLoading2, which wrap the send requests.
     */
    protected void showLoading() {
        stateLayout.showLoading();
    }

    protected void showError() {
        stateLayout.showError();
    }

    protected void showContent() {
        stateLayout.showContent();
    }


    /**
     * Appends to items without clearing it, so a rebuild needs items cleared first or rows repeat.
     * Only the first message shows the top space and carries msgLabel and resourceType. Each reply
     * gets its parent's msgsId, a top space unless it is the first reply, and a bottom space only
     * if it is the last. Example: two messages, the first with three replies, give five items: M0
     * (space), R0 (no space), R1 (space), R2 (space, bottom space), M1 (no space). A lone reply
     * gets no top space and a bottom space. An empty users list adds nothing.
     */
    protected void buildItems(List<MsgBean> users, String resourceType, String msgLabel, int resourceId) {
        for (int i = 0; i < users.size(); i++) {
            MsgBean bean = users.get(i);
            if (i == 0) {
                bean.setShowSpace(true);
                bean.setMsgLabel(msgLabel);
                bean.setHelpMessageCount(resourceType);
            } else {
                bean.setShowSpace(false);
            }
            items.add(new MultiItem(101, bean));
            // A message whose reply list CollectionUtils reports as empty adds only its own row.
            if (!CollectionUtils.isEmpty(bean.getReplyData())) {
                for (int j = 0; j < bean.getReplyData().size(); j++) {
                    MsgReplyDataBean replyData = (MsgReplyDataBean) bean.getReplyData().get(j);
                    if (j == 0) {
                        replyData.setShowSpace(false);
                    } else {
                        replyData.setShowSpace(true);
                    }
                    replyData.setMsgsId(bean.getMsgsId());
                    if (j == bean.getReplyData().size() - 1) {
                        replyData.setShowBottomSpace(true);
                    } else {
                        replyData.setShowBottomSpace(false);
                    }
                    items.add(new MultiItem(102, replyData));
                }
            }
        }
    }

    /**
     * Called by the text dialog for cooperation messages; topred carries the dialog's privacy
     * checkbox state and is sent as "1" or "0". On a response the list is reloaded. The integral
     * dialog appears only when both integralNum and integralTips are non-empty. The loading
     * indicator is hidden both there and in requestFinish.
     */
    @Override
    public void sendTextMessage(String content, boolean topred) {
        showLoading2();
        ApiClient.ConcernRequest.sendMessage(buildTextMessageObservable(content, topred ? "1" : "0"), new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }
            @Override
            public void onNext(Object entity) {
                handleResponse((MsgBean) entity);
            }

            public void handleResponse(MsgBean data) {
                hideLoading2();
                refreshData();
                if (!TextUtils.isEmpty(data.getIntegralNum()) && !TextUtils.isEmpty(data.getIntegralTips())) {
                    IntegralDialog integralDialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(), data.getIntegralNum(), data.getIntegralTips());
                    integralDialog.show(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Replies to a given message and user; the response body is used only to trigger refreshData.
     */
    @Override
    public void sendTextReply(String msgId, String mTargetUserId, String reply) {
        showLoading2();
        ApiClient.ConcernRequest.sendReply(buildTextReplyObservable(msgId, mTargetUserId, reply), new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }
            @Override
            public void onNext(Object entity) {
                handleResponse((MsgReplyDataBean) entity);
            }

            public void handleResponse(MsgReplyDataBean data) {
                hideLoading2();
                refreshData();
            }
        });
    }

    protected abstract Observable buildTextReplyObservable(String msgId, String mTargetUserId, String reply);

    protected abstract Observable<MsgBean> buildTextMessageObservable(String content, String topped);

    /**
     * Toggles the upvote on the given id. When msgBean's upvoteFlag is "1" it cancels through
     * getCancelUpvoteApi, otherwise it upvotes through getUpvoteApi. It does not change upvoteFlag
     * itself; the new state arrives through refreshData after a response. No loading indicator is
     * shown for these requests.
     */
    public void onReplySent(MsgBean msgBean, String id) {
        if ("1".equals(msgBean.getUpvoteFlag())) {
            ApiClient.ConcernRequest.cancelUpvote(getCancelUpvoteApi(), id, new EmbaSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((ResponseInfo) o);
                }

                public void handleResponse(ResponseInfo t) {
                    ToastUtils.show("已取消");
                    refreshData();
                }
            });
        } else {
            ApiClient.ConcernRequest.upvote(getUpvoteApi(), id, new EmbaSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((ResponseInfo) o);
                }

                public void handleResponse(ResponseInfo t) {
                    ToastUtils.show("点赞成功");
                    refreshData();
                }
            });
        }

    }

    /**
     * Values handed to the ApiClient upvote calls, chosen by the subclass.
     */
    protected abstract String getCancelUpvoteApi();

    protected abstract String getUpvoteApi();


    /**
     * Posts a new voice message in two steps. The recorded file at path is uploaded first, then
     * the path returned by ImageUploader and the duration go to buildAudioMessageObservable.
     * Loading stays visible across both steps.
     */
    @Override
    public void onAudioReply(String path, long duration) {

        showLoading2();
        ImageUploader.uploadImage(new File(path), new ImageUploader.UploadListener() {
            @Override
            public void onUploaded(String path) {
                ApiClient.ConcernRequest.sendMessage(buildAudioMessageObservable(path, duration), new EmbaSubscriber() {
                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }
                    @Override
                    public void onNext(Object entity) {
                        handleResponse((MsgBean) entity);
                    }

                    public void handleResponse(MsgBean data) {
                        hideLoading2();
                        refreshData();
                        if (!TextUtils.isEmpty(data.getIntegralNum()) && !TextUtils.isEmpty(data.getIntegralTips())) {
                            IntegralDialog integralDialog = IntegralDialog.Companion.newInstance(IntegralDialog.Companion.getDefaultStyle(), data.getIntegralNum(), data.getIntegralTips());
                            integralDialog.show(getSupportFragmentManager());
                        }
                    }
                });
            }

            // The uploader's onComplete is handled as the failure case: it hides loading, shows a
            // send-failed toast and sends no message.
            @Override
            public void onComplete() {
                hideLoading2();
                ToastUtils.show("发送失败");
            }
        });
    }

    /**
     * Same upload-then-send sequence as onAudioReply, but the uploaded path is sent as a reply to
     * msgId and targetUserId, and no integral dialog is checked.
     */
    @Override
    public void onAudioReplyWithTarget(String msgId, String targetUserId, String localPath, long time) {
        showLoading2();
        ImageUploader.uploadImage(new File(localPath), new ImageUploader.UploadListener() {
            @Override
            public void onUploaded(String path) {
                ApiClient.ConcernRequest.sendReply(buildAudioReplyObservable(msgId, targetUserId, path, time), new EmbaSubscriber() {
                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }
                    @Override
                    public void onNext(Object entity) {
                        handleResponse((MsgReplyDataBean) entity);
                    }

                    public void handleResponse(MsgReplyDataBean data) {
                        hideLoading2();
                        refreshData();
                    }
                });
            }

            @Override
            public void onComplete() {
                hideLoading2();
                ToastUtils.show("发送失败");
            }
        });
    }

    protected abstract Observable buildAudioReplyObservable(String msgId, String targetUserId, String path, long time);

    protected abstract Observable<MsgBean> buildAudioMessageObservable(String path, long duration);

    // 停止其他正在播放的条目，再切换当前条目的播放状态
    public void onMessageClick(MsgBean msgBean) {

        // Tapping a message first clears the play flag of any selected reply. It then toggles this
        // message, so tapping the same message twice stops it. Example: message A is playing and B
        // is tapped; A's flag goes false, B's flips to true and B's audio plays.
        if (selectedReplyBean != null) {
            selectedReplyBean.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        if (selectedMsgBean == null || selectedMsgBean == msgBean) {
            selectedMsgBean = msgBean;
            msgBean.setAudioPlay(!msgBean.isAudioPlay());
            adapter.notifyDataSetChanged();
        } else {

            selectedMsgBean.setAudioPlay(false);
            adapter.notifyDataSetChanged();
            selectedMsgBean = msgBean;
            msgBean.setAudioPlay(!msgBean.isAudioPlay());
            adapter.notifyDataSetChanged();
        }


        // The listener is set again before every play or stop on the shared AudioPlayer instance.
        // Its lambda reads selectedMsgBean when it runs, so it clears whichever message is
        // selected at that moment, which is not always msgBean.
        if (msgBean.isAudioPlay()) {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                selectedMsgBean.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).play(msgBean.getAudio());
        } else {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                selectedMsgBean.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).stop();
        }
    }


    /**
     * Reply-row counterpart of onMessageClick with the roles of selectedMsgBean and
     * selectedReplyBean swapped, so taps through these two methods leave at most one row of either
     * kind marked as playing.
     */
    public void onReplyClick(MsgReplyDataBean msgBean) {

        if (selectedMsgBean != null) {
            selectedMsgBean.setAudioPlay(false);
            adapter.notifyDataSetChanged();
        }
        if (selectedReplyBean == null || selectedReplyBean == msgBean) {
            selectedReplyBean = msgBean;
            msgBean.setAudioPlay(!msgBean.isAudioPlay());
            adapter.notifyDataSetChanged();
        } else {
            selectedReplyBean.setAudioPlay(false);
            adapter.notifyDataSetChanged();
            selectedReplyBean = msgBean;
            msgBean.setAudioPlay(!msgBean.isAudioPlay());
            adapter.notifyDataSetChanged();
        }
        if (msgBean.isAudioPlay()) {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                selectedReplyBean.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).play(msgBean.getAudio());
        } else {
            AudioPlayer.getInstance().setPlaybackListener(() -> {
                selectedReplyBean.setAudioPlay(false);
                adapter.notifyDataSetChanged();
            }).stop();
        }
    }

    /**
     * Switches from the voice layout to text entry. It hides replyAudioMessageLayout and opens the
     * dialog for the same target, passing etInputLayout's current text as the dialog's replyTitle,
     * which the dialog shows as the hint for cooperation replies. The dialog reads its listeners
     * only inside its click handlers, so setting them right after show() is enough.
     */
    @Override
    public void onToggleInputMode(int replyType, String msgId, String targetUserId, String targetUserName) {

        replyAudioMessageLayout.setVisibility(View.GONE);
        inputDialog = ReplyAudioInputDialogFragment.newInstance(replyType, msgId, targetUserId, targetUserName, etInputLayout.getText().toString());
        inputDialog.show(getSupportFragmentManager());
        inputDialog.setReplySubmitListener(this);
        inputDialog.setToggleInputModeListener(this);
    }

    @Override
    public void onReplyInputToggle(int replyType, String msgId, String targetUserId, String targetUserName) {

        replyAudioMessageLayout.setVisibility(View.VISIBLE);
        com.orhanobut.logger.Logger.d("replyType: " + replyType + ", mMsgId: " + msgId + ", mUserId: " + targetUserId + ", userName: " + targetUserName, new Object[0]);
        replyAudioMessageLayout.setReplyTarget(replyType, msgId, targetUserId, targetUserName);
    }
}
