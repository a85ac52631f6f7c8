/*
 * Looks up each of ActionLeaveWordActivity's five bound views by id in a source view and stores
 * them into its package-private fields, and unbind sets them all back to null. The binding holds
 * the activity until unbind, and a second unbind throws.
 */
package com.valvalio.uis.action.activitys;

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

public class ActionLeaveWordActivity_ViewBinding implements Unbinder {
  private ActionLeaveWordActivity target;

  @UiThread
  public ActionLeaveWordActivity_ViewBinding(ActionLeaveWordActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionLeaveWordActivity_ViewBinding(ActionLeaveWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.flBottomToolKit = Utils.findRequiredViewAsType(source, R.id.flBottomToolKit, "field 'flBottomToolKit'", FrameLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionLeaveWordActivity target = this.target;
    // Guards against double unbinding; target is cleared before the fields so this binding no
    // longer references the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.flBottomToolKit = null;
    target.stateLayout = null;
  }
}
