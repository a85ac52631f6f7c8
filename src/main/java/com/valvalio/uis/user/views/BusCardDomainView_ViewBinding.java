/*
 * Binds and releases the three view fields of BusCardDomainView by ID. The constructor looks up
 * each view in source and casts it, throwing if a view is missing or has another type. unbind
 * clears the fields and may be called only once.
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

public class BusCardDomainView_ViewBinding implements Unbinder {
  private BusCardDomainView target;

  @UiThread
  public BusCardDomainView_ViewBinding(BusCardDomainView target) {
    // The view itself serves as the source, which matches how BusCardDomainView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public BusCardDomainView_ViewBinding(BusCardDomainView target, View source) {
    this.target = target;

    target.tvModifyDomainInfo = Utils.findRequiredViewAsType(source, R.id.tvModifyDomainInfo, "field 'tvModifyDomainInfo'", TextView.class);
    target.simpleFlowLayout = Utils.findRequiredViewAsType(source, R.id.simpleFlowLayout, "field 'simpleFlowLayout'", SimpleFlowLayout.class);
    target.tvDomainModify = Utils.findRequiredViewAsType(source, R.id.tvDomainModify, "field 'tvDomainModify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusCardDomainView target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifyDomainInfo = null;
    target.simpleFlowLayout = null;
    target.tvDomainModify = null;
  }
}
