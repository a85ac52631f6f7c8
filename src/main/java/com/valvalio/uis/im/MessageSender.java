/*
 * Sends chat messages and keeps the caller's message list in step with each send's outcome. Sends
 * that load user info first append a right-side placeholder bean with a fresh uuid, refresh and
 * scroll the list, then upload; images are compressed with Luban beforehand and uploaded through
 * ImageUploader, whose returned path is then sent. The caller's messageDetails list and adapter
 * are shared state, and the uuid ties each placeholder to its outcome: either one server bean is
 * copied into it or it is marked failed.
 */
package com.valvalio.uis.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.valvalio.api.UserRequest;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.im.adapter.MessageAdapter;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ImageUploader;
import com.valvalio.utils.UserInfoSync;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MessageSender {

    /**
     * The instance is built once, when SenderHolder is first loaded by the first call.
     */
    public static MessageSender getInstance() {
        return SenderHolder.INSTANCE;
    }

    /**
     * Adds no placeholder itself; the caller's list must already hold a bean with this uuid, or
     * the outcome only refreshes the adapter.
     */
    public void sendText(List<MultiItem> messageDetails,
            MessageAdapter adapter,
            String toUserId,
            String content,
            String uuid) {
        upload(toUserId,
                content,
                null,
                messageDetails,
                adapter,
                uuid);
    }

    public void sendTextWithUserInfo(RecyclerView recyclerView,
            List<MultiItem> messageDetails,
            MessageAdapter adapter,
            String toUserId,
            String content) {
        // The placeholder is appended only after the user info arrives, so nothing appears if that
        // load never calls onNext.
        UserInfoSync.loadUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUserInfo((UserInformationBean) o);
            }

            public void handleUserInfo(UserInformationBean userInformationBean) {
                // The profile's user id goes through Integer.parseInt, so it must be a decimal
                // string or this callback throws NumberFormatException.
                MessageDetailBean bean = MessageDetailBean
                        .newSendTextBean(Integer.parseInt(userInformationBean
                                .getUserId()),
                        userInformationBean.getHeadImgUrl(),
                        content);
                messageDetails.add(new
                        MultiItem(MessageAdapter.TYPE_RIGHT_TEXT,
                        bean));
                adapter.notifyDataSetChanged();
                // Scrolls to the new last row; with 5 items the position is 4.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                // The uuid generated inside the new bean is what later matches the server reply to
                // this row.
                upload(toUserId,
                        content,
                        null,
                        messageDetails,
                        adapter,
                        bean.getUuid());
            }
        });
    }

    /**
     * Uploads the file at filePath as it is, with no compression, then sends the uploaded path; as
     * with sendText, the caller must already list a bean with this uuid.
     */
    public void sendFile(String toUserId,
            String filePath,
            List<MultiItem> messageDetails,
            MessageAdapter adapter,
            String uuid) {
        compressAndSend(toUserId,
                new File(filePath),
                messageDetails,
                adapter,
                uuid);
    }

    public void sendImage(RecyclerView recyclerView,
            Context context,
            String toUserId,
            String filePath,
            List<MultiItem> messageDetails,
            MessageAdapter adapter) {
        // Parameter order changes here: filePath comes before toUserId in compressAndSendImage.
        compressAndSendImage(recyclerView,
                context,
                filePath,
                toUserId,
                messageDetails,
                adapter);
    }

    private void compressAndSendImage(RecyclerView recyclerView,
            Context context,
            String filePath,
            String toUserId,
            List<MultiItem> messageDetails,
            MessageAdapter adapter) {
        // A null or empty path does nothing: no compression, no placeholder, no request.
        if (!TextUtils.isEmpty(filePath)) {
            Luban.with(context)
                    .load(filePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            UserInfoSync.loadUserInfo(new EmbaSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleUserInfo((UserInformationBean) o);
                                }

                                public void handleUserInfo(UserInformationBean userInformationBean) {
                                    MessageDetailBean bean = MessageDetailBean
                                            .newSendImageBean(Integer
                                            .parseInt(userInformationBean
                                            .getUserId()),
                                            userInformationBean
                                                    .getHeadImgUrl(),
                                            file.getAbsolutePath());
                                    messageDetails.add(new
                                            MultiItem(MessageAdapter
                                            .TYPE_RIGHT_IMAGE, bean));
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(adapter
                                            .getItemCount() - 1);
                                    compressAndSend(toUserId,
                                            file,
                                            messageDetails,
                                            adapter,
                                            bean.getUuid());
                                }
                            });
                        }

                        // A compression error adds no row and sends nothing.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onStart() {

                        }
                    })
                    .launch();
        }
    }

    /**
     * Uploads the file, then sends the returned remote path as an image message under the same
     * uuid; onComplete marks that uuid's row failed.
     */
    private void compressAndSend(String toUserId,
            File compressedFile,
            List<MultiItem> messageDetails,
            MessageAdapter adapter,
            String uuid) {
        ImageUploader.uploadImage(compressedFile,
                new ImageUploader.UploadListener() {
                    @Override
                    public void onUploaded(String filePath) {
                        upload(toUserId,
                                null,
                                filePath,
                                messageDetails,
                                adapter,
                                uuid);
                    }

                    @Override
                    public void onComplete() {
                        markFailed(messageDetails,
                                uuid,
                                adapter);
                    }
                });
    }

    /**
     * In the shown calls exactly one of content and filePath is non-null: text sends pass content,
     * image sends pass the uploaded path.
     */
    private void upload(String toUserId,
            String content,
            String filePath,
            List<MultiItem> messageDetails,
            MessageAdapter adapter,
            String uuid) {
        UserRequest.INSTANCE.setMessage(toUserId,
                content,
                filePath,
                uuid,
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Object given to onNext is cast, so setMessage must deliver a List of
                        // MessageDetailBean.
                        handleSendResult((List<MessageDetailBean>) o);
                    }

                    @Override
                    public void requestFinish() {
                        // Whenever requestFinish fires, the row for this uuid gets its progress
                        // cleared and its error flag set.
                        markFailed(messageDetails,
                                uuid,
                                adapter);
                    }

                    public void handleSendResult(List<MessageDetailBean> result) {
                        // Only a reply of exactly one bean counts as sent; a null or empty list,
                        // or two or more beans, marks the row failed.
                        if (!CollectionUtils.isEmpty(result) && result.size
                                
                                
                                () == 1) {
                            replaceMessage(result,
                                    messageDetails,
                                    adapter);
                        } else {
                            markFailed(messageDetails,
                                    uuid,
                                    adapter);
                        }
                    }
                });
    }

    private void replaceMessage(List<MessageDetailBean> result,
            List<MultiItem> messageDetails,
            MessageAdapter adapter) {

        // Matching uses the server bean's uuid, not the one passed to upload.
        MessageDetailBean target = result.get(0);

        // swap the local placeholder with the server's copy, matched by uuid
        for (MultiItem multiItem : messageDetails) {
            // Tip rows and any other model types are skipped.
            if (!(multiItem.getModel() instanceof MessageDetailBean)) {
                continue;
            }
            MessageDetailBean messageDetailBean = (MessageDetailBean)
                    multiItem.getModel();
            // Every MessageDetailBean in the list needs a non-null uuid, since equals is called on
            // the list's value here; only the first match is updated.
            if (messageDetailBean.getUuid().equals(target.getUuid())) {
                // The existing bean object stays in its MultiItem, so the row keeps its item type
                // and position; replace receives the local bean first and the server bean second.
                MessageDetailBean.replace(messageDetailBean, target);
                break;
            }
        }

        // Notifies even when no row matched.
        adapter.notifyDataSetChanged();
    }

    /**
     * Flags the first bean whose uuid equals the given one, which must not be null; the right-side
     * delegates then hide its progress bar and show the error icon.
     */
    private void markFailed(List<MultiItem> messageDetails,
            String uuid,
            MessageAdapter adapter) {
        for (MultiItem multiItem : messageDetails) {
            if (!(multiItem.getModel() instanceof MessageDetailBean)) {
                continue;
            }
            MessageDetailBean messageDetailBean = (MessageDetailBean)
                    multiItem.getModel();
            if (uuid.equals(messageDetailBean.getUuid())) {
                messageDetailBean.setProgress(false);
                messageDetailBean.setError(true);
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Holder class whose static field is initialized on first access, giving one shared
     * MessageSender.
     */
    private static class SenderHolder {
        private static final MessageSender INSTANCE = new MessageSender();
    }
}
