/*
 * A JzvdStd player that uses its own layout and replaces the start button logic. After each state
 * update it tells an optional listener whether playback is active.
 */
package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.valvalio.R;

/**
 * 视频播放器
 */
public class EmbaVideoPlayer extends JzvdStd {

    /**
     * May be null; every callback checks for that first.
     */
    private OnPlayStateListener playStateListener;

    public EmbaVideoPlayer(Context context) {
        super(context);
    }

    public EmbaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmbaVideoPlayerListener(OnPlayStateListener onPlayStateListener)
    {
        this.playStateListener = onPlayStateListener;
    }

    /**
     * Updates the play button and replay text for the player state in currentState, and tells the listener
     * whether playback is now active.
     */
    @Override
    public void updateStartImage() {
        // Only the playing state reports true, and it shows the pause icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(true);
            }
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(false);
            }
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(false);
            }
        } else{
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_video_player;
    }


    /**
     * Gets true only when the state is playing, and false only on error or completion.
     */
    public interface OnPlayStateListener{
        public void onPlayingChanged(boolean playing);
    }
}
