/*
 * Makes a LinearLayoutManager whose smooth scrolls run at an adjustable speed. Each
 * smoothScrollToPosition call builds a scroller whose time per pixel comes from speedFactor.
 */
package com.valvalio.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 可调节平滑滚动速度的 LinearLayoutManager
 **/
public class ScollLinearLayoutManager extends LinearLayoutManager {

  /**
   * Milliseconds per density-independent pixel, since the scroller divides it by the density.
   * Larger values scroll more slowly.
   */
  private float speedFactor = 1f;

  private Context context;

  public ScollLinearLayoutManager(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                     final int position) {
    LinearSmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            // The scroller uses the manager's own scroll direction for the target.
            return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
          }

          @Override
          protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return speedFactor / displayMetrics.density;
          }
        };
    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);
  }


  public void setSpeedFactor(float speedFactor) {
    // The added amount grows with screen density. For example, at density 2, setSpeedFactor(1)
    // stores 1.6, which gives 0.8 ms per pixel.
    this.speedFactor = speedFactor + 0.3f * context.getResources().getDisplayMetrics().density;
  }
}
