/*
 * Binds a MsgReplyDataBean row (item type 102) into R.layout.common_details_reply_msg_item. The
 * row shows the avatar, the author and replied-to names, either an audio player or text, the
 * creation time, and two spacer lines. Row taps go to the ReportListener, audio taps go to the
 * optional MessageActionListener, and avatar taps open the author's card. The time view's layout
 * params get margins that depend on whether the reply is audio or text, and they are applied only
 * after that choice.
 */
package com.valvalio.uis.reply;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;

public class CommonReplyMsgDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private ReportListener replyClickListener;
    private MessageActionListener audioClickListener;

    /**
     * A new instance is made on each bind. Its margins are set on each bind before it is applied
     * below, so that order must be kept.
     */
    private RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public CommonReplyMsgDelegate(FragmentActivity activity,
                                  ReportListener replyClickListener) {
        this.activity = activity;
        this.replyClickListener = replyClickListener;
    }

    /**
     * With the two-argument constructor, audioClickListener stays null and audio taps are ignored
     * by the null check.
     */
    public CommonReplyMsgDelegate(FragmentActivity activity,
                                  ReportListener replyClickListener,
                                  MessageActionListener audioClickListener) {
        this(activity, replyClickListener);
        this.audioClickListener = audioClickListener;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims item type 102 by plain comparison with getItemType.
        return 102 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem t, int position) {
        // Skips the bind for any model that is not a MsgReplyDataBean, so the recycled row keeps
        // its earlier content.
        if (t.getModel() == null || !(t.getModel() instanceof MsgReplyDataBean)) {
            return;
        }

        final MsgReplyDataBean replyDataBean = (MsgReplyDataBean) t.getModel();
        if (replyDataBean == null) {
            return;
        }

        // Tapping anywhere on the row reports the reply's message id, user id and name; the null
        // check allows the delegate to be built without a listener.
        holder.getConvertView().setOnClickListener(v -> {
           if (replyClickListener != null) {
               replyClickListener.onReportSubmitted(replyDataBean.getMsgsId(),
                       replyDataBean.getUserId(), replyDataBean.getRealName());
           }
        });

        Logger.d("replyDataBean->" + replyDataBean.getContent(), new Object[0]);

        SimpleDraweeView ivCover = holder.getView(R.id.ivCover);
        ivCover.setImageURI(replyDataBean.getAuthIcon());

        SimpleDraweeView logo = holder.getView(R.id.ivAvatar);
        logo.setImageURI(replyDataBean.getHeadImgUrl());
        // throttleFirst lets only the first click in each 400 ms window through, so a double tap
        // opens the card once. A new subscription is made on every bind.
        RxView.clicks(logo).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EmbaCardActivity.start(activity, replyDataBean.getUserId(), replyDataBean.getRealName());
        });

        TextView tvFromUser = holder.getView(R.id.tvReplyFromName);
        tvFromUser.setText(replyDataBean.getRealName());

        TextView tvToUser = holder.getView(R.id.tvReplyToName);
        tvToUser.setText(replyDataBean.getReplyedRealName());

        //设置回复内容

        final TextView tvReplyMessage = holder.getView(R.id.tvReplyMessage);

        RelativeLayout rlAudioReply = holder.getView(R.id.rlAudioReply);
        timeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-empty audio URL selects audio mode (audio box shown, text hidden). An empty or
        // null one selects text mode.
        if (!TextUtils.isEmpty(replyDataBean.getAudio())) {
            rlAudioReply.setVisibility(View.VISIBLE);
            tvReplyMessage.setVisibility(View.GONE);

            //显示音频
            ImageView tvAudioVolume = holder.getView(R.id.ivAudioVolume);
            // Resetting the image first makes getDrawable return the audio_play resource, which
            // the cast needs to be an AnimationDrawable. isAudioPlay then decides whether it
            // starts or stops.
            tvAudioVolume.setImageResource(R.drawable.audio_play);
            if (replyDataBean.isAudioPlay()) {
                AnimationDrawable drawable = (AnimationDrawable) tvAudioVolume.getDrawable();
                drawable.start();
            } else {
                AnimationDrawable drawable = (AnimationDrawable) tvAudioVolume.getDrawable();
                drawable.stop();
            }
            rlAudioReply.setOnClickListener(v -> {
               if (audioClickListener != null) {
                   audioClickListener.onReplyClick(replyDataBean);
               }
            });

            TextView tvAudioTime = holder.getView(R.id.tvAudioTime);
            // The duration is formatted through the audio_time string resource, with getAudioSize
            // as its argument.
            tvAudioTime.setText(activity.getString(R.string.audio_time, replyDataBean.getAudioSize()));
            // In audio mode the time line gets 12 dp left, 8 dp top and 8 dp right margins. Text
            // mode uses 60, 5 and 8 dp instead; the bottom margin is zero in both.
            timeLayoutParams.setMargins(ScreenUtils.DensityHelper.dp2px(activity, 12),
                    ScreenUtils.DensityHelper.dp2px(activity, 8),
                    ScreenUtils.DensityHelper.dp2px(activity, 8),
                    0);
        } else {
            rlAudioReply.setVisibility(View.GONE);
            tvReplyMessage.setVisibility(View.VISIBLE);
            timeLayoutParams.setMargins(ScreenUtils.DensityHelper.dp2px(activity, 60),
                    ScreenUtils.DensityHelper.dp2px(activity, 5),
                    ScreenUtils.DensityHelper.dp2px(activity, 8),
                    0);
        }

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        tvCreateTime.setText(replyDataBean.getDate());
        // An empty or null date hides the time view; its text is still set beforehand.
        if (TextUtils.isEmpty(replyDataBean.getDate())) {
            tvCreateTime.setVisibility(View.GONE);
        } else {
            tvCreateTime.setVisibility(View.VISIBLE);
        }
        // Applied after either branch has set the margins, so the params chosen for this bind take
        // effect here.
        tvCreateTime.setLayoutParams(timeLayoutParams);

        tvReplyMessage.setText(replyDataBean.getContent());

        TextView tvSpace = holder.getView(R.id.tvSpace);
        // Both spacers are set in both directions on every bind, because recycled rows keep the
        // visibility left by an earlier item.
        if (replyDataBean.isShowSpace()) {
            tvSpace.setVisibility(View.VISIBLE);
        } else {
            tvSpace.setVisibility(View.GONE);
        }

        TextView tvBottomSpace = holder.getView(R.id.tvBottomSpace);
        if (replyDataBean.isShowBottomSpace()) {
            tvBottomSpace.setVisibility(View.VISIBLE);
        } else {
            tvBottomSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_details_reply_msg_item;
    }
}
