/*
 * Binds and releases the three view fields of BusCardEffectView by ID. Each lookup casts the view
 * found in source and throws if it is missing or has another type. unbind sets the fields to null
 * and throws if it is called a second time.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.SimpleFlowLayout;

public class BusCardEffectView_ViewBinding implements Unbinder {
  private BusCardEffectView target;

  @UiThread
  public BusCardEffectView_ViewBinding(BusCardEffectView target) {
    // Uses the view itself as the root for the lookups, because BusCardEffectView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public BusCardEffectView_ViewBinding(BusCardEffectView target, View source) {
    this.target = target;

    target.tvEffectModify = Utils.findRequiredViewAsType(source, R.id.tvEffectModify, "field 'tvEffectModify'", TextView.class);
    target.simpleFlowLayout = Utils.findRequiredViewAsType(source, R.id.simpleFlowLayout, "field 'simpleFlowLayout'", SimpleFlowLayout.class);
    target.tvEffectDesc = Utils.findRequiredViewAsType(source, R.id.tvEffectDesc, "field 'tvEffectDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusCardEffectView target = this.target;
    // Guards against a repeated unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEffectModify = null;
    target.simpleFlowLayout = null;
    target.tvEffectDesc = null;
  }
}
