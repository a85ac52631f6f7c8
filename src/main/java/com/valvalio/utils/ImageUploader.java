/*
 * Uploads images through AppApi and turns each server response into storage keys. The two static
 * methods send one file and hand its key, alone or with the file, to a per-call listener. The
 * instance method sends a list, appends one PublishImageBean per returned key to the caller's list
 * and then notifies the listener set by setListener. In every path the listener's onComplete is
 * driven by the subscriber's requestFinish hook.
 */
package com.valvalio.utils;

import com.valvalio.api.AppApi;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.PublishImageBean;
import com.valvalio.http.EmbaSubscriber;

import java.io.File;
import java.util.List;

/**
 * 图片上传
 */

public class ImageUploader {
    /**
     * Read only by uploadImages, so it must be set before that response arrives.
     */
    private UploadListener listener;

    public interface UploadListener {
        /**
         * 上传成功
         */
        void onUploaded(String key);

        /**
         * 所有上传任务完成
         */
        void onComplete();
    }

    public interface FileUploadListener {
        /**
         * 上传成功
         */
        void onUploaded(File file, String key);

        /**
         * 所有上传任务完成
         */
        void onComplete();
    }

    public static void uploadImage(final File imageFile, final UploadListener listener) {
        AppApi.uploadImage(imageFile, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The cast expects the single-image call to deliver an ImageUrlBean.
                handleResult((ImageUrlBean) o);
            }

            @Override
            public void requestFinish() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            public void handleResult(ImageUrlBean bean) {
                // With a null listener the response is dropped.
                if (listener != null) {
                    listener.onUploaded(bean.getKey());
                }
            }
        });
    }

    public static void uploadImageWithFile(final File imageFile, final FileUploadListener listener) {
        AppApi.uploadImage(imageFile, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((ImageUrlBean) o);
            }

            @Override
            public void requestFinish() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            public void handleResult(ImageUrlBean bean) {
                if (listener != null) {
                    listener.onUploaded(imageFile, bean.getKey());
                }
            }
        });
    }

    public void uploadImages(final List<File> files, final List<PublishImageBean> images) {
        AppApi.uploadImages(files, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Expects a list with one ImageUrlBean per uploaded file.
                handleResults((List<ImageUrlBean>) o);
            }

            @Override
            public void requestFinish() {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            public void handleResults(List<ImageUrlBean> list) {
                for (ImageUrlBean bean : list) {
                    // Appended in response order after whatever the caller's list already holds.
                    images.add(new PublishImageBean(bean.getKey()));
                }

                if (listener != null) {
                    // Called once for the whole batch with a null key; the keys themselves are in
                    // images.
                    listener.onUploaded(null);
                }
            }
        });
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public int uploadedCount = 0;
}
