/*
 * Shows the detail page of a cooperation post, which can be a help request, a resource or a
 * demand. It builds on CommonAudioDetailsActivity, which supplies the input bar, title layout,
 * items list, adapter and favorite/reply plumbing; this class plugs CooperationApi calls into
 * those hooks. After initViews, loadDetail fetches the post. showDetail then rebuilds items as a
 * header row plus either message rows or an empty row, and fetches the current user to pick the
 * title-bar action. Callbacks from HelpDetailsAdapter drive rewards, replies, privacy toggles and
 * resolved confirmation, and several successful actions call refreshData or post HelpRefreshEvent.
 * The activity is registered with EventBus from initViews until onDestroy.
 */
package com.valvalio.uis.help.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.CooperationApi;
import com.valvalio.beans.AuthMerge;
import com.valvalio.beans.CooperationDetailBean;
import com.valvalio.beans.CooperationMsgRewardBean;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.ConfirmDialogListener;
import com.valvalio.dialog.HelpConfirmDialogFragment;
import com.valvalio.dialog.IntegralLossConfirmListener;
import com.valvalio.dialog.IntegralPayConfirmDialogFragment;
import com.valvalio.dialog.IntegralPayLessDialogFragment;
import com.valvalio.dialog.IntegralRewardDialogFragment;
import com.valvalio.event.HelpDetailsRefreshEvent;
import com.valvalio.event.HelpRefreshEvent;
import com.valvalio.event.PublishSuccessEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.help.adapter.HelpDetailsAdapter;
import com.valvalio.uis.help.listeners.IdListener;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.help.listeners.RefreshListener;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.reply.CommonAudioDetailsActivity;
import com.valvalio.uis.reply.PrivacyListener;
import com.valvalio.uis.reply.ReplyAudioInputDialogFragment;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements six listener interfaces so that HelpDetailsAdapter can call back into this activity;
 * createAdapter passes this instance once as the context and once for each of the six listener
 * slots.
 */
public class HelpDetailsActivity extends CommonAudioDetailsActivity implements MessageActionListener, IdListener, ReplySendListener, ReportListener, RefreshListener, PrivacyListener {

    private static final String TYPE_TOP = "top";
    private static final String TYPE_EDIT = "edit";
    /**
     * Holds the last fetched post and stays null until the first non-null fetch reaches
     * showDetail; onShareClick and onRefreshRequested check for null before reading it, and
     * goPublishEdit is only reachable from title actions that showDetail installs.
     */
    private CooperationDetailBean cooperationDetail;
    /**
     * Mirrors the server's pin state, where "1" means pinned. Each showDetail resets it, and a
     * successful toggleTop flips it locally so the label can change without a refetch.
     */
    private boolean topFlag;


    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawable(null);
        loadDetail();
        // Registers the two @Subscribe methods for main-thread delivery. It must stay balanced
        // with the unregister in onDestroy, or EventBus keeps a reference to the destroyed
        // activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInputModeToggle() {
        ToastUtil.showToast("CooperationDetailPage_voice");
        // The lambda is handed to the permission check under the key "cooperation_help". Reply
        // type 2 is used for messages on the post itself, while onReportSubmitted uses type 1 for
        // replies to a single message.
        AppPermissionConfig.INSTANCE.checkPermission(this, "cooperation_help", () -> {
            replyAudioMessageLayout.setVisibility(View.VISIBLE);
            replyAudioMessageLayout.setReplyType(2);
        });
    }

    @Override
    protected void onInputClick() {
        ToastUtil.showToast("CooperationDetailPage_help");
        AppPermissionConfig.INSTANCE.checkPermission(this, "cooperation_help", () -> {
            // Seeds the dialog with the current draft text. It registers this activity as both the
            // submit and the toggle listener, so the dialog's send and mode switch route back into
            // the base-class hooks.
            inputDialog = ReplyAudioInputDialogFragment.newInstance(2, etInputLayout.getText().toString());
            inputDialog.show(getSupportFragmentManager());
            inputDialog.setReplySubmitListener(this);
            inputDialog.setToggleInputModeListener(this);
        });
    }

    /**
     * Shows the loading state, then fetches the post by resourceId. A null result shows the error
     * view; a non-null result shows the content and hands it to showDetail.
     */
    private void loadDetail() {
        showLoading();
        CooperationApi.CooperationConcernRequest.fetchDetail(resourceId, new EmbaSubscriber<CooperationDetailBean>() {
            @Override
            public void onNext(CooperationDetailBean detail) {
                if (detail == null) {

                    showError();
                } else {
                    showContent();
                    showDetail(detail);
                }
            }

            @Override
            public void requestFinish() {
                showError();
            }
        });
    }


    /**
     * Opens the reward dialog for one message. When the user picks an amount n, it sends the
     * reward for msgId; on success it refetches the user so the cached points match, and
     * refreshData reloads the post.
     */
    private void sendReward(String msgId, CooperationMsgRewardBean cooperationMsgRewardBean) {
        IntegralRewardDialogFragment mDialog = IntegralRewardDialogFragment.Companion.newInstance();
        mDialog.setOnRewardActionListener(n -> {
            CooperationApi.CooperationConcernRequest.sendReward(msgId, n, new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo response) {
                    ToastUtils.show("赠送成功");
                    //赠送成功 后更新积分
                    UserInfoSync.fetchAndCacheUser();
                    refreshData();

                }
            });
        });
        // The reward bean travels as a Serializable argument under the key
        // "cooperationMsgRewardBean". The arguments are set before show so the fragment can read
        // them when it is created.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperationMsgRewardBean", cooperationMsgRewardBean);
        mDialog.setArguments(bundle);
        mDialog.show(getSupportFragmentManager());
    }

    private void showDetail(CooperationDetailBean detail) {
        cooperationDetail = detail;

        // The kind is decided in the order isResource, then isHelp, then everything else.
        // goPublishEdit and onRefreshRequested use the same order, so a post answering true to
        // both checks is treated as a resource everywhere.
        if (cooperationDetail.isResource())
        {
            etInputLayout.setText("立即联系");
            tvTitleLayout.setTitle("资源详情");

        } else if (cooperationDetail.isHelp()) {
            etInputLayout.setText("我来帮您");
            tvTitleLayout.setTitle("互助详情");
        } else{
            etInputLayout.setText("立即联系");
            tvTitleLayout.setTitle("需求详情");

        }


        // Takes the collected state from the server response, and refreshCollectionIcon redraws
        // the icon to match it.
        collectedFlag = cooperationDetail.getIsConcern();
        refreshCollectionIcon();

        // Items are rebuilt from scratch on every call, so repeated calls from refreshData replace
        // the rows instead of appending to them. Row type 1 is the header and carries the whole
        // detail.
        items.clear();
        items.add(new MultiItem(1, detail));

        // When there are messages, buildItems adds them along with their count and the
        // recent_help_count2 header text. When there are none, a single type-103 row with a null
        // payload is added instead.
        if (!CollectionUtils.isEmpty(detail.getMsgs())) {
            buildItems(detail.getMsgs(),
                    detail.getMsgsCount(),
                    getString(R.string.recent_help_count2, detail.getMsgsCount()), 2);
        } else {
            items.add(new MultiItem(103, null));
        }
        adapter.notifyDataSetChanged();

        // Only the exact string "1" counts as pinned; null or any other value gives false, because
        // the literal is the receiver of equals.
        topFlag = "1".equals(detail.getTopFlag());
        // Refetches the user on every showDetail to choose the right-side title action. With
        // operationFlag "1", the post's own author gets a menu icon and anyone else gets a pin
        // text button. Without it, only the author gets an edit button, and other users get no
        // action. A null user also leaves no action.
        UserInfoSync.fetchAndCacheUserThen(new EmbaSubscriber<UserInformationBean>() {
            @Override
            public void onNext(UserInformationBean userInformationBean) {
                if (userInformationBean != null) {
                    if ("1".equals(userInformationBean.getOperationFlag())) {
                        if ("1".equals(cooperationDetail.getIsMyself())) {
                            tvTitleLayout.setRightEvent(R.drawable.icon_card_omit, v -> showMorePopup(cooperationDetail.getCooperationId(), topFlag));
                        } else {
                            // The label is taken from topFlag when the button is bound. After a
                            // successful toggle, setRightTitle swaps it, so there is no need to
                            // rebind.
                            tvTitleLayout.setRightEvent(topFlag ? "取消置顶" : "置顶", v -> {
                                showLoading2();
                                CooperationApi.CooperationConcernRequest.toggleTop(resourceId, new EmbaSubscriber<ResponseInfo>() {
                                    @Override
                                    public void onNext(ResponseInfo response) {
                                        hideLoading2();
                                        // The flag flips only inside onNext, after the server
                                        // answers. The toast and new label then describe the state
                                        // the post has just entered: for example, false becomes
                                        // true, which shows the pinned message and offers the
                                        // unpin label.
                                        topFlag = !topFlag;
                                        if (topFlag) {
                                            ToastUtils.show("置顶成功");
                                            tvTitleLayout.setRightTitle("取消置顶");
                                        } else {
                                            ToastUtils.show("取消置顶成功");
                                            tvTitleLayout.setRightTitle("置顶");
                                        }
                                        // Tells other subscribers that the post's pin state
                                        // changed; this page itself does not refetch here.
                                        EventBus.getDefault().post(new HelpRefreshEvent());
                                    }

                                    @Override
                                    public void requestFinish() {
                                        hideLoading2();
                                    }
                                });
                            });
                        }
                    } else {
                        if ("1".equals(cooperationDetail.getIsMyself())) {
                            tvTitleLayout.setRightEvent("编辑", v -> {
                                // Editing costs 10 points. Confirming the dialog does not trust
                                // cached data: it refetches the user to read the current balance
                                // before deciding.
                                IntegralPayConfirmDialogFragment mDialog = IntegralPayConfirmDialogFragment.Companion.newInstance("", "编辑需要支付10个积分");
                                mDialog.show(getSupportFragmentManager());
                                mDialog.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
                                    @Override
                                    public void onRouterPayment() {
                                        UserInfoSync.fetchAndCacheUserThen(new EmbaSubscriber<UserInformationBean>() {
                                            @Override
                                            public void onNext(UserInformationBean userInformationBean) {
                                                //先判断积分是否够
                                                if (Long.parseLong(userInformationBean.getIntegral()) >= 10) {
                                                    goPublishEdit(cooperationDetail.getCooperationId());
                                                } else {
                                                    IntegralPayLessDialogFragment mDialog = IntegralPayLessDialogFragment.Companion.newInstance("您的积分不足");
                                                    mDialog.show(getSupportFragmentManager());
                                                    mDialog.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
                                                        @Override
                                                        public void onRouterPayment() {
                                                            // Confirming the insufficient-points dialog opens
                                                            // IntegrationActivity with true; its other callback
                                                            // does nothing.
                                                            IntegrationActivity.Companion.start(HelpDetailsActivity.this, true);
                                                        }

                                                        @Override
                                                        public void onRouterIntegral() {

                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onRouterIntegral() {

                                    }
                                });
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * The topFlag parameter shadows the field. The menu label uses this snapshot, while the click
     * handler reads and flips the field through HelpDetailsActivity.this.
     */
    private void showMorePopup(String cooperationId, boolean topFlag) {
        PopupWindow topPopup = new PopupWindow(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.7 alpha while the popup is open. The dismiss listener set
        // below calls restoreWindowAlpha to put it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Two entries, whose type strings "top" and "edit" are the ones the click handler compares
        // against.
        List<AuthMerge> list = new ArrayList<>();
        list.add(new AuthMerge("top", R.drawable.icon_help_pop_top, topFlag ? "取消置顶" : "置顶"));
        list.add(new AuthMerge("edit", R.drawable.icon_help_pop_edit, "编辑"));
        View view = LayoutInflater.from(this).inflate(R.layout.auth_popwindow, null);
        DynamicLinearLayout dynamicLinearLayout = view.findViewById(R.id.dllAuth);
        dynamicLinearLayout.setAdapter(new TagAdapter<AuthMerge>(list) {
            @Override
            public View getView(ViewGroup parent, int position, AuthMerge authMerge) {
                LinearLayout mLayout = (LinearLayout) LayoutInflater.from(HelpDetailsActivity.this).inflate(R.layout.auth_popwindow_item, parent, false);
                ImageView ivAuthImage = mLayout.findViewById(R.id.ivPopImage);
                TextView line = mLayout.findViewById(R.id.tvSpace);
                // Hides the separator on the first row, so separators appear only between rows.
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                ivAuthImage.setImageResource(authMerge.getResId());
                TextView tvAuthTitle = mLayout.findViewById(R.id.tvPopTitle);
                tvAuthTitle.setText(authMerge.getTitle());
                mLayout.setOnClickListener(v -> {
                    if ((authMerge.getType()).equals("top")) {
                        showLoading2();
                        CooperationApi.CooperationConcernRequest.toggleTop(resourceId, new EmbaSubscriber<ResponseInfo>() {
                            @Override
                            public void onNext(ResponseInfo response) {
                                hideLoading2();
                                // Reads the field before flipping it: if the post was pinned,
                                // success means it was just unpinned, so the unpin message is
                                // shown.
                                if (HelpDetailsActivity.this.topFlag) {
                                    ToastUtils.show("取消置顶成功");
                                } else {
                                    ToastUtils.show("置顶成功");
                                }
                                HelpDetailsActivity.this.topFlag = !HelpDetailsActivity.this.topFlag;
                                EventBus.getDefault().post(new HelpRefreshEvent());
                            }

                            @Override
                            public void requestFinish() {
                                hideLoading2();
                            }
                        });
                    } else if ((authMerge.getType()).equals("edit")) {
                        // Same 10-point edit flow as the title-bar edit button, but it edits the
                        // cooperationId passed into this method.
                        IntegralPayConfirmDialogFragment mDialog = IntegralPayConfirmDialogFragment.Companion.newInstance("", "编辑需要支付10个积分");
                        mDialog.show(getSupportFragmentManager());
                        mDialog.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
                            @Override
                            public void onRouterPayment() {
                                UserInfoSync.fetchAndCacheUserThen(new EmbaSubscriber<UserInformationBean>() {
                                    @Override
                                    public void onNext(UserInformationBean userInformationBean) {
                                        //先判断积分是否够
                                        if (Long.parseLong(userInformationBean.getIntegral()) >= 10) {
                                            goPublishEdit(cooperationId);
                                        } else {
                                            IntegralPayLessDialogFragment mDialog = IntegralPayLessDialogFragment.Companion.newInstance("您的积分不足");
                                            mDialog.show(getSupportFragmentManager());
                                            mDialog.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
                                                @Override
                                                public void onRouterPayment() {
                                                    IntegrationActivity.Companion.start(HelpDetailsActivity.this, true);
                                                }

                                                @Override
                                                public void onRouterIntegral() {
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onRouterIntegral() {
                            }
                        });
                    }
                    // Dismisses the popup right after either action starts, without waiting for
                    // the request or dialog. Dismissal also triggers the alpha restore.
                    topPopup.dismiss();
                });
                return mLayout;
            }
        });
        // PopupWindow needs a background drawable for outside-touch dismissal to work on some
        // platform versions, which is why one is set alongside setOutsideTouchable.
        topPopup.setBackgroundDrawable(new BitmapDrawable());
        topPopup.setOutsideTouchable(true); // 设置点击popupwindow外屏幕其它地方消失
        topPopup.setFocusable(true);
        topPopup.setContentView(view); // 设置布局文件
        // The width is 140dp converted to pixels. The drop-down is offset by 16dp horizontally and
        // 8dp vertically from the anchor.
        topPopup.setWidth(ScreenUtils.DensityHelper.dp2px(this, 140.0F));
        topPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        topPopup.setOnDismissListener(this::restoreWindowAlpha);
        // Anchors the popup to the title's right icon, which is only installed in the branch for
        // the post's own author with operationFlag "1".
        topPopup.showAsDropDown(tvTitleLayout.getRightIcon(), ScreenUtils.DensityHelper.dp2px(this, 16.0F), ScreenUtils.DensityHelper.dp2px(this, 8.0F));
    }


    /**
     * Sets alpha back to 1 so the window is no longer dimmed. Any dismissal of the popup calls it
     * through the dismiss listener.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.alpha = 1f;
        getWindow().setAttributes(mLayoutParams);
    }

    /**
     * Uses the same kind order as showDetail. For example, a post with isResource false and isHelp
     * true maps to 1 and opens PublishHelpActivity in edit mode for that id.
     */
    private void goPublishEdit(String cooperationId) {
        //1=求助；2=资源;3=需求
        int cooperationType;
        if (cooperationDetail.isResource()){
            cooperationType=2;
        } else if (cooperationDetail.isHelp()){
            cooperationType=1;
        }else {
            cooperationType=3;
        }
        PublishHelpActivity.startEdit(this, cooperationType, true, cooperationId);
    }


    /**
     * Returns the request unsubscribed, leaving subscription to the caller. Favorite and
     * unfavorite pass the same key to ToastUtil.showToast.
     */
    @Override
    protected Observable buildFavoriteObservable(String resourceId) {
        ToastUtil.showToast("CooperationDetailPage_collect");
        return CooperationApi.CooperationConcernRequest.buildConcern(resourceId);
    }

    @Override
    protected Observable buildUnfavoriteObservable(String resourceId) {
        ToastUtil.showToast("CooperationDetailPage_collect");
        return CooperationApi.CooperationConcernRequest.buildCancelConcern(resourceId);
    }

    /**
     * Shares only once the post is loaded and it has a non-empty H5 share URL; otherwise nothing
     * happens. The image falls back to a fixed icon URL and is replaced by the first image of the
     * post when its list is non-empty.
     */
    @Override
    protected void onShareClick() {
        ToastUtil.showToast("CooperationDetailPage_share");
        String shareUrl = "http://api.share-host.example/static/share_icon.png";
        if (cooperationDetail != null) {
            if (!TextUtils.isEmpty(cooperationDetail.getH5ShareUrl())) {
                if (!CollectionUtils.isEmpty(cooperationDetail.getImgList())) {
                    shareUrl = cooperationDetail.getImgList().get(0).getImgurl();
                }
                ShareHelper.shareWebLink(this, cooperationDetail.getH5ShareUrl(), "EMBA同学互助信息", cooperationDetail.getDescribe(), shareUrl, 7);
            }
        }
    }


    /**
     * Passes the shared items list, so rows that showDetail rebuilds appear after
     * notifyDataSetChanged.
     */
    @Override
    protected com.zhy.adapter.recyclerview.MultiItemTypeAdapter<MultiItem> createAdapter() {
        return new HelpDetailsAdapter(
                this,
                items, this, this,
                this, this, this, this);
    }


    /**
     * Only redraws existing rows from the current items; a PublishSuccessEvent (the post was
     * edited) fetches the data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpDetailsRefreshEvent(HelpDetailsRefreshEvent event) {
        if (event != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected Observable<MsgBean> buildTextMessageObservable(String content, String replyMsgId) {
        return CooperationApi.CooperationConcernRequest.fetchMessages(resourceId, content, replyMsgId);
    }

    @Override
    protected void refreshData() {
        CooperationApi.CooperationConcernRequest.fetchDetail(resourceId, new EmbaSubscriber<CooperationDetailBean>() {
            @Override
            public void onNext(CooperationDetailBean detail) {

                if (detail != null) {
                    showDetail(detail);
                }
            }
        });
        EventBus.getDefault().post(new HelpRefreshEvent());

    }

    @Override
    protected Observable buildTextReplyObservable(String msgId, String userId, String text) {
        return CooperationApi.CooperationConcernRequest.sendTextReply(msgId, userId, text);
    }

    @Override
    protected Observable<MsgBean> buildAudioMessageObservable(String coopertiveId, long seconds) {
        return CooperationApi.CooperationConcernRequest.fetchAudioMessages(resourceId, coopertiveId, String.valueOf(seconds));
    }

    @Override
    protected Observable buildAudioReplyObservable(String msgId, String userId, String audioUrl, long seconds) {
        return CooperationApi.CooperationConcernRequest.sendAudioReply(msgId, userId, audioUrl, String.valueOf(seconds));
    }

    @Override
    protected String getTitleText() {
        return "互助详情";
    }


    @Override
    protected void onResume() {
        // onPageStart and onPageEnd use the same page name in onResume and onPause, so each visit
        // is recorded as one page span.
        super.onResume();
        MobclickAgent.onPageStart("求助详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("求助详情页面");
        MobclickAgent.onPause(this);

    }


    @Override
    public void onReportSubmitted(String msgId, String coopertiveId, String userName) {
        AppPermissionConfig.INSTANCE.checkPermission(this, "cooperation_help_reply", () -> {
            inputDialog = ReplyAudioInputDialogFragment.newInstance(
                    1, msgId, coopertiveId, userName, etInputLayout.getText().toString());
            inputDialog.show(getSupportFragmentManager());
            inputDialog.setReplySubmitListener(this);
            inputDialog.setToggleInputModeListener(this);
        });
    }

    @Override
    protected String getCancelUpvoteApi() {
        return "setCooperationMsgUpvoteCancel";
    }

    @Override
    protected String getUpvoteApi() {
        return "setCooperationMsgUpvote";
    }


    @Override
    public void onIdSelected(String msgId) {
        showLoading2();
        CooperationApi.CooperationConcernRequest.fetchMsgReward(msgId, new EmbaSubscriber<CooperationMsgRewardBean>() {
            @Override
            public void onNext(CooperationMsgRewardBean cooperationMsgRewardBean) {
                hideLoading2();
                if (cooperationMsgRewardBean != null) {
                    sendReward(msgId, cooperationMsgRewardBean);
                    
                }
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }
        });
    }


    @Override
    public void onRefreshRequested() {
        if (cooperationDetail != null) {
            HelpConfirmDialogFragment mDialog;
            if (cooperationDetail.isResource()) {
                mDialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的资源帮助\n已完成");
            } else if (cooperationDetail.isHelp()) {
                mDialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的求助已解决");
            } else {
                mDialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的需求已解决");

            }
            mDialog.show(getSupportFragmentManager());
            mDialog.setHelpConfirmListener(new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    confirmResolved();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * On success, it shows a toast and reloads through refreshData. refreshData itself posts
     * HelpRefreshEvent, so one confirmation posts that event twice.
     */
    private void confirmResolved() {
        showLoading2();
        CooperationApi.CooperationConcernRequest.confirmSolved(resourceId, new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo response) {
                hideLoading2();
                ToastUtils.show("已确认解决");
                refreshData();
                EventBus.getDefault().post(new HelpRefreshEvent());
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }
        });
    }


    /**
     * Triggers a full reload of the detail from the server after the post was edited, unlike
     * HelpDetailsRefreshEvent which only redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpDetailRefreshEvent(PublishSuccessEvent event) {
        if (event != null) {
            refreshData();
        }
    }


    @Override
    public void onPrivacyChanged(MsgBean msg) {
        CooperationApi.CooperationConcernRequest.togglePrivate(msg.getMsgsId(), new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo response) {
                if (ScreenUtils.DensityHelper.isFlagSet(msg.getPrivateFlag())) {
                    msg.setPrivateFlag("0");
                } else {
                    msg.setPrivateFlag("1");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

}
