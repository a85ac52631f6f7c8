// Stand-in for SmartRefreshLayout's RefreshInternal (not served by the registry): the callbacks a header or footer gets.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * The layout stub never calls setPrimaryColors, onHorizontalDrag or isSupportHorizontalDrag;
     * the library does.
     */
    void setPrimaryColors(int... colors);

    /** Called once the layout has measured this part; height is its own height. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** While the finger drags the content; percent is offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** While the content springs back after the finger is lifted. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** The finger was lifted far enough: refreshing or loading is about to start. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has ended; returns how long (ms) to keep showing before retracting. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
