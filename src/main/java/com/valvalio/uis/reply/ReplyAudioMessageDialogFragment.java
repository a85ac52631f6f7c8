/*
 * Shows a bottom-anchored dialog where holding a button records a short AAC voice clip and
 * releasing it hands the file path and length in seconds to an OnAudioSendListener. Touch events
 * run on the UI thread and only set the pressed flag and queue work. A single-thread executor does
 * all MediaRecorder setup, stop and release in submission order, so those steps never overlap.
 * Results come back through the Handler by message code: 100 delivers the clip and dismisses, 101
 * reports a failure and 102 a clip under three seconds, and both of those reset the button's text
 * and background.
 */
package com.valvalio.uis.reply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.weight.ToastUtils;
import com.permission.request.PermissionRequester;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplyAudioMessageDialogFragment extends DialogFragment {
    private static final String ARG_USER_NAME = "user_name";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_MSG_ID = "msg_id";
    private static final String ARG_REPLY_TYPE = "reply_type";
    private static final String ARG_SHOW_AUDIO = "show_audio";
    /**
     * Reply type that routes a finished clip to sendAudio; any other value uses sendAudioReply.
     */
    public static final int TYPE_HELP = 2;

    /**
     * Receives the finished clip; when null, a successful recording is neither delivered nor
     * followed by dismiss().
     */
    private OnAudioSendListener listener;

    // 消息id，用户id
    private String messageId;
    private String userId;
    private int replyType;

    // 录音使用
    private MediaRecorder recorder;
    /**
     * Output file of the current or last recording, read by the 100 case; set to null when a
     * recording fails or is too short.
     */
    private File audioFile;
    /**
     * Single worker thread created in onActivityCreated; start and finish tasks run on it one
     * after another, in the order they were submitted.
     */
    private ExecutorService executor;
    /**
     * Wall-clock time taken right after recorder.start(), used by finishRecording to compute the
     * length.
     */
    private long startTimeMillis;
    /**
     * Whole seconds of the last clip, 0 after a failure or a too-short clip.
     */
    private long durationSeconds;
    /**
     * True while the finger is on the record button; written on the UI thread and read on the
     * executor thread, hence volatile, so a start task that runs after release sees false and does
     * not record.
     */
    private volatile boolean pressed;

    /**
     * Clips go into an audio folder at the root of external storage; the path is computed once
     * when the fragment object is constructed.
     */
    private String audioDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";

    @BindView(R.id.ivInputModelToggle)
    ImageView ivInputModelToggle;
    @BindView(R.id.tvAudioLayout)
    TextView tvAudioLayout;

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that creates the fragment; executor tasks post codes here so listener calls, dismiss() and
     * view updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: {
                    if (listener != null) {
                        if (replyType == TYPE_HELP) {
                            // Help replies pass only the file and duration, e.g. a 7 s clip gives
                            // sendAudio(path, 7).
                            listener.sendAudio(audioFile.getAbsolutePath(), durationSeconds);
                        } else {
                            // Other reply types also pass the message and user ids from the
                            // arguments, which stay null if the factory did not supply them.
                            listener.sendAudioReply(messageId, userId, audioFile.getAbsolutePath(), durationSeconds);
                        }
                        // Dismiss only after the listener has taken the path.
                        dismiss();
                    }
                }
                break;
                // Posted by onRecordFailed after setup or stop threw; audioFile is already null
                // here.
                case 101: {
                    ToastUtils.show("录音失败");
                    tvAudioLayout.setText(getString(R.string.audio_record_normal));
                    tvAudioLayout.setBackgroundResource(R.drawable.audio_reply_checked_bg);
                }
                break;
                // Posted by finishRecording when the clip is under three seconds.
                case 102: {
                    ToastUtils.show("录音时间太短");
                    tvAudioLayout.setText(getString(R.string.audio_record_normal));
                    tvAudioLayout.setBackgroundResource(R.drawable.audio_reply_checked_bg);
                }
                break;
                // Codes other than 100 to 102 only reset the button.
                default: {
                    tvAudioLayout.setText(getString(R.string.audio_record_normal));
                    tvAudioLayout.setBackgroundResource(R.drawable.audio_reply_checked_bg);
                }
                break;
            }

        }
    };

    public ReplyAudioMessageDialogFragment() {
    }

    /**
     * Factory for a reply tied to a message and user; the user name goes into the arguments
     * alongside the ids.
     */
    public static ReplyAudioMessageDialogFragment newInstance(int type, String msgId, String userId, String userName) {
        ReplyAudioMessageDialogFragment fragment = new ReplyAudioMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putString(ARG_MSG_ID, msgId);
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory with only a reply type, leaving messageId and userId null.
     */
    public static ReplyAudioMessageDialogFragment newInstance(int type) {
        ReplyAudioMessageDialogFragment fragment = new ReplyAudioMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that also stores the show-audio flag in the arguments next to the type.
     */
    public static ReplyAudioMessageDialogFragment newInstance(int type, boolean showAudio) {
        ReplyAudioMessageDialogFragment fragment = new ReplyAudioMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPLY_TYPE, type);
        args.putBoolean(ARG_SHOW_AUDIO, showAudio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor and no arguments keeps replyType 0 and null
        // ids.
        if (getArguments() != null) {
            replyType = getArguments().getInt(ARG_REPLY_TYPE);
            messageId = getArguments().getString(ARG_MSG_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent bottom style plus BOTTOM gravity and MATCH_PARENT width pin the dialog
        // full-width to the bottom edge.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_reply_audio_input_dialog2);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Binding must follow setContentView so the views exist; it runs here, before
        // onActivityCreated installs the touch listener on tvAudioLayout.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    /**
     * True only when the fragment is attached and its dialog exists and is on screen.
     */
    public boolean isDialogShowing() {
        return isAdded() && getDialog() != null &&
                getDialog().isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh executor each time the activity is created; every recording task in this
        // fragment goes through it.
        executor = Executors.newSingleThreadExecutor();
        tvAudioLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    pressed = true;
                    // Runtime permission prompts exist from API 23 on, so only those devices ask
                    // for microphone and storage access first; older ones start at once.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        new PermissionRequester(getActivity())
                                .request(Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(permission -> {
                                    // If the finger was lifted or the gesture cancelled before
                                    // this result arrives, startRecording sees pressed false and
                                    // records nothing.
                                    if (permission.granted) {
                                        startRecording();
                                    } else {
                                        ToastUtils.show("用户拒绝授权");
                                    }
                                });
                    } else {
                        startRecording();
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release so an interrupted gesture still stops and
                // releases the recorder; the stop is queued behind any pending start task.
                case MotionEvent.ACTION_UP: {
                    pressed = false;
                    executor.submit(this::finishRecording);
                }
                break;
            }
            // Returning false leaves the event to the view's own touch handling.
            return false;
        });
    }


    // 停止录音
    private void finishRecording() {
        // With no active recorder, for example after a refused permission or a skipped start,
        // nothing is posted to the handler.
        if (recorder != null) {
            try {
                // stop() throws RuntimeException when the recorder captured no usable data, such
                // as after a very brief press; that path reports failure, releases and returns.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                onRecordFailed();
                releaseRecorder();
                return;
            }
            // Integer division truncates: 2,999 ms gives 2 and counts as too short, while 3,000 ms
            // gives 3 and is sent.
            durationSeconds = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
            if (durationSeconds < 3) {
                durationSeconds = 0;
                audioFile = null;
                handler.sendEmptyMessage(102);
            } else {
                handler.sendEmptyMessage(100);
            }
        }
        // Release after every finish so the next press starts from a fresh recorder.
        releaseRecorder();
    }

    // 开始录音
    private void startRecording() {
        // Runs on the executor so it queues behind any earlier finish; releasing first discards a
        // recorder left from an earlier attempt, and the pressed check skips starting once the
        // finger is up.
        executor.submit(() -> {
            releaseRecorder();
            if (pressed) {
                doStartRecording();
            }
        });
    }

    private void releaseRecorder() {
        if (this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }
    }

    private void doStartRecording() {
        recorder = new MediaRecorder();
        // Named by the current millisecond time with an .aac suffix inside audioDirectory.
        audioFile = new File(audioDirectory + System.currentTimeMillis() + ".aac");
        // Creates the audio folder and any missing parents before the file is made.
        audioFile.getParentFile().mkdirs();
        try {
            audioFile.createNewFile();
            // 配置MediaRecorder
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The audio source must be set before the output format, the format before the
            // encoder, and prepare() must come before start().
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            // 11,025 Hz sampling with 10,240 bits per second encoding gives about 12,800 bytes of
            // audio for a 10 s clip.
            recorder.setAudioSamplingRate(11025);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(10240);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Timed after start() so preparation delay is not counted in the clip length.
            startTimeMillis = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            onRecordFailed();
        }
    }

    /**
     * Clears the clip data before posting 101, so the path and duration of a failed take are never
     * delivered.
     */
    private void onRecordFailed() {
        audioFile = null;
        durationSeconds = 0;
        handler.sendEmptyMessage(101);
    }

    /**
     * Must be set before a recording finishes; without it results are dropped and the dialog stays
     * open.
     */
    public void setListener(OnAudioSendListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog under the fragment tag reply.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, "reply");
    }

    /**
     * 语音录制返回接口
     */
    public interface OnAudioSendListener {
        /**
         * Called for TYPE_HELP with the clip path and its length in whole seconds, at least 3.
         */
        void sendAudio(String file, long duration);

        /**
         * Called for other reply types with the ids from the arguments plus the clip path and
         * length.
         */
        void sendAudioReply(String msgId, String userId, String file, long duration);
    }

    /**
     * 语音录制成功返回文件位置
     */
    public interface OnAudioCallback {
        void onAudioPath(String path);

        void onAudioPathWithUser(String userName, String userId, String path);
    }
}
