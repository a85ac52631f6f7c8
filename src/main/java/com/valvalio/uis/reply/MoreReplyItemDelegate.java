/*
 * Renders the "see more" row in a multi-type reply list. The adapter claims items of type 105
 * through isForViewType, inflates getItemViewLayoutId, and calls convert to fill the recycled
 * holder. In convert, the item's Integer model picks the label text and the category string. That
 * string is passed to ReplyMoreActivity together with the activity and target id fixed at
 * construction.
 */
package com.valvalio.uis.reply;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.commons.ReplyMoreActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MoreReplyItemDelegate implements ItemViewDelegate<MultiItem> {
    /**
     * Both fields are captured by every click listener that convert installs, so one delegate
     * always opens the same target.
     */
    private FragmentActivity activity;
    private String targetId;

    MoreReplyItemDelegate(FragmentActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 105 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A null or non-Integer model returns early, leaving the holder's previous text and
        // listener in place.
        if (item.getModel() == null || !(item.getModel() instanceof Integer)) return;
        int moreType = (Integer) item.getModel();
        TextView tvMsgMoreReply = holder.getView(R.id.tvMsgMoreReply);
        // Values outside 1 to 6 match no case, so a recycled row keeps whatever label and click
        // target it had before. Cases 1, 3 and 6 show the same text but open different categories.
        switch (moreType) {
            case 1:
                tvMsgMoreReply.setText("查看更多评论");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "news"));
                break;
            case 2:
                tvMsgMoreReply.setText("查看更多帮助");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "cooperation"));
                break;
            case 3:
                tvMsgMoreReply.setText("查看更多评论");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "capital"));
                break;
            case 4:
                tvMsgMoreReply.setText("查看更多回复");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "resource"));
                break;
            case 5:
                tvMsgMoreReply.setText("查看更多留言");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "expert"));
                break;
            case 6:
                tvMsgMoreReply.setText("查看更多评论");
                tvMsgMoreReply.setOnClickListener(view -> ReplyMoreActivity.start(activity, targetId, "customer"));
                break;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_msg_reply_more;
    }
}
