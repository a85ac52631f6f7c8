/*
 * Shared base for publish screens: the user picks up to nine images, they are compressed and shown
 * in a grid, and the local ones are uploaded before the subclass's submit runs. selectedPaths
 * holds the chosen paths, and displayPaths mirrors it with the add-photo tag appended while there
 * is room. A picker result goes through onActivityResult into Luban compression and then
 * mergeCompressedPaths, which rebuilds both lists. uploadImages later uploads only local files
 * into publishImages, which getImagesJson serializes; subclasses supply the grid, the empty-input
 * check and submit, and must call super.initViews.
 */
package com.valvalio.uis.publish;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.PublishImageBean;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import me.iwf.photopicker.PhotoPicker;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class CommonPublishActivity extends BaseActivity {
    /**
     * Upper bound on the selection: it is both the picker's limit and the grid size at which the
     * add-photo cell is dropped.
     */
    protected static final int MAX_IMAGE_COUNT = 9;
    /**
     * Placeholder entry in displayPaths that the grid renders as the add-photo button; it is never
     * put into selectedPaths.
     */
    protected static final String ALBUM_DEFAULT_TAG = "album_default";
    protected ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Equals selectedPaths plus ALBUM_DEFAULT_TAG at the end while fewer than MAX_IMAGE_COUNT
     * images are chosen, so a grid position below selectedPaths.size() is also that image's index
     * in selectedPaths.
     */
    protected ArrayList<String> displayPaths = new ArrayList<>();

    protected int imageSize;
    protected int screenWidth;
    protected TagAdapter<String> imageAdapter;

    //上传图片的路径集合
    protected List<PublishImageBean> publishImages = new ArrayList<>();
    /**
     * Local, non-URL paths taken from selectedPaths by uploadImages for the current upload;
     * rebuilt on each call.
     */
    protected List<String> localFilePaths = new ArrayList<>();

    //线程池
    private ExecutorService executor;
    protected ImageUploader imageUploader;

    /**
     * Grid view that initViews sizes and attaches imageAdapter to; it must return a non-null view
     * by the time initViews runs.
     */
    protected abstract SimpleFlowLayout getImageGrid();

    /**
     * Sends the post; uploadImages calls it directly when there is nothing local to upload, or
     * after the upload listener reports success.
     */
    protected abstract void submit();

    @Override
    protected void initViews() {
        executor = Executors.newCachedThreadPool();
        imageUploader = new ImageUploader();
        //屏幕宽度减去左右两边的间距后分成 4 份
        screenWidth = ScreenUtils.DensityHelper.getScreenWidth(this);
        // Example: a 1080 px screen at density 3 gives 8 dp = 24 px, so each cell is (1080 - 48) /
        // 4 = 258 px.
        imageSize = (screenWidth - ScreenUtils.DensityHelper.dp2px(this, 8.0F) * 2) / 4;

        //设置默认显示 加号 图片
        displayPaths.add(ALBUM_DEFAULT_TAG);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置四边 margin 值
        params.setMargins(ScreenUtils.DensityHelper.dp2px(this, 8.0F), ScreenUtils.DensityHelper.dp2px(this, 8.0F), ScreenUtils.DensityHelper.dp2px(this, 8.0F), ScreenUtils.DensityHelper.dp2px(this, 8.0F));
        getImageGrid().setLayoutParams(params);

        // Renders displayPaths; the close handlers below edit that list and then call
        // notifyDataChanged to redraw.
        imageAdapter = new TagAdapter<String>(displayPaths) {
            @Override
            public View getView(ViewGroup parent, int position, String path) {
                RelativeLayout imageContainer = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_image, parent, false);
                imageContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(imageSize, imageSize));

                SimpleDraweeView draweeView = (SimpleDraweeView) imageContainer.findViewById(R.id.ivPublishImage);
                ImageView ivClose = imageContainer.findViewById(R.id.ivClose);
                //默认展示添加新的相册按钮
                if (ALBUM_DEFAULT_TAG.equals(path)) {
                    draweeView.setImageURI(Uri.parse("res://com.valvalio/" + R.drawable.ic_publish_add_photo));
                    ivClose.setVisibility(View.GONE);
                } else {
                    //如果是网络路径, 直接显示
                    if (path.startsWith("https://") || path.startsWith("http://")) {
                        draweeView.setImageURI(path);
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        draweeView.setImageURI("file://" + path);
                        ivClose.setVisibility(View.VISIBLE);
                    }
                }
                imageContainer.setOnClickListener(v -> {
                    if (ALBUM_DEFAULT_TAG.equals(path)) {
                        openImagePicker();
                    } else {
                        // Preview gets selectedPaths with the grid position; the two line up
                        // because the add-photo tag, when present, is always the last entry.
                        PhotoPreviewLauncher.previewPhotos(CommonPublishActivity.this, selectedPaths, position);
                    }
                });

                RxView.clicks(ivClose).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(o -> {
                    //从显示列表中移除
                    displayPaths.remove(path);
                    //从已选列表中移除
                    selectedPaths.remove(path);
                    // Restores the add-photo cell once a removal leaves room: with nine images and
                    // no tag, removing one leaves eight images plus the tag.
                    if (displayPaths.size() < MAX_IMAGE_COUNT && !displayPaths.contains(ALBUM_DEFAULT_TAG)) {
                        displayPaths.add(ALBUM_DEFAULT_TAG);
                    }
                    imageAdapter.notifyDataChanged();
                    onImagesChanged();
                });
                return imageContainer;
            }
        };

        getImageGrid().setAdapter(imageAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when something has been entered and the subclass allows
        // discarding; returning true stops the default handling so the dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isInputEmpty() && isDiscardAllowed()) {
            showDiscardDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showDiscardDialog() {
        // Bottom sheet with a single red discard action; tapping elsewhere on its content or on
        // the cancel button only dismisses it.
        QMUIBottomSheet builder = new QMUIBottomSheet(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.actionsheet_layout, null);
        contentView.setOnClickListener(v -> builder.dismiss());
        //内容列表
        DynamicLinearLayout container = contentView.findViewById(R.id.contentPanel);
        contentView.findViewById(R.id.cancle_button).setOnClickListener(v -> builder.dismiss());
        String[] items = {
                "放弃发布"
        };
        TagAdapter<String> adapter = new TagAdapter<String>(Arrays.<String>asList(items)) {
            @Override
            public View getView(ViewGroup parent, int position, String o) {
                TextView item = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.actionsheet_default_item, parent, false);
                item.setTextColor(Color.parseColor("#F14400"));
                item.setTextSize(16F);
                item.setText(o);
                // Choosing the action finishes the activity at once, dropping any unsent input.
                item.setOnClickListener(v -> {
                    finish();
                });

                return item;
            }
        };
        container.setAdapter(adapter);
        builder.setContentView(contentView);
        builder.show();
    }

    /**
     * Subclasses return false to let back leave without the discard prompt.
     */
    public boolean isDiscardAllowed() {
        return true;
    }

    // 打开图片选择器, 最多选择 MAX_IMAGE_COUNT 张, 并带上已选中的图片
    protected void openImagePicker() {
        PhotoPicker.builder()
                .setPhotoCount(MAX_IMAGE_COUNT)
                .setShowCamera(true)
                .setShowGif(true)
                .setSelected(selectedPaths)
                .setPreviewEnabled(true)
                .start(this, 233);
    }

    /**
     * True when the user has entered nothing; onKeyDown uses it to decide whether to prompt.
     */
    public abstract boolean isInputEmpty();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233 is the request code that openImagePicker starts the picker with;
        // PublishCapitalActivity uses 1 for its own picker and calls super first.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                final ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (!CollectionUtils.isEmpty(selected)) {
                    final List<String> compressedPaths = new ArrayList<>();
                    showProgressMessage("正在处理图片...");
                    Luban.with(this)
                            .load(selected)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    compressedPaths.add(file.getAbsolutePath());
                                    // Merging waits until one compressed file has arrived per
                                    // selected image; picking three images merges after the third
                                    // onSuccess.
                                    if (compressedPaths.size() >= selected.size()) {
                                        hideLoading2();
                                        mergeCompressedPaths(compressedPaths);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression error only hides the progress message;
                                    // selectedPaths and the grid stay as they were for that
                                    // result.
                                    hideLoading2();
                                }

                                @Override
                                public void onStart() {

                                }
                            }).launch();
                }

            }
        }
    }

    /**
     * Rebuilds selectedPaths as the previous network URLs followed by the compressed local paths,
     * then rebuilds displayPaths from it and refreshes the grid. Local paths from the previous
     * selection are not kept; the new compressed list replaces them.
     */
    private void mergeCompressedPaths(List<String> compressedPaths) {
        //取之前的网络图片路径URL
        List<String> previousUrls = new ArrayList<>();
        for (String displayPath : selectedPaths) {
            if (displayPath.startsWith("http://") || displayPath.startsWith("https://")) {
                previousUrls.add(displayPath);
            }
        }

        //重新设置选中的路径, 用新路径替换老的, 并更新视图
        selectedPaths.clear();
        //把 http 路径放到最前面
        if (!CollectionUtils.isEmpty(previousUrls)) {
            selectedPaths.addAll(previousUrls);
        }

        //移除不是本地壓縮的圖片路徑
        List<String> removeList = new ArrayList<>();
        // Keeps compressed paths that are non-empty and do not start with "/http:"; removeList
        // collects the paths that are added below.
        for (String path : compressedPaths) {
            if (!TextUtils.isEmpty(path) && !path.startsWith("/http:")) {
                removeList.add(path);
            }
        }

        //将压缩后的路径加入 selectedPaths
        selectedPaths.addAll(removeList);
        displayPaths.clear();
        onImagesChanged();
        displayPaths.addAll(selectedPaths);
        // At nine chosen images no add-photo cell is appended, so the grid holds only images.
        if (displayPaths.size() < MAX_IMAGE_COUNT) {
            displayPaths.add(ALBUM_DEFAULT_TAG);
        }
        imageAdapter.notifyDataChanged();
    }

    protected void onImagesChanged() {

    }

    /**
     * Serializes publishImages with fastjson; subclasses read it in submit after uploadImages has
     * filled the list.
     */
    protected String getImagesJson() {
        return com.alibaba.fastjson.JSON.toJSONString(publishImages);
    }

    /**
     * 上传图片至服务器
     */
    protected void uploadImages() {
        // Nothing chosen means there is nothing to upload, so the post is sent straight away.
        if (CollectionUtils.isEmpty(selectedPaths)) {
            submit();
        } else {
            publishImages.clear();
            imageUploader.uploadedCount = 0;
            localFilePaths.clear();
            for (String path : selectedPaths) {
                if (!path.startsWith("http://") && !path.startsWith("https://")) {
                    localFilePaths.add(path);
                }
            }

            // When every chosen image is already a URL, no upload is needed and submit runs at
            // once.
            if (CollectionUtils.isEmpty(localFilePaths)) {
                submit();
            } else {
                List<File> localFiles = new ArrayList<>();
                for (String path : localFilePaths) {
                    localFiles.add(new File(path));
                }
                // Starts uploading the local files, with publishImages passed as the list the
                // uploader fills.
                imageUploader.uploadImages(localFiles, publishImages);
                imageUploader.setListener(new ImageUploader.UploadListener() {
                    @Override
                    public void onUploaded(String fileUrl) {
                        // Success stops the thread pool and moves on to submit; the loading
                        // indicator stays up until the subclass's request finishes.
                        executor.shutdown();
                        submit();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading2();
                        ToastUtils.show("上传图片失败");
                    }
                });

            }
        }
    }
}
