/*
 * Renders right-side image messages, the type MessageSender uses for the image placeholders it
 * adds, including their send state. convert shows a progress bar while the bean is in progress and
 * an error icon whose tap hands the bean to the listener. It loads the first image from a web url
 * or a local file path, opens a one-photo preview on tap, and shows the sender's avatar linking to
 * their card.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.im.listener.MessageDetailListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class RightImageDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * May be null; taps on the error icon are then ignored.
     */
    private MessageDetailListener listener;

    public RightImageDelegate(FragmentActivity activity,
            MessageDetailListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_right_image;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return MessageAdapter.TYPE_RIGHT_IMAGE == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder,
            MultiItem item,
            int position) {

        if (holder == null || item.getModel() == null) {
            return;
        }

        // Views are looked up before the model check, but nothing is changed on them when the
        // model is not a MessageDetailBean.
        ImageView ivLoadErrorTip  = holder.getView(R.id.ivLoadErrorTip);
        ProgressBar progressBar = holder.getView(R.id.progressBarRight);
        SimpleDraweeView ivRightImage = holder.getView(R.id.ivRightImage);
        SimpleDraweeView ivRightUserAvatar = holder.getView(R.id.ivRightUserAvatar);

        if (!(item.getModel() instanceof MessageDetailBean)) {
            return;
        }

        MessageDetailBean model = (MessageDetailBean) item.getModel();

        if (model == null) {
            return;
        }

        // MessageSender.markFailed sets error and clears progress; both branches are set since
        // holders are recycled.
        if (model.isError()) {
            ivLoadErrorTip.setVisibility(View.VISIBLE);
        } else {
            ivLoadErrorTip.setVisibility(View.GONE);
        }

        ivLoadErrorTip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageDetail(model);
            }
        });

        if (model.isProgress()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // Unlike the left-side delegate, any non-empty list is accepted and only the first image
        // is shown.
        if (!CollectionUtils.isEmpty(model.getImage())) {
            String imgurl = ((ImageUrlBean) model.getImage().get(0)).getImgurl();
            // anything that is not a web url is treated as a local file path
            if (imgurl.startsWith("https://") || imgurl.startsWith("http://")) {
                ivRightImage.setImageURI(imgurl);
            } else {
                ivRightImage.setImageURI("file://" + imgurl);
            }

            ivRightImage.setOnClickListener(v -> {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(imgurl);
                PhotoPreviewLauncher.previewPhotos(activity,
                        photos,
                        0);
            });
        } else {
            // Cleared so a recycled holder does not keep the previous row's picture or preview
            // action.
            ivRightImage.setImageURI((String) null);
            ivRightImage.setOnClickListener(null);
        }

        ivRightUserAvatar.setImageURI(model.getFromUserHeadImgUrl());

        ivRightUserAvatar.setOnClickListener(v -> {
            EmbaCardActivity.start(activity,
                    String.valueOf(model.getFromUserId()),
                    "");
        });

    }
}
