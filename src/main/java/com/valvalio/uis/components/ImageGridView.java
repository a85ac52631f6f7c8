/*
 * Shows a post's images in one of three layouts chosen by how many there are: one image as a
 * single wide picture, exactly four as a 2-column grid, and any other count as a 3-column grid
 * limited to the first nine. setImages computes item size and grid margins from the screen width
 * on every call. It then wires a tap on any image to a photo preview of the shown images'
 * getImglimurl URLs, opened at the tapped position. An empty list hides both views.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.FrescoImageLoader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示空间
 *
 */
public class ImageGridView extends RelativeLayout {
    /**
     * Used only when there is exactly one image.
     */
    @BindView(R.id.ivSingletonImage)
    SimpleDraweeView ivSingletonImage;
    /**
     * Grid for every count except one; its layout params and column count are replaced on each
     * setImages call.
     */
    @BindView(R.id.ivMultiImage)
    RecyclerView ivMultiImage;
    /**
     * Margins for the 3-column grid.
     */
    private LinearLayout.LayoutParams multiRowParams;
    /**
     * Margins for the four-image grid, with a wide right margin that narrows it to two columns.
     */
    private LinearLayout.LayoutParams gridParams;
    /**
     * Size and margins applied to every grid item; recomputed on each setImages call.
     */
    private MarginLayoutParams itemParams;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the layout's views children of this view before they are bound.
        View v = inflater.inflate(R.layout.recom_image_grid, this, true);
        ButterKnife.bind(this, v);
    }

    /**
     * act supplies the screen metrics and hosts the preview.
     */
    public void setImages(FragmentActivity act, final List<ImageUrlBean> images) {
        if (!CollectionUtils.isEmpty(images)) {
            // Three square items fill the screen width minus both side margins and the 1.5dp
            // margins on each side of three items (6 × 1.5 = 9dp). For example, on a 1080px screen
            // where the dp2px values are 32, 32 and 27, itemSize is (1080 − 32 − 32 − 27) / 3 =
            // 329 with integer division.
            int itemSize = (DensityHelper.getScreenWidth(act) - DensityHelper.dp2px(act, 10.5f) - DensityHelper.dp2px(act, 10.5f) - DensityHelper.dp2px(act, 9f)) / 3;
            itemParams = new MarginLayoutParams(itemSize, itemSize);
            int itemOffset = DensityHelper.dp2px(act, 1.5f);
            itemParams.setMargins(itemOffset, itemOffset, itemOffset, itemOffset);
            int marginLeft = DensityHelper.dp2px(act, 10.5f);
            int marginRight = DensityHelper.dp2px(act, 10);
            multiRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            multiRowParams.setMargins(marginLeft, 0, marginRight, 0);
            // The right margin gets an extra third of the usable width, so the four-image grid
            // spans only about two item columns. For example, 1080px wide with margins of 32 and
            // 30 gives 30 + (1080 − 32 − 30) / 3 = 30 + 339 = 369.
            int quadsRightMargin = marginRight + (DensityHelper.getScreenWidth(act) - marginLeft - marginRight) / 3;
            gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridParams.setMargins(marginLeft, 0, quadsRightMargin, 0);
            if (images.size() == 1) {
                ivSingletonImage.setVisibility(VISIBLE);
                ivMultiImage.setVisibility(GONE);
                // getImglimurl is set first, then loadImageFit loads getImgurl sized to the screen
                // width minus 21dp and 165dp high.
                ivSingletonImage.setImageURI(images.get(0).getImglimurl());
                FrescoImageLoader.loadImageFit(ivSingletonImage,images.get(0).getImgurl(),DensityHelper.getScreenWidth(act) - DensityHelper.dp2px(act, 21),DensityHelper.dp2px(act, 165));
                //图片点击操作
                ivSingletonImage.setOnClickListener(v -> {
                    // The preview holds only this image's getImglimurl, at index 0.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(images.get(0).getImglimurl());
                    PhotoPreviewLauncher.previewPhotos(act, urls, 0);
                });
            } else if (images.size() == 4) {
                ivSingletonImage.setVisibility(GONE);
                ivMultiImage.setVisibility(VISIBLE);
                ivMultiImage.setLayoutParams(gridParams);
                // Two columns with four items give a 2×2 grid.
                ivMultiImage.setLayoutManager(new GridLayoutManager(act, 2));
                CommonAdapter<ImageUrlBean> adapter = new CommonAdapter<ImageUrlBean>(act, R.layout.action_meeting_image_item, images) {
                    @Override
                    protected void convert(ViewHolder viewHolder, ImageUrlBean resultData, int position) {
                        // The item layout's root must be a SimpleDraweeView, or this cast fails.
                        SimpleDraweeView ivImgItem = (SimpleDraweeView) viewHolder.getConvertView();
                        ivImgItem.setImageURI(resultData.getImgviewurl());
                        ivImgItem.setLayoutParams(itemParams);
                        ivImgItem.setOnClickListener(v -> {
                            // The preview list is rebuilt from all four images on each tap, so
                            // position indexes it directly.
                            ArrayList<String> urls = new ArrayList<>();
                            for (ImageUrlBean imageBean : images) {
                                urls.add(imageBean.getImglimurl());
                            }
                            PhotoPreviewLauncher.previewPhotos(act, urls, position);
                        });
                    }
                };
                ivMultiImage.setAdapter(adapter);
            } else {
                ivSingletonImage.setVisibility(GONE);
                ivMultiImage.setVisibility(VISIBLE);
                ivMultiImage.setLayoutParams(multiRowParams);
                List<ImageUrlBean> limitedImgs = new ArrayList<>();
                // Counts above nine show only the first nine. Counts 0, 1 and 4 never reach here,
                // so this branch covers two, three and five or more.
                if (images.size() > 9) {
                    limitedImgs.addAll(images.subList(0, 9));
                } else {
                    limitedImgs.addAll(images);
                }
                ivMultiImage.setLayoutManager(new GridLayoutManager(act, 3));
                CommonAdapter<ImageUrlBean> adapter = new CommonAdapter<ImageUrlBean>(act, R.layout.action_meeting_image_item, limitedImgs) {
                    @Override
                    protected void convert(ViewHolder viewHolder, ImageUrlBean resultData, int position) {
                        SimpleDraweeView ivImgItem = (SimpleDraweeView) viewHolder.getConvertView();
                        ivImgItem.setImageURI(resultData.getImgviewurl());
                        ivImgItem.setLayoutParams(itemParams);
                        ivImgItem.setOnClickListener(v -> {
                            ArrayList<String> urls = new ArrayList<>();
                            // Built from limitedImgs rather than images, so position matches the
                            // shown item and the preview holds at most nine URLs.
                            for (ImageUrlBean imageBean : limitedImgs) {
                                urls.add(imageBean.getImglimurl());
                            }
                            PhotoPreviewLauncher.previewPhotos(act, urls, position);
                        });
                    }
                };
                ivMultiImage.setAdapter(adapter);
            }
        }else{
            // Empty input hides both views, so images from an earlier call are no longer shown.
            ivMultiImage.setVisibility(GONE);
            ivSingletonImage.setVisibility(GONE);
        }
    }
}
