/*
 * Assigns RecommendHorView's radioGroup field from the view with that id in the source view,
 * failing if it is missing or of another type, and unbind clears the field again.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicRadioGroup;

public class RecommendHorView_ViewBinding implements Unbinder {
  private RecommendHorView target;

  @UiThread
  public RecommendHorView_ViewBinding(RecommendHorView target) {
    this(target, target);
  }

  @UiThread
  public RecommendHorView_ViewBinding(RecommendHorView target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", DynamicRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHorView target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
