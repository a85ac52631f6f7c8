/*
 * Loads an image URI into a SimpleDraweeView through Fresco in one of three ways. loadResizedImage
 * asks the pipeline to decode near a given size. The other two attach a controller listener that,
 * once the final image arrives, reads its pixel size and rewrites the view's layout params so the
 * view takes the image's aspect ratio. Those params are fetched when the load starts and changed
 * later in the callback, so the view must already have layout params.
 */
package com.valvalio.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco ImageLoader
 */

public class FrescoImageLoader {
    public static void loadResizedImage(SimpleDraweeView view, String uri, int width, int height) {
        // Width and height go through dp2px, so callers give dp; the pipeline then downsamples the
        // decoded bitmap toward that pixel size instead of decoding at full resolution.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(ScreenUtils.DensityHelper.dp2px(view.getContext(), width), ScreenUtils.DensityHelper.dp2px(view.getContext(), height)))
                .build();

        // Passing the old controller lets Fresco reuse it when the view is rebound, as in a
        // recycled list row. The listener is an empty base one, so this path reacts to no load
        // events.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<>())
                .setImageRequest(request)
                .build();

        view.setController(controller);
    }

    /**
     * 加载缩放图片
     *
     * @param view        ImageView
     * @param uri         资源路径
     * @param targetWidth 指定缩放宽度, 图片高度会根据宽度等比例缩放
     */
    public static void loadImageScaledWidth(SimpleDraweeView view, String uri, int targetWidth) {
        // Read once here and changed inside the listener after the image arrives.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String s, @Nullable Object o, @Nullable Animatable animatable) {
                // Only the final image resizes the view; intermediate images just log.
                resizeView(s, (ImageInfo) o, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                logIntermediate(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load is only printed; the view keeps its size.
                throwable.printStackTrace();
            }

            public void resizeView(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    // Without image info there is no size to scale from, so the layout stays as
                    // is.
                    return;
                }

                final int width = imageInfo.getWidth();
                final int height = imageInfo.getHeight();

                // targetWidth goes straight into the layout params, so here it is in pixels, not
                // dp.
                layoutParams.width = targetWidth;
                // Height follows the image ratio, computed in float then truncated: targetWidth
                // 300 with an 800x600 image gives 300*600/800 = 225.
                layoutParams.height = (int) (targetWidth * height / ((float) width));

                view.setLayoutParams(layoutParams);
            }

            public void logIntermediate(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }
        };

        // No old controller is passed, so each call builds a fresh one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(uri))
                .build();

        view.setController(controller);
    }

    public static void loadImageFit(SimpleDraweeView view, String uri, int maxWidth, int maxHeight) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String s, @Nullable Object o, @Nullable Animatable animatable) {
                resizeView(s, (ImageInfo) o, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                logIntermediate(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            public void resizeView(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }

                final int width = imageInfo.getWidth();
                final int height = imageInfo.getHeight();

                // Tall or square images are fitted to maxHeight and wide ones to maxWidth. With
                // maxWidth 300 and maxHeight 400, a 600x900 image gives 400*600/900 = 266 (integer
                // division) by 400, and a 900x600 image gives 300 by 200.
                if (height >= width) {
                    layoutParams.width = maxHeight * width / height;
                    layoutParams.height = maxHeight;
                } else {
                    layoutParams.width = maxWidth;
                    layoutParams.height = (int) (maxWidth * height / ((float) width));
                }

                view.setLayoutParams(layoutParams);
            }

            public void logIntermediate(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(uri))
                .build();

        view.setController(controller);
    }
}
