/*
 * Renders left-side image messages, the rows of item type TYPE_LEFT_IMAGE in MessageAdapter.
 * convert shows the sender's avatar, which opens their card, and the message picture, which opens
 * a one-photo preview when tapped. A message without exactly one image gets an empty picture with
 * no click action.
 */
package com.valvalio.uis.im.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class LeftImageDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public LeftImageDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.message_left_image;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return (MessageAdapter.TYPE_LEFT_IMAGE == item.getItemType());
    }

    @Override
    public void convert(ViewHolder holder,
            MultiItem item,
            int position) {

        if (holder == null || item.getModel() == null) {
            return;
        }

        // Rows with no holder or model, or with a model that is not a MessageDetailBean, are left
        // as previously bound.
        if (!(item.getModel() instanceof MessageDetailBean)) {
            return;
        }

        MessageDetailBean model = (MessageDetailBean) item.getModel();

        if (model == null) {
            return;
        }

        SimpleDraweeView ivLeftUserAvatar = holder.getView(R.id.ivLeftUserAvatar);
        SimpleDraweeView ivLeftImage = holder.getView(R.id.ivLeftImage);

        ivLeftUserAvatar.setImageURI(model.getFromUserHeadImgUrl());
        ivLeftUserAvatar.setOnClickListener(v -> {
            EmbaCardActivity.start(activity,
                    String.valueOf(model.getFromUserId()),
                    "");
        });

        // Exactly one image is required; zero entries, or two or more, fall to the else branch.
        if (!CollectionUtils.isEmpty(model.getImage()) && model.getImage().size
                () == 1) {
            // Image list entries are cast to ImageUrlBean, so they must be of that type.
            String imgurl = ((ImageUrlBean) model.getImage().get(0)).getImgurl();
            ivLeftImage.setImageURI(imgurl);
            ivLeftImage.setOnClickListener(v -> {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(imgurl);
                PhotoPreviewLauncher.previewPhotos(activity,
                        photos,
                        0);
            });
        } else {
            // Clearing both is needed because a recycled holder would otherwise keep the previous
            // row's picture and preview action.
            ivLeftImage.setImageURI((String) null);
            ivLeftImage.setOnClickListener(null);
        }

    }
}
