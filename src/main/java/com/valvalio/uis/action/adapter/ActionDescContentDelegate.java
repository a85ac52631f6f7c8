/*
 * Binds rows of item type 2 in a multi-type MultiItem list, where each row holds an
 * ActivityDescBean with an optional title, description and image. Each of the three parts is set
 * to GONE when its data is empty. The image is scaled to the screen width less 24 dp. When the
 * bean carries a preview image list, tapping the image opens a photo preview that starts at that
 * image.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.FrescoImageLoader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActionDescContentDelegate implements ItemViewDelegate<MultiItem> {

    /**
     * Used for the screen width and dp conversion when sizing the image, and as the host for the
     * photo preview.
     */
    private FragmentActivity activity;

    ActionDescContentDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_content_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 2 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A row whose model is not an ActivityDescBean has none of its views touched.
        if(item.getModel() != null && item.getModel() instanceof ActivityDetailsDescBean.ActivityDescBean) {
            final ActivityDetailsDescBean.ActivityDescBean model = (ActivityDetailsDescBean.ActivityDescBean) item.getModel();
            if(model != null) {
                //标题
                TextView tvContentTitle = (TextView) holder.getView(R.id.tvContentTitle);
                if(TextUtils.isEmpty(model.getTitle())) {
                    tvContentTitle.setVisibility(View.GONE);
                } else {
                    tvContentTitle.setVisibility(View.VISIBLE);
                    tvContentTitle.setText(model.getTitle());
                }

                //描述
                TextView tvContentDesc = (TextView) holder.getView(R.id.tvContentDesc);
                if(TextUtils.isEmpty(model.getActivityDesc())) {
                    tvContentDesc.setVisibility(View.GONE);
                } else {
                    tvContentDesc.setVisibility(View.VISIBLE);
                    tvContentDesc.setText(model.getActivityDesc());
                }

                SimpleDraweeView ivContentLogo = (SimpleDraweeView) holder.getView(R.id.ivContentLogo);
                // The image is shown only when the bean has an image object with a non-empty URL;
                // otherwise it is removed from the layout.
                if(model.getImageUrlBean() != null
                        && !TextUtils.isEmpty(model.getImageUrlBean().getImgurl())) {
                    ivContentLogo.setVisibility(View.VISIBLE);
                    ivContentLogo.setImageURI(model.getImageUrlBean().getImgurl());
                    Log.e("info", model.getImageUrlBean().getImgurl());
                    // The target width is the screen width minus 24 dp. For example, a 1080 px
                    // screen at density 3 gives 1080 - 72 = 1008 px.
                    FrescoImageLoader.loadImageScaledWidth(ivContentLogo, model.getImageUrlBean().getImgurl(),
                            ScreenUtils.DensityHelper.getScreenWidth(activity) -
                                    ScreenUtils.DensityHelper.dp2px(activity, 24));
                } else {
                    ivContentLogo.setVisibility(View.GONE);
                }

                //查看大图
                if(!CollectionUtils.isEmpty(model.getPreviewImgList())) {
                    // The start index is the first preview entry equal to this row's image URL. If
                    // no entry matches, the preview starts at index 0.
                    ivContentLogo.setOnClickListener(v -> {
                        int index = 0;
                        for(int i=0; i<model.getPreviewImgList().size(); i++) {
                            if(model.getPreviewImgList().get(i).equals(model.getImageUrlBean().getImgurl())) {
                                index = i;
                                break;
                            }
                        }
                        PhotoPreviewLauncher.previewPhotos(activity, model.getPreviewImgList(), index);
                    });
                }
            }
        }

    }

}
