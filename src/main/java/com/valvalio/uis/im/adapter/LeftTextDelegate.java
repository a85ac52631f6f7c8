/*
 * Renders left-side text messages, the rows of item type TYPE_LEFT_TEXT, showing the sender's
 * avatar and the message content; tapping the avatar opens the sender's card with an empty name.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LeftTextDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    /**
     * The activity is the context used to start the card screen.
     */
    public LeftTextDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_left_text;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return MessageAdapter.TYPE_LEFT_TEXT == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder,
            MultiItem item,
            int position) {

        // A missing holder or model, or a model of another class, returns without binding, so the
        // row keeps what it showed before.
        if (holder == null || item.getModel() == null) {
            return;
        }

        if (!(item.getModel() instanceof MessageDetailBean)) {
            return;
        }

        MessageDetailBean model = (MessageDetailBean) item.getModel();
        if (model == null) {
            return;
        }

        SimpleDraweeView ivLeftUserAvatar = holder.getView(R.id.ivLeftUserAvatar);
        TextView ivLeftText = holder.getView(R.id.ivLeftText);

        ivLeftUserAvatar.setImageURI(model.getFromUserHeadImgUrl());
        ivLeftText.setText(model.getContent());

        // The listener captures this row's model, and rebinding a recycled holder replaces it with
        // the new row's listener.
        ivLeftUserAvatar.setOnClickListener(v -> {
            EmbaCardActivity.start(activity,
                    String.valueOf(model.getFromUserId()),
                    "");
        });
    }
}
