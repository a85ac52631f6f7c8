/*
 * Connects the five view fields of ReplyMoreActivity to views in its layout, and clears them again
 * on unbind. Binding by activity alone searches the window's decor view.
 */
package com.valvalio.uis.commons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyMoreActivity_ViewBinding implements Unbinder {
  private ReplyMoreActivity target;

  @UiThread
  public ReplyMoreActivity_ViewBinding(ReplyMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyMoreActivity_ViewBinding(ReplyMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view there is not of the
    // requested class, so a layout change fails right at bind time.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StatusLayout.class);
    target.flBottomToolKit = Utils.findRequiredViewAsType(source, R.id.flBottomToolKit, "field 'flBottomToolKit'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyMoreActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and nulling each field stops this binding from keeping the activity's
    // views alive.
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.flBottomToolKit = null;
  }
}
