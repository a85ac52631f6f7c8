/*
 * Connects ProfessorIndustryActivity's six bound view fields, including the submit button, the
 * choice tip and the divider, to views looked up by id, and nulls them again in unbind.
 */
package com.valvalio.uis.resource.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class ProfessorIndustryActivity_ViewBinding implements Unbinder {
  private ProfessorIndustryActivity target;

  @UiThread
  public ProfessorIndustryActivity_ViewBinding(ProfessorIndustryActivity target) {
    // Uses the window's decor view as the lookup root, so binding must happen after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessorIndustryActivity_ViewBinding(ProfessorIndustryActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message; this also covers the tip and divider that card mode hides.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvChoiceTip = Utils.findRequiredViewAsType(source, R.id.tvChoiceTip, "field 'tvChoiceTip'", LinearLayout.class);
    target.tvDvSpace = Utils.findRequiredViewAsType(source, R.id.tvDvSpace, "field 'tvDvSpace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessorIndustryActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all six fields, so any code that touches them after unbind sees null.
    target.tvTitleLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.tvSubmit = null;
    target.tvChoiceTip = null;
    target.tvDvSpace = null;
  }
}
