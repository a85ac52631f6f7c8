/*
 * Binds a toolkit row under a message, with delete and reply buttons that forward the message's
 * identifiers to a ToolkitCallback supplied by the owning adapter.
 */
package com.valvalio.uis.action.adapter;

import android.widget.FrameLayout;

import com.valvalio.R;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ToolkitItemDelegate implements ItemViewDelegate<MultiItem> {

    private ToolkitCallback callback;

    public ToolkitItemDelegate(ToolkitCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ReplyAdapter.TYPE_DEFAULT == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, final int position) {
        // Only MsgBean models are bound; others leave the buttons with any listeners from an
        // earlier bind.
        if (item.getModel() == null || !(item.getModel() instanceof MsgBean))
            return;
        final MsgBean msgBean = (MsgBean) item.getModel();
        if (msgBean != null) {
            FrameLayout flDelMsg = (FrameLayout) holder.getView(R.id.flDelMsg);
            FrameLayout flReplyMessage = (FrameLayout) holder.getView(R.id.flReplyMessage);

            flDelMsg.setOnClickListener(v -> {
                // A null callback turns both buttons into no-ops. Delete always sends the type
                // string "1" along with the message's bbs id.
                if (callback != null)
                    callback.deleteMessage("1", msgBean.getBbsId());
            });
            flReplyMessage.setOnClickListener(v -> {
                // position is the adapter position captured when the row was bound, so it reflects
                // the list as it was at that bind.
                if (callback != null)
                    callback.replyMessage(msgBean.getBbsId(), msgBean.getUserId(), msgBean.getRealName(), position);
            });

        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.my_action_lv_toolkit;
    }

    public interface ToolkitCallback {
        void deleteMessage(String type, String bbsId);

        void replyMessage(String bbsId, String userId, String realName, int position);
    }
}
