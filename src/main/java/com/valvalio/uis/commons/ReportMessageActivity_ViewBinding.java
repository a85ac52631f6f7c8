/*
 * Connects the five view fields of ReportMessageActivity to views in its layout, and nulls them on
 * unbind. The one-argument constructor searches the whole window by using the decor view as the
 * root.
 */
package com.valvalio.uis.commons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class ReportMessageActivity_ViewBinding implements Unbinder {
  private ReportMessageActivity target;

  @UiThread
  public ReportMessageActivity_ViewBinding(ReportMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportMessageActivity_ViewBinding(ReportMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class, so a mismatch
    // between layout and fields shows up as soon as the screen binds.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tvContactNumber, "field 'tvContactNumber'", EditText.class);
    target.etReportMessage = Utils.findRequiredViewAsType(source, R.id.etReportMessage, "field 'etReportMessage'", EditText.class);
    target.tvReportMessageCount = Utils.findRequiredViewAsType(source, R.id.tvReportMessageCount, "field 'tvReportMessageCount'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportMessageActivity target = this.target;
    // The target is cleared after the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first, then every field, stops the binding and the activity from holding
    // the views after teardown.
    this.target = null;

    target.tvTitleLayout = null;
    target.tvContactNumber = null;
    target.etReportMessage = null;
    target.tvReportMessageCount = null;
    target.tvSubmit = null;
  }
}
