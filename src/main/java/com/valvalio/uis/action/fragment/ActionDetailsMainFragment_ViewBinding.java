/*
 * Butter Knife binding for ActionDetailsMainFragment: the constructor looks up both @BindView
 * views in the inflated layout, failing if an id is missing or of another type, and assigns them
 * to the fragment. unbind nulls those fields, and a second unbind throws IllegalStateException.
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

public class ActionDetailsMainFragment_ViewBinding implements Unbinder {
  private ActionDetailsMainFragment target;

  @UiThread
  public ActionDetailsMainFragment_ViewBinding(ActionDetailsMainFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.stateLayout = null;
  }
}
