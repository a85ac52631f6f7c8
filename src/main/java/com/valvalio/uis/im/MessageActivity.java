/*
 * Shows and sends a one-to-one conversation. Messages come from UserRequest.getMessageDetail in
 * three ways: an initial load, periodic loads after lastMessageId, and older pages before
 * firstMessageId when the list reaches its top. All three are merged into the shared messages list
 * that MessageAdapter displays, with time tip items between far-apart messages. Text, picked
 * images and camera photos go out through MessageSender, which is handed the same list and
 * adapter. The flags initialLoaded, loadingMore, hasMore and resumed decide which loads may start
 * and whether the next one is scheduled.
 */
package com.valvalio.uis.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MessageDetailBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.im.adapter.MessageAdapter;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.SimpleTextWatcher;
import com.valvalio.weight.TitleLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

/**
 * Chat screen with one user, refreshed by polling: each load, success or failure, schedules the
 * next one 10 seconds later while the screen is resumed.
 */
public class MessageActivity extends BaseActivity {
    private static final String EXTRA_USER_NAME = "userName";
    private static final String EXTRA_USER_ID = "userId";
    /**
     * Backing list of MessageAdapter; holds message items and time tip items (item type 1) in
     * display order.
     */
    private List<MultiItem> messages = new ArrayList<>();

    private MessageAdapter messageAdapter;
    private String userName, userId;//发送对象id
    /**
     * Id of the newest message shown, -1 until a load returns messages; periodic loads start after
     * it.
     */
    private int lastMessageId = -1;
    /**
     * Id of the oldest message shown, -1 until set; older pages are requested before it.
     */
    private int firstMessageId = -1;

    /**
     * Set once the first load finishes, whether it succeeds or fails; it enables paging and lets
     * onResume load at once.
     */
    private boolean initialLoaded = false;
    /**
     * Cleared when the latest page or an older page returns fewer than 20 messages, which stops
     * further paging.
     */
    private boolean hasMore = true;
    /**
     * True while an older page is in flight; it blocks duplicate paging and makes a periodic load
     * discard its result.
     */
    private boolean loadingMore = false;
    private MessageHandler messageHandler;
    private boolean resumed = false;

    private static final int REQUEST_CAPTURE_IMAGE = 0x102;
    private File imageFile;
    @BindView(R.id.rootView)
    KPSwitchRootLinearLayout rootView;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_title_layout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.panelRoot)
    KPSwitchPanelLinearLayout panelRoot;
    @BindView(R.id.ivChoiceImage)
    ImageView ivChoiceImage;
    @BindView(R.id.ivTakePhoto)
    ImageView ivTakePhoto;
    @BindView(R.id.etSendMessage)
    EditText etSendMessage;
    @BindView(R.id.ivSwitchImage)
    ImageView ivSwitchImage;
    @BindView(R.id.tvSendLabel)
    TextView tvSendLabel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void handleIntent() {
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(null);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        tvTitleLayout.setTitle(userName);

        // The adapter invokes this with a bean. A type 1 bean is sent as text, and any other type
        // is sent as a file from its first image URL; both reuse the bean's uuid.
        messageAdapter = new MessageAdapter(this, messages, bean -> {
            if (1 == bean.getMessageType()) {//文字
                MessageSender.getInstance().sendText(messages, messageAdapter, userId, bean.getContent(), bean.getUuid());
            } else {//图片
                //此处只取第一张
                MessageSender.getInstance().sendFile(userId, bean.getImage().get(0).getImgurl(), messages, messageAdapter, bean.getUuid());
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(messageAdapter);
        //键盘显示隐藏 滚动最底部显示条目
        KeyboardUtil.attach(this, panelRoot, visible -> recycleView.scrollToPosition(messageAdapter.getItemCount() - 1));
        //选择图片按钮
        KPSwitchConflictUtil.attach(panelRoot, ivSwitchImage, etSendMessage, (visible) -> {
            if (visible) {
                etSendMessage.clearFocus();
            } else {
                etSendMessage.requestFocus();
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Lifting a finger on the list closes the panel and keyboard; returning false leaves
        // scrolling to the RecyclerView.
        recycleView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
            return false;
        });
        etSendMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text shows the send label; otherwise the image switch shows
                // instead.
                if (s.toString().trim().length() > 0) {
                    tvSendLabel.setVisibility(View.VISIBLE);
                    ivSwitchImage.setVisibility(View.GONE);
                } else {
                    tvSendLabel.setVisibility(View.GONE);
                    ivSwitchImage.setVisibility(View.VISIBLE);
                }
            }
        });
        tvSendLabel.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(this, etSendMessage);
            MessageSender.getInstance().sendTextWithUserInfo(recycleView, messages, messageAdapter, userId, etSendMessage.getText().toString());
            etSendMessage.getText().clear();
        });
        ivChoiceImage.setOnClickListener(v -> {
            //选择图片
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(false)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this, 233);
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        });
        ivTakePhoto.setOnClickListener(v -> {
            checkCameraPermissionAndCapture();
        });

        // Initial load, with both ids at -1 because nothing is shown yet; its callbacks start the
        // polling cycle.
        loadMessages(-1, -1);

        messageHandler = new MessageHandler();

        //recyclerView滑动到顶部，加载更多消息
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the top. loadingMore is set before the
                // request, so further scroll events do not start a second page while one is in
                // flight.
                if (!recyclerView.canScrollVertically(-1) && hasMore && !loadingMore && initialLoaded) {
                    loadingMore = true;
                    loadOlderMessages();
                }
            }
        });
    }

    /**
     * 检测相机权限
     */
    private void checkCameraPermissionAndCapture() {
        // The camera starts only if both permissions are granted; a denial does nothing.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                startCamera(this);
            }
        });
    }

    /**
     * 启动camera
     *
     * @param activity 来自哪个Activity
     */
    public void startCamera(Activity activity) {
        // Before API 24 the photo goes to the public Pictures directory as a file Uri. From API 24
        // it goes to files/images inside app storage, shared through the FileProvider authority
        // with read permission granted.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage no output Uri is set and imageFile keeps its previous
        // value, while the camera is still launched.
        if (isSdCardMounted()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
            // The file name is the current local time in that pattern with .jpg appended.
            String filePathName = timeStampFormat.format(new Date());
            File currentPathToCapture = new File(currentapiVersion < 24
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                    : getFilesDir() + "/images", filePathName + ".jpg");
            imageFile = currentPathToCapture;
            currentPathToCapture.getParentFile().mkdirs();

            Uri uri;
            if (currentapiVersion < 24) {
                uri = Uri.fromFile(currentPathToCapture);
            } else {
                uri = FileProvider.getUriForFile(this, "com.valvalio.images.file_provider", currentPathToCapture);
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            imageCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(imageCaptureIntent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * 判断sd卡是否被挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 233://图片
                    if (null != data) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                        if (photos != null && photos.size() == 1) {
                            MessageSender.getInstance().sendImage(recycleView, this, userId, photos.get(0), messages, messageAdapter);
                        }
                    }
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    if (null != imageFile) {
                        String path = imageFile.getAbsolutePath();
                        MessageSender.getInstance().sendImage(recycleView, this, userId, path, messages, messageAdapter);
                        //通知媒体服务，通知系统有新图片加入
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imageFile));
                        sendBroadcast(intent);
                        KeyboardUtils.hideKeyboard(this);
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the page before firstMessageId, passing lastId as -1. It is called only from the
     * scroll listener, which has already set loadingMore.
     */
    private void loadOlderMessages() {
        UserRequest.INSTANCE.getMessageDetail(-1, firstMessageId, userId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onMessagesLoaded((List<MessageDetailBean>) o);
            }

            @Override
            public void onError(Throwable t) {
                // Releases the paging lock and keeps polling going even when the page fails.
                loadingMore = false;
                scheduleNextLoad();
            }

            // A full page is 20 messages, so 19 or fewer means the oldest message has been
            // reached; a null response leaves hasMore true. Rescheduling here also covers a
            // periodic load dropped while this page was in flight.
            public void onMessagesLoaded(List<MessageDetailBean> response) {
                if (null != response && response.size() < 20) {
                    hasMore = false;
                }
                loadingMore = false;

                if (!CollectionUtils.isEmpty(response)) {
                    prependMessages(response);
                }

                if (!CollectionUtils.isEmpty(response)) {
                    // Only the first id is taken from this older page, so the next poll still
                    // starts after the newest message shown.
                    firstMessageId = response.get(0).getId();
                    // Fills lastMessageId only when no earlier load set it, using this page's last
                    // id.
                    if (lastMessageId == -1) {
                        lastMessageId = response.get(response.size() - 1).getId();
                    }
                }

                scheduleNextLoad();
            }
        });
    }

    /**
     * Turns the page into items, skipping messages already in the list, adds time tips between
     * items of this page, and inserts the block at the top with a range notification. Tips are
     * only computed inside the new block, not against the first message already shown.
     */
    private void prependMessages(List<MessageDetailBean> newList) {

        List<MultiItem> buf = new ArrayList<>();

        for (MessageDetailBean newMsg : newList) {
            if (!containsMessage(newMsg)) {
                // Item types: own text 5, own type 2 message 4, other text 3, other type 2 message
                // 2; any other message type gets no item.
                if (DensityHelper.isFlagSet(newMsg.getIsMyself())) {//我自己
                    if (newMsg.getMessageType() == 1) {
                        buf.add(new MultiItem(5, newMsg));
                    } else if (newMsg.getMessageType() == 2) {
                        buf.add(new MultiItem(4, newMsg));
                    }
                } else {
                    if (newMsg.getMessageType() == 1) {
                        buf.add(new MultiItem(3, newMsg));
                    } else if (newMsg.getMessageType() == 2) {
                        buf.add(new MultiItem(2, newMsg));
                    }
                }
            }
        }

        if (buf.size() > 0) {
            SparseArray<String> tipMessage = new SparseArray<>();
            for (int i = 0; i < buf.size(); i++) {
                if (!(buf.get(i).getModel() instanceof MessageDetailBean) || i >= buf.size() - 1) {
                    continue;
                }

                MessageDetailBean current = (MessageDetailBean) buf.get(i).getModel();
                MessageDetailBean next = (MessageDetailBean) buf.get(i + 1).getModel();

                // A gap of at least 60*60 = 3600 in send timestamps gets a tip showing the later
                // message's send date, keyed by that message's index.
                if (next.getSendDateTimestamp() - current.getSendDateTimestamp() >= 60 * 60) {
                    tipMessage.put(i + 1, next.getSendDate());
                }
            }

            // SparseArray keys come back in ascending order, and each insertion shifts later items
            // by one, hence keyAt(i) + i. For example, tips at indices 2 and 5 go in at 2 and then
            // at 6.
            for (int i = 0; i < tipMessage.size(); i++) {
                buf.add(tipMessage.keyAt(i) + i, new MultiItem(1,
                        MessageDetailBean.newTipMessage(tipMessage.valueAt(i))));
            }

            messages.addAll(0, buf);
            messageAdapter.notifyItemRangeInserted(0, buf.size());
        }
    }

    /**
     * Linear scan comparing the message by equals against every item model, tips included, so the
     * cost grows with the list size for each incoming message.
     */
    private boolean containsMessage(MessageDetailBean message) {
        for (MultiItem item : messages) {
            if (message.equals(item.getModel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used for the initial load (-1, -1) and for every periodic load (lastMessageId, -1); the
     * loading indicator shows only before the first load completes.
     */
    private synchronized void loadMessages(int lastId, int firstId) {
        if (!initialLoaded) {
            showLoading2();
        }

        UserRequest.INSTANCE.getMessageDetail(lastId, firstId, userId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onMessagesLoaded((List<MessageDetailBean>) o);
            }

            @Override
            public void onError(Throwable t) {
                // A failed load still counts as the initial load, so paging and immediate resume
                // loads become possible and polling continues.
                hideLoading2();
                initialLoaded = true;
                scheduleNextLoad();
            }

            public void onMessagesLoaded(List<MessageDetailBean> response) {
                // The same 20-message rule as paging, for the latest page only: a poll for newer
                // messages is short by nature and says nothing about older ones.
                if (lastId == -1 && null != response && response.size() < 20) {
                    hasMore = false;
                }

                // While an older page is in flight, this result is discarded without rescheduling;
                // the page's own callbacks schedule the next load.
                if (loadingMore) {
                    return;
                }

                hideLoading2();

                if (!CollectionUtils.isEmpty(response)) {
                    refreshMessages(response);
                }

                if (!CollectionUtils.isEmpty(response)) {
                    // Only the first non-empty load sets firstMessageId; later polls move only
                    // lastMessageId, to this page's last id.
                    if (firstMessageId == -1) {
                        firstMessageId = response.get(0).getId();
                    }
                    lastMessageId = response.get(response.size() - 1).getId();
                }

                // Set after refreshMessages runs, so the first refresh still sees false and
                // scrolls to the bottom.
                initialLoaded = true;
                scheduleNextLoad();
            }
        });
    }

    /**
     * Rebuilds the whole list from existing messages (tips dropped) followed by new ones. The
     * LinkedHashSet deduplicates through equals and hashCode, so a message already shown keeps its
     * first position and a repeat in newList is ignored. Items use the same type codes as
     * prependMessages, tips are recomputed across the list, and the adapter is fully refreshed.
     */
    private void refreshMessages(List<MessageDetailBean> newList) {
        LinkedHashSet<MessageDetailBean> buf = new LinkedHashSet<>();

        for (MultiItem bean : messages) {
            if (!(bean.getModel() instanceof MessageDetailBean) || bean.getItemType() == 1) {
                continue;
            }

            buf.add((MessageDetailBean) bean.getModel());
        }

        buf.addAll(newList);

        messages.clear();

        for (MessageDetailBean bean : buf) {
            if (DensityHelper.isFlagSet(bean.getIsMyself())) {
                if (bean.getMessageType() == 1) {
                    messages.add(new MultiItem(5, bean));
                } else if (bean.getMessageType() == 2) {
                    messages.add(new MultiItem(4, bean));
                }
            } else {
                if (bean.getMessageType() == 1) {
                    messages.add(new MultiItem(3, bean));
                } else if (bean.getMessageType() == 2) {
                    messages.add(new MultiItem(2, bean));
                }
            }
        }

        SparseArray<String> tipMessage = new SparseArray<>();
        for (int i = 0; i < messages.size(); i++) {
            if (!(messages.get(i).getModel() instanceof MessageDetailBean) || i >= messages.size() - 1) {
                continue;
            }

            MessageDetailBean current = (MessageDetailBean) messages.get(i).getModel();
            MessageDetailBean next = (MessageDetailBean) messages.get(i + 1).getModel();

            if (next.getSendDateTimestamp() - current.getSendDateTimestamp() >= 60 * 60) {
                tipMessage.put(i + 1, next.getSendDate());
            }
        }

        for (int i = 0; i < tipMessage.size(); i++) {
            messages.add(tipMessage.keyAt(i) + i, new MultiItem(1,
                    MessageDetailBean.newTipMessage(tipMessage.valueAt(i))));
        }

        messageAdapter.notifyDataSetChanged();

        // Jumps to the newest message only on the first load; later polls do not scroll.
        if (!initialLoaded) {
            recycleView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Non-static inner Handler, so it holds the activity (the lint warning is suppressed) and
     * onPause removes its pending loads. Each LOAD_MESSAGE asks for messages after lastMessageId.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        private static final int LOAD_MESSAGE = 0x101;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MESSAGE:
                    loadMessages(lastMessageId, -1);
            }
        }
    }

    /**
     * Keeps at most one pending load: any queued LOAD_MESSAGE is removed before a new one is
     * posted 10 * 1000 = 10000 ms ahead. While paused it does nothing, so a request that finishes
     * after onPause ends the cycle until onResume.
     */
    private void scheduleNextLoad() {
        if (!resumed) {
            return;
        }
        messageHandler.removeMessages(MessageHandler.LOAD_MESSAGE);
        messageHandler.sendEmptyMessageDelayed(MessageHandler.LOAD_MESSAGE, 10 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Drops the pending load; together with resumed being false, this stops polling in the
        // background.
        messageHandler.removeMessages(MessageHandler.LOAD_MESSAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Loads at once on returning to the screen. Before the first load finishes nothing is
        // posted here, because that load's callbacks schedule the next one.
        if (initialLoaded) {
            messageHandler.sendEmptyMessage(MessageHandler.LOAD_MESSAGE);
        }
    }

    public static void start(Context context, String userName, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_NAME, userName);
        bundle.putString(EXTRA_USER_ID, userId);
        BaseActivity.startActivity2(context, MessageActivity.class, bundle);
    }

}
