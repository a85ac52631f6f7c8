/*
 * Binds and releases the six view fields of BusCardHelpResourceView: the header, the more link and
 * the list container of each of its two sections. The constructor finds each view by ID in source
 * and casts it, throwing if any is missing or has another type, so the layout must define all six
 * IDs. unbind sets every field to null and can run only once per binding.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;

public class BusCardHelpResourceView_ViewBinding implements Unbinder {
  private BusCardHelpResourceView target;

  @UiThread
  public BusCardHelpResourceView_ViewBinding(BusCardHelpResourceView target) {
    // The view is its own source because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public BusCardHelpResourceView_ViewBinding(BusCardHelpResourceView target, View source) {
    this.target = target;

    target.rlHelpLayout = Utils.findRequiredViewAsType(source, R.id.rlHelpLayout, "field 'rlHelpLayout'", RelativeLayout.class);
    target.tvHelpMore = Utils.findRequiredViewAsType(source, R.id.tvHelpMore, "field 'tvHelpMore'", TextView.class);
    target.dllHelp = Utils.findRequiredViewAsType(source, R.id.dllHelp, "field 'dllHelp'", DynamicLinearLayout.class);
    target.rlResourceLayout = Utils.findRequiredViewAsType(source, R.id.rlResourceLayout, "field 'rlResourceLayout'", RelativeLayout.class);
    target.tvResourceMore = Utils.findRequiredViewAsType(source, R.id.tvResourceMore, "field 'tvResourceMore'", TextView.class);
    target.dllResource = Utils.findRequiredViewAsType(source, R.id.dllResource, "field 'dllResource'", DynamicLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusCardHelpResourceView target = this.target;
    // Guards against a repeated unbind; the target reference is dropped before the six fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHelpLayout = null;
    target.tvHelpMore = null;
    target.dllHelp = null;
    target.rlResourceLayout = null;
    target.tvResourceMore = null;
    target.dllResource = null;
  }
}
