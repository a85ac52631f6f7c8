/*
 * Fills and clears the three view fields of InvoiceViewIndicator. Each id is looked up in the
 * source view, and a missing view or one of the wrong type fails. unbind sets the fields back to
 * null.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;

public class InvoiceViewIndicator_ViewBinding implements Unbinder {
  private InvoiceViewIndicator target;

  @UiThread
  public InvoiceViewIndicator_ViewBinding(InvoiceViewIndicator target) {
    // The target serves as the source because its layout is inflated into the view itself.
    this(target, target);
  }

  @UiThread
  public InvoiceViewIndicator_ViewBinding(InvoiceViewIndicator target, View source) {
    this.target = target;

    target.ivLeftArrow = Utils.findRequiredViewAsType(source, R.id.ivLeftArrow, "field 'ivLeftArrow'", ImageView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.ivRightArrow, "field 'ivRightArrow'", ImageView.class);
    target.dynamicLinearLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLinearLayout, "field 'dynamicLinearLayout'", DynamicLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceViewIndicator target = this.target;
    // The target is cleared on the first unbind, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.dynamicLinearLayout = null;
  }
}
