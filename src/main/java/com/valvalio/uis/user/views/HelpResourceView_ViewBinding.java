/*
 * Fills and clears the three view fields of HelpResourceView. The constructor looks up each id in
 * the source view and fails if a view is missing or has the wrong type. unbind sets the fields
 * back to null.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.HelpCellView;

public class HelpResourceView_ViewBinding implements Unbinder {
  private HelpResourceView target;

  @UiThread
  public HelpResourceView_ViewBinding(HelpResourceView target) {
    // Uses the target as its own source, which matches a layout that was inflated into the view
    // itself.
    this(target, target);
  }

  @UiThread
  public HelpResourceView_ViewBinding(HelpResourceView target, View source) {
    this.target = target;

    target.llSuccessCase = Utils.findRequiredViewAsType(source, R.id.llSuccessCase, "field 'llSuccessCase'", LinearLayout.class);
    target.helpCellView = Utils.findRequiredViewAsType(source, R.id.helpCellView, "field 'helpCellView'", HelpCellView.class);
    target.tvSuccessCaseTime = Utils.findRequiredViewAsType(source, R.id.tvSuccessCaseTime, "field 'tvSuccessCaseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpResourceView target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSuccessCase = null;
    target.helpCellView = null;
    target.tvSuccessCaseTime = null;
  }
}
