/*
 * Binds reply rows (item type 102) of a multi-type list to a MsgReplyCellView. convert fills the
 * avatar, names, text or audio, time and spacing from a MsgReplyDataBean. Clicks are wired back to
 * the host: tapping the cell and tapping its reply button both call ReplyActionListener.onAction
 * with the row's position. Deletion goes through the optional ToolkitCallback, which the
 * two-argument constructor leaves null, so delete taps then do nothing.
 */
package com.valvalio.uis.reply;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.valvalio.R;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.adapter.ToolkitItemDelegate.ToolkitCallback;
import com.valvalio.uis.components.MsgReplyCellView;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MsgReplyItemDelegate implements ItemViewDelegate<MultiItem> {
    /**
     * Public so other code can build MultiItems that this delegate will claim in isForViewType.
     */
    public static final int ITEM_TYPE_MSG_REPLY = 102;
    private FragmentActivity activity;
    private ReplyActionListener callback;
    private ToolkitCallback delListener;

    public MsgReplyItemDelegate(FragmentActivity activity, ReplyActionListener callback, ToolkitCallback delListener) {
        this.activity = activity;
        this.callback = callback;
        this.delListener = delListener;
    }

    public MsgReplyItemDelegate(FragmentActivity activity, ReplyActionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ITEM_TYPE_MSG_REPLY == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A null model or a model of another type returns before any view is touched.
        if (item.getModel() == null || !(item.getModel() instanceof MsgReplyDataBean)) return;
        final MsgReplyDataBean data = (MsgReplyDataBean) item.getModel();
        if (data == null) return;
        MsgReplyCellView replyCellView = holder.getView(R.id.msgReplyCellView);
        // Tapping the user area opens the author's card using this reply's userId and realName,
        // captured from data at bind time.
        replyCellView.setUserInfo(data.getHeadImgUrl(), data.getAuthIcon(), data.getRealName(), data.getReplyedRealName(), view -> EmbaCardActivity.start(activity, data.getUserId(), data.getRealName()));
        // A null or empty audio value means a text reply; otherwise the audio is shown and content
        // is not used.
        if (TextUtils.isEmpty(data.getAudio())) {
            replyCellView.setTextReply(data.getContent());
        } else {
            replyCellView.setAudioReply(data.getAudio());
        }
        replyCellView.setReplyTime(data.getDate());
        replyCellView.setShowBottomSpace(data.isShowMsgSpace());
        replyCellView.setOnClickListener(view -> callback.onAction(data.getMsgsId(), data.getUserId(), data.getRealName(), position));
        // Top spacing is the inverse of isShowSpace, while bottom spacing follows isShowMsgSpace
        // directly.
        replyCellView.setShowTopSpace(!data.isShowSpace());
        replyCellView.setOnReplyButtonListener(view -> callback.onAction(data.getMsgsId(), data.getUserId(), data.getRealName(), position));
        // Holders are recycled, so the else branch resets the delete listener to null; without it,
        // a row that may not be deleted could keep a previous row's delete action.
        if (data.isShowDel()) {
            replyCellView.setOnReplyDelListener(view -> {
                if (delListener != null) {
                    delListener.deleteMessage("2", data.getReplyId());
                }
            });
            replyCellView.clearReplyButtonIcon();
        } else {
            replyCellView.setOnReplyDelListener(null);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_msg_reply;
    }
}
