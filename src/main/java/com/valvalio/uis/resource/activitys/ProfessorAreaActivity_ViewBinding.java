/*
 * Connects ProfessorAreaActivity's three bound view fields to views looked up by id, and nulls
 * them again in unbind.
 */
package com.valvalio.uis.resource.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class ProfessorAreaActivity_ViewBinding implements Unbinder {
  private ProfessorAreaActivity target;

  @UiThread
  public ProfessorAreaActivity_ViewBinding(ProfessorAreaActivity target) {
    // Uses the window's decor view as the lookup root, so it only finds the views after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessorAreaActivity_ViewBinding(ProfessorAreaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessorAreaActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released along with the layout.
    target.tvTitleLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
