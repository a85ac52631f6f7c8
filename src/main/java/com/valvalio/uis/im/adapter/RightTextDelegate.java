/*
 * Renders right-side text messages, the rows of item type TYPE_RIGHT_TEXT, with their send state.
 * Each row shows a progress bar while the bean is in progress, an error icon on failure whose tap
 * passes the bean to the listener, the text, and an avatar that opens the sender's card.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.im.listener.MessageDetailListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RightTextDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private MessageDetailListener listener;

    public RightTextDelegate(FragmentActivity activity,
            MessageDetailListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_right_text;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return MessageAdapter.TYPE_RIGHT_TEXT == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder,
            MultiItem item,
            int position) {
        if (holder == null || item.getModel() == null) {
            return;
        }

        // The model is cast without an instanceof check, so TYPE_RIGHT_TEXT items must carry a
        // MessageDetailBean or a ClassCastException is thrown.
        MessageDetailBean model = (MessageDetailBean) item.getModel();

        if (model == null) {
            return;
        }

        ImageView ivLoadErrorTip  = holder.getView(R.id.ivLoadErrorTip);
        ProgressBar progressBar = holder.getView(R.id.progressBarRight);
        TextView tvRightText = holder.getView(R.id.tvRightText);
        SimpleDraweeView ivRightUserAvatar = holder.getView(R.id.ivRightUserAvatar);

        // Progress and error visibility are set in both branches because holders are reused across
        // rows.
        if (model.isProgress()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (model.isError()) {
            ivLoadErrorTip.setVisibility(View.VISIBLE);
        } else {
            ivLoadErrorTip.setVisibility(View.GONE);
        }

        tvRightText.setText(model.getContent());
        ivRightUserAvatar.setImageURI(model.getFromUserHeadImgUrl());

        ivRightUserAvatar.setOnClickListener(v -> {
            EmbaCardActivity.start(activity,
                    String.valueOf(model.getFromUserId()),
                    "");
        });

        // With a null listener the tap is ignored; otherwise the listener receives this row's
        // bean.
        ivLoadErrorTip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageDetail(model);
            }
        });

    }
}
