package com.valvalio.uis.reply;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The row shown in place of the messages when an item has none (type 103). The kind given at
 * creation, 1 to 6 as in MoreReplyItemDelegate (news, cooperation, capital, resource, expert,
 * customer), chooses the wording.
 */
public class PageSizeDelegate implements ItemViewDelegate<MultiItem> {
    private FragmentActivity activity;
    private int kind;

    public PageSizeDelegate(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Takes every row of type ITEM_TYPE_LOADING; kind only changes the text shown.
        return ReplyAdapter.ITEM_TYPE_LOADING == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        TextView tvEmptyMessage = holder.getView(R.id.tvEmptyMessage);
        // kind is fixed at construction, so one delegate always shows the same wording. Only 2, 4
        // and 5 have their own text; every other kind, including 0, shows 暂无评论.
        switch (kind) {
            case 2:
                tvEmptyMessage.setText("暂无帮助");
                break;
            case 4:
                tvEmptyMessage.setText("暂无回复");
                break;
            case 5:
                tvEmptyMessage.setText("暂无留言");
                break;
            default:
                tvEmptyMessage.setText("暂无评论");
                break;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_msg_empty;
    }
}
