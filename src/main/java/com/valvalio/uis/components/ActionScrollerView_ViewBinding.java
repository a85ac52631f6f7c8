/*
 * Looks up ActionScrollerView's recycleView in a source view on construction and clears that
 * reference on unbind, which may run only once.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ActionScrollerView_ViewBinding implements Unbinder {
  private ActionScrollerView target;

  @UiThread
  public ActionScrollerView_ViewBinding(ActionScrollerView target) {
    this(target, target);
  }

  @UiThread
  public ActionScrollerView_ViewBinding(ActionScrollerView target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks recycleView or that view is not a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionScrollerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.recycleView = null;
  }
}
