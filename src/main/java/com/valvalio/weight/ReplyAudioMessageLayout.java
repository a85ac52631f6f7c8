/*
 * Provides a hold-to-record voice reply panel. Pressing tvAudioModel asks for microphone and
 * storage permission on API 23 and up, then records AAC audio into a timestamped file. Releasing
 * the button delivers the file path and whole-second duration to the reply listener. Recorder work
 * (reset, start, stop, release) is queued on one single-thread executor, while UI changes go
 * through recordHandler with codes 100 success, 101 failure, 102 too short and 103 level update.
 * The cancelled flag, set by vertical drags in handleMove, suppresses both the delivery and the
 * level icons. The executor is shut down on detach and recreated on the next attach.
 */
package com.valvalio.weight;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.utils.ScreenUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 语音消息布局
 */
public class ReplyAudioMessageLayout extends RelativeLayout {

    @BindView(R.id.ivInputMode)
    ImageView ivInputMode;
    @BindView(R.id.tvAudioModel)
    TextView tvAudioModel;
    @BindView(R.id.tvRecordFloatTipMessage)
    TextView tvRecordFloatTipMessage;
    @BindView(R.id.rlRecordFloatLayout)
    RelativeLayout rlRecordFloatLayout;
    @BindView(R.id.rlDismissLayout)
    RelativeLayout rlDismissLayout;
    @BindView(R.id.ivAudioRecord)
    ImageView ivAudioRecord;

    /**
     * Obtained on the first touch of tvAudioModel and kept afterwards; handleMove feeds it each
     * move to tell vertical drags from horizontal ones.
     */
    private VelocityTracker velocityTracker;

    /**
     * Y of the last ACTION_DOWN in tvAudioModel's coordinates; handleMove measures the drag
     * distance from it.
     */
    private int touchDownY;

    /**
     * True while the finger is dragged past the cancel distance; if still set at release, the
     * recording is not handed to the listener.
     */
    private boolean cancelled;

    /**
     * True between ACTION_DOWN and release; startRecording checks it so a permission result
     * arriving after the finger lifted starts nothing.
     */
    private boolean pressed;

    /**
     * Created by startRecorder and reused after each reset; it is used from the executor thread
     * and from the handler's amplitude loop, and set to null only by the release task queued on
     * detach.
     */
    private MediaRecorder mediaRecorder;

    /**
     * Each recording is written here as <current millis>.aac; startRecorder creates the directory
     * when needed.
     */
    private String audioDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";

    /**
     * File of the current recording; set to null when a take is too short or fails.
     */
    private File audioFile;

    private long recordStartTime;

    /**
     * Whole seconds, truncated, of the last recording; 0 after a short or failed take.
     */
    private long recordDuration;

    private OnReplyMessageByAudioListener replyListener;

    /**
     * Reply type that calls onAudioReply without a target; every other value calls
     * onAudioReplyWithTarget.
     */
    public static final int REPLY_TYPE_SINGLE=2;

    private int replyType;

    private String targetId;

    private String targetName;

    /**
     * Only passed on to the toggle listener.
     */
    private String extraTag;

    private ToggleInputModeListener toggleListener;

    /**
     * Bound to the looper of the thread that builds the view, so messages sent from the executor
     * thread update the UI on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // Failure: hide the recording overlay and restore the button's idle text and
                    // background.
                    rlRecordFloatLayout.setVisibility(GONE);
                    tvAudioModel.setText(getResources().getString(R.string.audio_record_normal));
                    tvAudioModel.setBackgroundResource(R.drawable.audio_reply_normal_bg);
                    ToastUtils.show("录音失败");
                    break;

                case 102:
                    // Recording shorter than one second: nothing is delivered.
                    ToastUtils.show("录音时间太短");
                    rlRecordFloatLayout.setVisibility(GONE);
                    tvAudioModel.setText(getResources().getString(R.string.audio_record_normal));
                    tvAudioModel.setBackgroundResource(R.drawable.audio_reply_normal_bg);
                    break;
                case 100:
                    // A take released while cancelled is still closed below but not delivered; its
                    // file is left on disk.
                    if (replyListener != null && !cancelled) {
                        if(replyType==REPLY_TYPE_SINGLE){
                            replyListener.onAudioReply(audioFile.getAbsolutePath(),recordDuration);
                        }else {
                            replyListener.onAudioReplyWithTarget(targetId, targetName, audioFile.getAbsolutePath(), recordDuration);
                        }
                    }
                    rlRecordFloatLayout.setVisibility(GONE);
                    tvAudioModel.setText(getResources().getString(R.string.audio_record_normal));
                    tvAudioModel.setBackgroundResource(R.drawable.audio_reply_normal_bg);
                    // Unlike the failure and too-short cases, success also hides the whole panel.
                    setVisibility(GONE);
                    break;
                case 103:
                    // obj is the decibel value boxed by updateAmplitude; the icon picks one of
                    // four levels, e.g. 35 dB falls in (30, 45] and shows v3. While cancelled, the
                    // icon set in handleMove is kept.
                    double amplitude = (double) msg.obj;
                    if (!cancelled) {
                        if (amplitude <= 10) {
                            ivAudioRecord.setImageResource(R.drawable.icon_audio_record_v1);
                        } else if (amplitude > 10 && amplitude <= 30) {
                            ivAudioRecord.setImageResource(R.drawable.icon_audio_record_v2);
                        } else if (amplitude > 30 && amplitude <= 45) {
                            ivAudioRecord.setImageResource(R.drawable.icon_audio_record_v3);
                        } else {
                            ivAudioRecord.setImageResource(R.drawable.icon_audio_record_v4);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-posted every 200 ms by updateAmplitude itself. The loop only stops once mediaRecorder is
     * null, which only happens when the view is detached.
     */
    private Runnable amplitudeRunnable = () -> {
        updateAmplitude();
    };

    private ExecutorService executor;

    private RxPermissions permissionHelper;

    @SuppressLint("ClickableViewAccessibility")
    public ReplyAudioMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.common_reply_audio_input_dialog2, this));
        // Consumes every touch on the panel so it does not reach views underneath.
        setOnTouchListener((v, event) -> true);


        // One thread keeps recorder calls in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        // Taps on the dismiss area within 400 ms of the last accepted tap are dropped.
        RxView.clicks(rlDismissLayout).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(o -> {
            setVisibility(GONE);
        });
        // RxPermissions needs an Activity, so this view must be inflated with an Activity context;
        // any other context fails this cast.
        permissionHelper = new RxPermissions((Activity) getContext());

        // Hands the current reply target to the listener so another input mode can continue the
        // same reply.
        ivInputMode.setOnClickListener(v -> {
            if(toggleListener!=null){
                toggleListener.onToggleInputMode(replyType,targetId,targetName,extraTag);
            }
        });

        tvAudioModel.setOnTouchListener((v, event) -> {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelled = false;
                    pressed = true;
                    // Runtime permissions apply from API 23; below that, recording starts at once.
                    // The request emits true only when all three permissions are granted.
                    if (Build.VERSION.SDK_INT > 22) {
                        permissionHelper.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                startRecording();
                            } else {
                                ToastUtils.show("用户拒绝授权");
                            }
                        });
                    } else {
                        startRecording();
                    }

                    // Stored as soon as the request is made rather than when it answers, so the
                    // drag is measured from the press point.
                    touchDownY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    // Queued on the same executor, so it always runs after a pending start.
                    executor.submit(this::stopRecording);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Detaching shuts the executor down, and a shut-down executor rejects new tasks, so
     * reattaching needs a new one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing pressed keeps a late permission result from starting a take.
        pressed = false;
        // Submitted before shutdown(), which still lets queued tasks run, so a pending stop
        // finishes first and then the recorder is released.
        executor.submit(() -> {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        });
        executor.shutdown();
        // Also ends the amplitude loop.
        recordHandler.removeCallbacks(amplitudeRunnable);
    }

    /**
     * 结束录音
     */
    private void stopRecording() {
        // Runs on the executor and does nothing when no recorder was ever created; any exception
        // from stop() goes to onRecordError.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                //录音时长
                recordDuration = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                if (recordDuration >= 1) {
                    recordHandler.sendEmptyMessage(100);
                } else {
                    recordDuration = 0;
                    audioFile = null;
                    recordHandler.sendEmptyMessage(102);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            onRecordError();
        }
        // Runs on every outcome and returns the recorder to its initial state, so the next
        // startRecorder can configure it again.
        resetRecorder();
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Permission callbacks can arrive after the finger has lifted; pressed is false then and
        // nothing starts.
        if (!pressed) {
            return;
        }

        // UI changes happen on the calling thread, while the recorder work is queued on the
        // executor behind any stop already waiting there.
        rlRecordFloatLayout.setVisibility(VISIBLE);
        tvAudioModel.setText(getResources().getString(R.string.audio_record_press));
        tvAudioModel.setBackgroundResource(R.drawable.audio_reply_checked_bg);

        executor.submit(() -> {
            // Resetting first lets a recorder left in another state be configured again.
            resetRecorder();
            startRecorder();
        });
    }

    /**
     * 重置recorder
     */
    private void resetRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
        }
    }

    /**
     * 启用录音
     */
    private void startRecorder() {
        // Runs on the executor. The recorder is created once and reused after each reset.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        audioFile = new File(audioDirectory + System.currentTimeMillis() + ".aac");
        audioFile.getParentFile().mkdirs();
        try {
            audioFile.createNewFile();
            // MediaRecorder needs the audio source, then the output format, then the encoder and
            // output file set before prepare() and start(); calling them out of order throws.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            // 11,025 Hz sampling, a cap of 1000 * 10 * 6 = 60,000 ms per take, and 1024 * 10 =
            // 10,240 bps encoding.
            mediaRecorder.setAudioSamplingRate(11025);
            mediaRecorder.setMaxDuration(1000 * 10 * 6);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(1024 * 10);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();

            // Starts the 200 ms level loop; this first call runs on the executor, and later calls
            // run on the handler's thread through amplitudeRunnable.
            updateAmplitude();

            // Taken after start() returns, so setup time is not counted in the duration.
            recordStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            onRecordError();
        }
    }

    /**
     * 更新振幅
     */
    private void updateAmplitude() {
        // Converts getMaxAmplitude(), the peak since the previous call, to decibels as
        // 20·log10(peak); a peak of 1 or below gives 0. E.g. a peak of 1000 gives 60 dB and the
        // top icon, and 100 gives 40 dB.
        if (mediaRecorder != null) {
            double amplitudeRatio = (double) mediaRecorder.getMaxAmplitude() / 1;
            double db = amplitudeRatio > 1 ? 20 * Math.log10(amplitudeRatio) : 0;
            Logger.d("分贝值：" + db, new Object[0]);
            // Schedules the next reading before sending this one.
            recordHandler.postDelayed(amplitudeRunnable, 200);
            Message message = recordHandler.obtainMessage(103, db);
            message.sendToTarget();
        }
    }

    /**
     * 录音出错
     */
    private void onRecordError() {
        // Clears the take's file and duration, then has the handler restore the idle UI and show
        // the failure toast.
        audioFile = null;
        recordDuration = 0;
        recordHandler.sendEmptyMessage(101);
    }

    /**
     * 处理Move事件
     */
    private void handleMove(MotionEvent event) {
        // Velocity is in pixels per 50 ms; only moves that are more vertical than horizontal
        // change the cancel state, and others leave it as it is.
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(50);
        int xVelocity = (int) velocityTracker.getXVelocity();
        int yVelocity = (int) velocityTracker.getYVelocity();
        int touchUpY = (int) event.getY();

        if (Math.abs(xVelocity) < Math.abs(yVelocity)) {
            // Compares absolute Y values, so a finger above the view's top (negative Y) also
            // counts. E.g. at density 3 the limit is 150 px; pressed at y=40 and moved to y=-200,
            // 200 - 40 = 160 > 150 sets cancelled.
            if (Math.abs(touchUpY) - Math.abs(touchDownY) > ScreenUtils.DensityHelper.dp2px(getContext(), 50.0F)) {
                cancelled = true;
                tvRecordFloatTipMessage.setText(getResources().getString(R.string.audio_cancel_tip1));
                tvRecordFloatTipMessage.setSelected(true);
                ivAudioRecord.setImageResource(R.drawable.icon_audio_record_back);
            } else {
                // Back within the distance, the take is no longer cancelled and the level icon is
                // reset to its lowest.
                cancelled = false;
                tvRecordFloatTipMessage.setText(getResources().getString(R.string.audio_cancel_tip2));
                ivAudioRecord.setImageResource(R.drawable.icon_audio_record_v1);
                tvRecordFloatTipMessage.setSelected(false);
            }
        }
    }

    /**
     * 语音消息回复监听
     */
    public interface OnReplyMessageByAudioListener {

        /**
         * duration is in whole seconds and at least 1.
         */
        void onAudioReply(String audioPath, long duration);

        void onAudioReplyWithTarget(String targetId, String targetName, String audioPath, long duration);
    }

    public interface ToggleInputModeListener{
        void onToggleInputMode(int replyType,String targetId,String targetName,String extraTag);//:切换语音输入模式
    }

    /**
     * 设置消息回复监听
     */
    public void setOnReplyMessageByAudioListener(OnReplyMessageByAudioListener listener) {
        this.replyListener = listener;
    }

    /**
     * Changes only which listener method is used; the target fields keep their values.
     */
    public void setReplyType(int replyType){
        this.replyType=replyType;
    }

    /**
     * Sets the type and every field that the target reply and the toggle callback pass on.
     */
    public void setReplyTarget(int replyType,String targetId,String targetName,String extraTag) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.replyType=replyType;
        this.extraTag=extraTag;
    }

    public void setOnToggleInputModeListener(ToggleInputModeListener listener){
        this.toggleListener=listener;
    }
}
