/*
 * Binds a MsgBean row (item type 101) into the MsgCellView of R.layout.common_msg for a multi-type
 * RecyclerView adapter. On each bind, convert fills the author banner, picks audio or text, lays
 * out images by count, and wires the like and reply taps. A like tap goes through toggleUpvote,
 * which picks upvote or cancelUpvote from the bean's current flag and passes bbsId and
 * replyCallback to UpvoteHelper. A reply-count tap reports the row to the ReplyActionListener.
 */
package com.valvalio.uis.reply;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valvalio.R;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.components.MsgCellView;
import com.valvalio.uis.components.UserBannerView;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description: 公用消息体
 */
public class CommonMsgDelegate implements ItemViewDelegate<MultiItem> {
    /**
     * Item type this delegate claims in isForViewType; rows whose MultiItem reports any other type
     * go to other delegates.
     */
    public static final int TYPE_MESSAGE = 101;

    private FragmentActivity activity;
    private ReplyActionListener handler;
    private ReplyCallback replyCallback;
    private String bbsId;

    public CommonMsgDelegate(FragmentActivity activity, ReplyActionListener handler,
                             ReplyCallback replyCallback, String bbsId) {
        this.activity = activity;
        this.handler = handler;
        this.replyCallback = replyCallback;
        this.bbsId = bbsId;
    }

    /**
     * With this constructor, replyCallback and bbsId stay null, and like taps pass null for both
     * to UpvoteHelper.
     */
    public CommonMsgDelegate(FragmentActivity activity, ReplyActionListener handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return TYPE_MESSAGE == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem t, int position) {
        // Skips the bind for any model that is not a MsgBean, so the recycled view keeps whatever
        // it showed before.
        if (t.getModel() == null || !(t.getModel() instanceof MsgBean)) {
            return;
        }

        final MsgBean model = (MsgBean) t.getModel();
        if (model == null) {
            return;
        }

        MsgCellView msgCellView = (MsgCellView) holder.getView(R.id.msgCellView);
        //---banner
        UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
        bannerInfo.avatarUrl = model.getHeadImgUrl();
        bannerInfo.logoUrl = model.getVipIcon();
        bannerInfo.coverUrl = model.getAuthIcon();
        bannerInfo.name = model.getRealName();
        bannerInfo.school = activity.getString(R.string.school_and_class_v2, model.getSchool(), model.getSessional());
        bannerInfo.company = activity.getString(R.string.company_and_position, model.getCustomerName(), model.getPosition());
        // The banner tap opens the author's card using the model captured by this bind, not one
        // read at tap time.
        msgCellView.setBannerListener(bannerInfo, v -> {
            EmbaCardActivity.start(activity, model.getUserId(), model.getRealName());
        });

        //---reply
        if (model.isShowReply()) {
            msgCellView.setShowReplyButton(true);
        } else {
            msgCellView.setShowReplyButton(false);
        }


        //---text/audio
        if (model.isShowAudio()) {
            String audio = model.getAudio();
            msgCellView.setAudioReply(audio, model.isAudioPlay(), (v) -> {
            });
        } else {
            msgCellView.setTextMsg(model.getContent());
        }

        //---image
        if (CollectionUtils.isEmpty(model.getImgList())) {
            msgCellView.hideImages();
        } else if (model.getImgList().size() == 1) {
            msgCellView.setSingleImage(activity,model.firstImage());
        } else if (model.getImgList().size() == 4) {
            msgCellView.setMultiImagesTwo(activity,model.getImgList());
        } else {
            msgCellView.setMultiImagesThree(activity,model.getImgList());
        }

        //---like
        if (model.isShowLike()) {
            int likeCount = model.getUpvoteNumInt();
            // The liked state comes from the upvote flag through isFlagSet, the same test
            // toggleUpvote applies at tap time.
            boolean liked = ScreenUtils.DensityHelper.isFlagSet(model.getUpvoteFlag());
            msgCellView.setLikeState(likeCount, liked, v -> {
                toggleUpvote(bbsId, model);
            });
        } else {
            // Clearing the listener as well as hiding the view means a recycled cell keeps no like
            // action from an earlier bind.
            View likeButton = msgCellView.findViewById(R.id.tvLike);
            likeButton.setOnClickListener(null);
            likeButton.setVisibility(View.GONE);
        }


        msgCellView.setCreateTime(model.getBbsDate());
        // The reply-count tap reports the position captured when this row was last bound, along
        // with the bean's id, user id and name.
        msgCellView.setReplyCount(model.replyCount(), (view) -> {
            handler.onAction(model.getBbsId(), model.getUserId(), model.getRealName(), position);
        });

        //空白线
        msgCellView.setTopSpaceLine(!model.isShowSpace());
    }

    /**
     * Reads the flag at tap time rather than at bind time, so the direction follows the bean's
     * current state: a set flag cancels and an unset flag upvotes.
     */
    private void toggleUpvote(String bbsId, MsgBean bean) {
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getUpvoteFlag())) {
            cancelUpvote(bbsId, bean);
        } else {
            upvote(bbsId, bean);
        }
    }

    private void upvote(String bbsId, MsgBean bean) {
        UpvoteHelper.upvote(bbsId, bean, replyCallback);
    }

    private void cancelUpvote(String bbsId, MsgBean bean) {
        UpvoteHelper.cancelUpvote(bbsId, bean, replyCallback);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_msg;
    }

    /**
     * Passed to UpvoteHelper on every upvote or cancel; what onAction means is decided there and
     * by the implementer.
     */
    public interface ReplyCallback {
        void onAction();
    }
}
