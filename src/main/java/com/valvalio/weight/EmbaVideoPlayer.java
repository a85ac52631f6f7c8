package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.valvalio.R;

/**
 * 视频播放器
 */
public class EmbaVideoPlayer extends JZVideoPlayerStandard {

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
     * Updates the play button and loading view for the player state in F, and tells the listener
     * whether playback is now active.
     */
    @Override
    public void W() {
        // State 3 shows pause and reports playing; 7 hides the button; 6 shows replay. Other
        // states show play without notifying the listener.
        if (F == 3) {
            J.setVisibility(View.VISIBLE);
            J.setImageResource(R.drawable.jz_click_pause_selector);
            az.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(true);
            }
        } else if (F == 7) {
            J.setVisibility(View.INVISIBLE);
            az.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(false);
            }
        } else if (F == 6) {
            J.setVisibility(View.VISIBLE);
            J.setImageResource(R.drawable.jz_click_replay_selector);
            az.setVisibility(View.INVISIBLE);
            if (playStateListener != null)
            {
                playStateListener.onPlayingChanged(false);
            }
        } else{
            J.setImageResource(R.drawable.jz_click_play_selector);
            az.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_video_player;
    }


    /**
     * Called only for states 3, 6 and 7, not for every state change.
     */
    public interface OnPlayStateListener{
        public void onPlayingChanged(boolean playing);
    }
}
