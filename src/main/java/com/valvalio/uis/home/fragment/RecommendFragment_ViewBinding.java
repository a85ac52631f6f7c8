/*
 * Binds the recommend fragment's views. The constructor looks up ten views by id in the given root
 * view and stores each in a field of the target, and unbind clears those same fields. The binder
 * is single use: after unbind it keeps no reference to the fragment, and a second unbind throws.
 */
package com.valvalio.uis.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.sticky.StickyHeadContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Runs on the UI thread. Each lookup throws an IllegalStateException naming the field when the
   * id is missing from source or the view has another type, so the layout has to contain all ten
   * ids.
   */
  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.mStickyHeadContainer = Utils.findRequiredViewAsType(source, R.id.shc, "field 'mStickyHeadContainer'", StickyHeadContainer.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.rvSlideBanner = Utils.findRequiredViewAsType(source, R.id.rvSlideBanner, "field 'rvSlideBanner'", RecyclerView.class);
    target.tvBottomSpace = Utils.findRequiredViewAsType(source, R.id.tvBottomSpace, "field 'tvBottomSpace'", TextView.class);
    target.rlUserMessage = Utils.findRequiredViewAsType(source, R.id.rlUserMessage, "field 'rlUserMessage'", RelativeLayout.class);
    target.llRecommendSearch = Utils.findRequiredViewAsType(source, R.id.llRecommendSearch, "field 'llRecommendSearch'", LinearLayout.class);
    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tvRedDot, "field 'tvRedDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so the
    // binder drops its reference to the fragment while still resetting the fragment's fields.
    RecommendFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightIcon = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.mStickyHeadContainer = null;
    target.stateLayout = null;
    target.rvSlideBanner = null;
    target.tvBottomSpace = null;
    target.rlUserMessage = null;
    target.llRecommendSearch = null;
    target.tvRedDot = null;
  }
}
