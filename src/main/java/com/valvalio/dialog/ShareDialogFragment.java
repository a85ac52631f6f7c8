/*
 * Shows a bottom sheet for sharing a link with a title, description, image URL and activityId,
 * which newInstance packs into the arguments and onCreate reads back. The WeChat button sends a
 * mini-program card whose thumbnail is a centered 5:4 crop of the image found in Fresco's main
 * disk cache. The moments, Sina and QQ buttons go through ShareHelper.shareToPlatform, and every
 * button dismisses the sheet. onAttach keeps the host activity, which onCreateDialog later uses to
 * inflate views and build the dialog.
 */
package com.valvalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvalio.R;
import com.valvalio.utils.ShareHelper;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 *     分享弹窗dialog
 * </p>
 */

public class ShareDialogFragment extends DialogFragment {
    private FragmentActivity activity;
    private String shareUrl;
    private String title;
    private String desc;
    private String shareImageUrl;
    private String activityId;

    /**
     * The values go into the arguments bundle so they are restored when the system recreates the
     * fragment.
     */
    public static ShareDialogFragment newInstance(String shareUrl, String shareTitle, String shareMsg,
                                                  String shareImage, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("title", shareTitle);
        bundle.putString("desc", shareMsg);
        bundle.putString("shareImageUrl", shareImage);
        bundle.putString("activityId", activityId);

        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            shareUrl = getArguments().getString("shareUrl");
            title = getArguments().getString("title");
            desc = getArguments().getString("desc");
            shareImageUrl = getArguments().getString("shareImageUrl");
            activityId = getArguments().getString("activityId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        activity = (FragmentActivity) context;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and closes neither stream.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.share_bottom_dialog, null);
        // A minimum width larger than any screen makes the content stretch across the full-width
        // window set up below.
        rootView.setMinimumWidth(10000);

        rootView.findViewById(R.id.shareWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the image straight from Fresco's main disk cache, keyed by the URL string,
                // and decodes the cached file into a bitmap.
                CacheKey cacheKey = new SimpleCacheKey(shareImageUrl);
                FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                Bitmap bitmap = BitmapFactory.decodeFile(resource.getFile().getAbsolutePath());
                int bw1 = bitmap.getWidth();
                int bw2 = bitmap.getHeight();

                // 裁剪区域宽高比为5:4，高度需保证宽度不超出原图
                if (bw2 * 5 / 4 > bw1) {
                    // The image is too tall for a 5:4 crop of its full width, so the height is cut
                    // to 4/5 of the width: 800x800 gives a height of 640 and a crop width of 800.
                    // Math.max keeps at least one pixel of height for a one-pixel-wide image.
                    bw2 = Math.max(1, bw1 * 4 / 5);
                }

                //new 出来的bitmasp就是裁剪后的图片
                Bitmap newBitmap = Bitmap.createBitmap(bitmap,		//原图来源
                        (bw1 - bw2 * 5 / 4) / 2,					//bitmap的 x坐标开始位置
                        0,											//bitmap的 y坐标开始位置
                        bw2 * 5 / 4,									//bitmap的 宽度
                        bw2,										//bitmap的 高度
                        null,
                        false);

                // Builds a mini-program card that opens the detail page for this activityId, with
                // the cropped bitmap as its thumbnail.
                UMMin umMin = new UMMin(shareUrl);
                umMin.setThumb(new UMImage(activity, newBitmap));
                umMin.setTitle(title);
                umMin.setDescription(desc);
                umMin.setPath("pages/detail/index?activityId=" + activityId);
                umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");

                // Shares to WeChat chats, and the sheet closes right after the share starts.
                new ShareAction(activity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform).setCallback(new ShareHelper.ShareListener(0)).share();
                ShareDialogFragment.this.dismiss();
            }
        });

        rootView.findViewById(R.id.shareWxCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moments, Sina and QQ use the plain link share with the original image URL.
                ShareHelper.shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, desc, shareImageUrl, 0);
                ShareDialogFragment.this.dismiss();
            }
        });

        rootView.findViewById(R.id.shareSina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareToPlatform(activity, SHARE_MEDIA.SINA, shareUrl, title, desc, shareImageUrl, 0);
                ShareDialogFragment.this.dismiss();
            }
        });

        rootView.findViewById(R.id.shareQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareToPlatform(activity, SHARE_MEDIA.QQ, shareUrl, title, desc, shareImageUrl, 0);
                ShareDialogFragment.this.dismiss();
            }
        });

        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialogFragment.this.dismiss();
            }
        });

        // Built on the host activity with the BottomDialog2 style, and closed by a touch outside
        // it.
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog2);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Window window = dialog.getWindow();
        // Bottom gravity, no decor padding and MATCH_PARENT width pin the sheet edge to edge along
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        return dialog;
    }

    public void showDialog(FragmentManager fragmentManager){
        // Adds the fragment under the tag "share".
        show(fragmentManager, "share");
    }
}
