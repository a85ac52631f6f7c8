/*
 * Finds the map view and back icon of ActionLocationActivity by id and assigns them to its fields,
 * then clears both in unbind; calling unbind twice throws IllegalStateException.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valvalio.R;

public class ActionLocationActivity_ViewBinding implements Unbinder {
  private ActionLocationActivity target;

  @UiThread
  public ActionLocationActivity_ViewBinding(ActionLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionLocationActivity_ViewBinding(ActionLocationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, naming the field in the
    // error message.
    target.mvLocationMap = Utils.findRequiredViewAsType(source, R.id.mvLocationMap, "field 'mvLocationMap'", MapView.class);
    target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.ivBackIcon, "field 'ivBackIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvLocationMap = null;
    target.ivBackIcon = null;
  }
}
