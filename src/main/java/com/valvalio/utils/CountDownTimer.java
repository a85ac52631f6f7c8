/*
 * Counts down on the main thread by posting one delayed message per second to a Handler. Each
 * message subtracts 1000 from the remaining amount, reports whole seconds through onTick and
 * reposts itself until the amount reaches exactly zero, where onFinish fires instead;
 * startCountDown(3000) gives onTick(2), onTick(1), then onFinish.
 */
package com.valvalio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class CountDownTimer {
    private TickListener listener;
    private Handler handler;

    /**
     * Holds milliseconds despite its name; startCountDown stores its argument here unchanged.
     */
    private long remainingSeconds = 0;
    private final long intervalMillis = 1000;

    private final int TICK_WHAT = 1;
    private boolean paused = false;

    public CountDownTimer(Context context,
                           TickListener listener) {
        this.listener = listener;
        // Built on the context's main looper, so listener callbacks run on the UI thread.
        this.handler = new Handler(context.getMainLooper(), handlerCallback);
    }

    public void startCountDown(long milliseconds) {
        this.remainingSeconds = milliseconds;
        this.paused = false;
        handler.sendEmptyMessageDelayed(TICK_WHAT, intervalMillis);
    }

    public void cancel() {
        // The flag turns any queued tick into a no-op and stays set until the next startCountDown,
        // so resume alone cannot restart a cancelled countdown.
        this.paused = true;
        handler.removeMessages(TICK_WHAT);
    }

    public void pause() {
        // Unlike cancel, this leaves paused false, so resume can repost the tick.
        handler.removeMessages(TICK_WHAT);
    }

    public void resume() {
        if (remainingSeconds > 0) {
            handler.removeMessages(TICK_WHAT);
            handler.sendEmptyMessageDelayed(TICK_WHAT, intervalMillis);
        }
    }

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TICK_WHAT && !paused) {
                remainingSeconds -= intervalMillis;

                //倒计时结束回调
                if (remainingSeconds == 0) {
                    listener.onFinish();
                    handler.removeMessages(TICK_WHAT);
                } else {
                    if (remainingSeconds > 0) {
                        listener.onTick(remainingSeconds / 1000L);
                    }
                    // Clearing before posting keeps at most one pending tick.
                    handler.removeMessages(TICK_WHAT);
                    handler.sendEmptyMessageDelayed(TICK_WHAT, intervalMillis);
                }
            }
            return true;
        }
    };

    public interface TickListener {
        void onTick(long remainingSeconds);

        void onFinish();
    }
}
