/*
 * A SmartRefreshLayout header with a frame-animated image and a status label. onStateChanged sets
 * the label while the user pulls, releases and refreshes. onStartAnimator starts the frame
 * animation, and onFinish stops it, shows success or failure text and asks the layout to wait
 * 500ms before closing. The remaining callbacks do nothing.
 */
package com.valvalio.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class EmbaRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView refreshImage;
    private AnimationDrawable loadingAnimation;
    private TextView stateText;

    public EmbaRefreshHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
        refreshImage = (ImageView) findViewById(R.id.ivRefreshImage);
        stateText = (TextView) findViewById(R.id.tvRefreshState);
        // The background has to be set before it is read back. The cast works only if that
        // drawable resource is an animation drawable; otherwise it throws ClassCastException.
        refreshImage.setBackgroundResource(R.drawable.refresh_ani);
        loadingAnimation = (AnimationDrawable) refreshImage.getBackground();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        loadingAnimation.stop();
        if (success) {
            stateText.setText("刷新完成");
        } else {
            stateText.setText("刷新失败");
        }
        // The header stays open for 500ms so the result text can be read.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // States that are not listed here, including the finish states, leave the label as it is,
        // so the result text written by onFinish stays visible during the delay.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                stateText.setText("下拉刷新");
                break;
            case Refreshing:
                stateText.setText("刷新中");
                break;
            case ReleaseToRefresh:
                stateText.setText("松开刷新");
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        loadingAnimation.start();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


}
