/*
 * Connects ActionDetailsDescFragment's list and status-layout fields to the views with matching
 * ids in an inflated layout, and sets them back to null on unbind.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;

public class ActionDetailsDescFragment_ViewBinding implements Unbinder {
  private ActionDetailsDescFragment target;

  @UiThread
  public ActionDetailsDescFragment_ViewBinding(ActionDetailsDescFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has a different type, and the message
    // names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailsDescFragment target = this.target;
    // A second unbind throws here, because target is cleared on the first call; the fields are
    // then nulled so the fragment stops referencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.stateLayout = null;
  }
}
