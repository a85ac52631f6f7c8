/*
 * Binds one reply row whose model is a MsgBean: text or audio, reward, reply count, like state,
 * author details and a privacy checkbox. Each control is wired to one of the listeners given to
 * the constructor. The delegate claims only ReplyAdapter.ITEM_TYPE_REPLY items and inflates
 * help_details_reply_item. Because rows are recycled, each toggle sets both its visible and gone
 * states and each click handler is set again on every bind, so nothing from an earlier message
 * stays on the row.
 */
package com.valvalio.uis.reply;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.IdListener;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;

public class ReplyItemDelegate implements ItemViewDelegate<MultiItem> {
    private FragmentActivity activity;
    /**
     * likeListener, a ReplySendListener, serves the like button; replyListener, a ReportListener,
     * serves the reply button.
     */
    private ReplySendListener likeListener;
    private ReportListener replyListener;
    private IdListener rewardListener;
    private MessageActionListener audioListener;
    private PrivacyListener privacyListener;


    /**
     * The ReportListener parameter comes before the ReplySendListener. Any listener may be null,
     * because every click handler checks before calling.
     */
    public ReplyItemDelegate(FragmentActivity activity, ReportListener replyListener, ReplySendListener likeListener, MessageActionListener audioListener, IdListener rewardListener, PrivacyListener privacyListener) {
        this.activity = activity;
        this.likeListener = likeListener;
        this.rewardListener = rewardListener;
        this.replyListener = replyListener;
        this.audioListener = audioListener;
        this.privacyListener = privacyListener;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ReplyAdapter.ITEM_TYPE_REPLY == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Rows whose model is missing or is not a MsgBean are left unbound.
        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof MsgBean)) return;
        MsgBean model = (MsgBean) item.getModel();
        if (model == null) return;

        TextView tvReplyMessage = holder.getView(R.id.tvReplyMessage);

        //语音data
        RelativeLayout rlAudioReply = holder.getView(R.id.rlAudioReply);
        // With no audio the text body shows; with audio the player strip replaces it, so exactly
        // one of the two is visible.
        if (TextUtils.isEmpty(model.getAudio())) {
            rlAudioReply.setVisibility(View.GONE);
            tvReplyMessage.setVisibility(View.VISIBLE);
        } else {
            rlAudioReply.setVisibility(View.VISIBLE);
            tvReplyMessage.setVisibility(View.GONE);

            ImageView ivAudioVolume = holder.getView(R.id.ivAudioVolume);
            // The cast below requires audio_play to be an AnimationDrawable. isAudioPlay decides
            // whether it runs, so a recycled row stops an animation left over from another
            // message.
            ivAudioVolume.setImageResource(R.drawable.audio_play);
            if (model.isAudioPlay()) {
                AnimationDrawable drawable = (AnimationDrawable) ivAudioVolume.getDrawable();
                drawable.start();
            } else {
                AnimationDrawable drawable = (AnimationDrawable) ivAudioVolume.getDrawable();
                drawable.stop();
            }

            // Tapping the strip hands the whole message to audioListener; this delegate only reads
            // isAudioPlay.
            rlAudioReply.setOnClickListener(v -> {
                if (audioListener != null) {
                    audioListener.onMessageClick(model);
                }
            });

            TextView tvAudioTime = holder.getView(R.id.tvAudioTime);
            // The audio_time format string receives getAudioSize as its argument.
            tvAudioTime.setText(activity.getString(R.string.audio_time, model.getAudioSize()));
        }

        LinearLayout llReward = holder.getView(R.id.llReward);
        TextView tvReward = holder.getView(R.id.tvReward);
        tvReward.setText(model.getRewardNum());
        // The reward count is the tap target, and it reports the message id to rewardListener.
        tvReward.setOnClickListener(v -> {
            if (rewardListener != null) {
                rewardListener.onIdSelected(model.getMsgsId());
            }
        });

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        tvCreateTime.setText(model.getMsgsDate());

        SimpleDraweeView ivUserLogo = holder.getView(R.id.ivCover);
        ivUserLogo.setImageURI(model.getAuthIcon());

        SimpleDraweeView ivVipLogo = holder.getView(R.id.ivUserGrade);
        ScreenUtils.DensityHelper.loadIcon(ivVipLogo, model.getVipIcon());
        tvReplyMessage.setText(model.getContent());

        TextView tvReplyBtn = holder.getView(R.id.tvReplyBtn);
        // The button shows 回复 when there are no replies, otherwise the count; for example, three
        // replies display "3".
        if (CollectionUtils.isEmpty(model.getReplyData())) {
            tvReplyBtn.setText("回复");
        } else {
            tvReplyBtn.setText(String.valueOf(model.getReplyData().size()));
        }
        // The reply tap passes msgsId, userId and realName to replyListener.onReportSubmitted.
        tvReplyBtn.setOnClickListener(v -> {
            if (replyListener != null) {
                replyListener.onReportSubmitted(model.getMsgsId(), model.getUserId(), model.getRealName());
            }
        });

        TextView tvLike = holder.getView(R.id.tvLike);
        // Only the exact string "0" switches to the 点赞 label; any other value, such as "12", is
        // shown as the count.
        if ("0".equals(model.getUpvoteNum())) {
            tvLike.setText("点赞");
        } else {
            tvLike.setText(model.getUpvoteNum());
        }
        // isLike picks the checked or normal heart on every bind, so a recycled row never keeps
        // another message's icon.
        if (model.isLike()) {
            setLikeIcon(tvLike, R.drawable.icon_help_heart_checked);
        } else {
            setLikeIcon(tvLike, R.drawable.icon_help_heart_normal);
        }
        // The like tap sends the model and its id to likeListener; the count and icon here change
        // only when the row is bound again.
        tvLike.setOnClickListener(v -> {
            if (likeListener != null) {
                likeListener.onReplySent(model, model.getMsgsId());
            }
        });

        TextView tvUserSchool = holder.getView(R.id.tvUserSchool);
        // school_and_class receives school and sessional; company_and_position below receives
        // customerName and position.
        tvUserSchool.setText(activity.getString(R.string.school_and_class, model.getSchool(), model.getSessional()));

        TextView tvUserCompany = holder.getView(R.id.tvUserCompany);
        tvUserCompany.setText(activity.getString(R.string.company_and_position, model.getCustomerName(), model.getPosition()));

        TextView tvUserName = holder.getView(R.id.tvUserName);
        tvUserName.setText(model.getRealName());
        // The avatar loads headImgUrl. Its click stream keeps only the first tap in each 400 ms
        // window, so a quick double tap opens the card once.
        SimpleDraweeView ivUserPhoto = holder.getView(R.id.ivAvatar);
        ivUserPhoto.setImageURI(model.getHeadImgUrl());
        // Throttled click on the avatar opens the user's card
        com.jakewharton.rxbinding.view.RxView.clicks(ivUserPhoto).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> EmbaCardActivity.start(activity, model.getUserId(), model.getRealName()));

        TextView tvReceiverCount = holder.getView(R.id.tvReceiverCount);
        tvReceiverCount.setText(model.getMsgLabel());
        TextView tvSpace = holder.getView(R.id.tvSpace);
        // isShowSpace shows or hides the receiver label and its spacer together.
        if (model.isShowSpace()) {
            tvSpace.setVisibility(View.VISIBLE);
            tvReceiverCount.setVisibility(View.VISIBLE);
        } else {
            tvReceiverCount.setVisibility(View.GONE);
            tvSpace.setVisibility(View.GONE);
        }

        //全局消息私密显示
        CheckBox ckPrivacy = holder.getView(R.id.ckPrivacy);
        // The checkbox appears only when the helper's flag test passes for getIsMyself.
        if (ScreenUtils.DensityHelper.isFlagSet(model.getIsMyself())) {
            ckPrivacy.setVisibility(View.VISIBLE);
        } else {
            ckPrivacy.setVisibility(View.GONE);
        }
        // A click listener is used, not a checked-change listener, so the setChecked call below
        // does not notify privacyListener; only a user tap does. That call restores this message's
        // private flag.
        ckPrivacy.setOnClickListener(v -> {
            if (privacyListener != null) {
                privacyListener.onPrivacyChanged(model);
            }
        });
        ckPrivacy.setChecked(ScreenUtils.DensityHelper.isFlagSet(model.getPrivateFlag()));
    }

    /**
     * Loads the icon and places it left of the text at its intrinsic size, clearing the other
     * three positions.
     */
    private void setLikeIcon(TextView tvLike, int icon) {
        Drawable top = activity.getResources().getDrawable(icon);
        tvLike.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_details_reply_item;
    }

}
