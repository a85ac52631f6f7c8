/*
 * Plays one audio URL at a time through a single MediaPlayer held by a lazily created singleton.
 * play wraps completion and error handling around startPlayback, which first tears down any
 * previous player with stop before building, preparing and starting a new one. stop releases the
 * player and clears the field, so the field is non-null only while a player exists. The optional
 * PlaybackListener is told once the player has been released.
 */
package com.valvalio.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * 媒体音频播放工具类
 * MediaPlayer播放音频，单例
 */
public class AudioPlayer {

    private static volatile AudioPlayer instance;
    private PlaybackListener finishedListener;
    private MediaPlayer mediaPlayer;

    /**
     * 获取实例 单例
     *
     * @return
     */
    public static AudioPlayer getInstance( ) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 播放音频
     *
     * @param url
     * @return
     */
    public boolean play(String url) {

        // Completion and error both release the player before notifying the listener; the error
        // handler returns false, so MediaPlayer treats the error as unhandled.
        return startPlayback(url, mp -> {
            stop();
            if (finishedListener != null)
                finishedListener.onFinished();
        }, (mp, what, extra) -> {
            stop();
            if (finishedListener != null)
                finishedListener.onFinished();
            return false;
        });
    }


    /**
     * 播放功能实现
     * @param url
     * @param onCompletionListener
     * @param onErrorListener
     * @return
     */
    private boolean startPlayback(String url, MediaPlayer.OnCompletionListener onCompletionListener,
                                  MediaPlayer.OnErrorListener onErrorListener) {

        // Releasing first leaves mediaPlayer null, so the null check below always passes and each
        // call starts a fresh player.
        stop();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setVolume(0.7f, 0.7f);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                mediaPlayer.setOnErrorListener(onErrorListener);
                return true;
            }
        } catch (Exception e) {
            // A failure at any setup step releases the half-built player, and the call reports
            // false.
            stop();

        }
        return false;
    }

    /**
     * 音频停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                // Cleared in finally so the field is null for the next play even if stop or
                // release throws.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 播放监听器
     * @param listener
     * @return
     */
    public AudioPlayer setPlaybackListener(PlaybackListener listener) {
        finishedListener = listener;

        return this;
    }

    /**
     * 播放监听器接口
     */
    public interface PlaybackListener {
        void onFinished();
    }
}
