/*
 * ButterKnife binding for RegisterDialogActivity. The constructor looks up the six views by id and
 * stores them in the activity's fields, and unbind() clears them again; unbind() may run only once
 * per binding.
 */
package com.valvalio.http;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class RegisterDialogActivity_ViewBinding implements Unbinder {
  private RegisterDialogActivity target;

  @UiThread
  public RegisterDialogActivity_ViewBinding(RegisterDialogActivity target) {
    // Searches the whole window through its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterDialogActivity_ViewBinding(RegisterDialogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all six views with these classes.
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageContent'", TextView.class);
    target.rlCloseBtn = Utils.findRequiredViewAsType(source, R.id.rlCloseBtn, "field 'rlCloseBtn'", RelativeLayout.class);
    target.tvNegativeButton = Utils.findRequiredViewAsType(source, R.id.tvNegativeButton, "field 'tvNegativeButton'", TextView.class);
    target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.tvPositiveButton, "field 'tvPositiveButton'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.llDialogView = Utils.findRequiredViewAsType(source, R.id.llDialogView, "field 'llDialogView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialogActivity target = this.target;
    // A second unbind() throws instead of doing nothing. target is cleared before the fields, so
    // the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageContent = null;
    target.rlCloseBtn = null;
    target.tvNegativeButton = null;
    target.tvPositiveButton = null;
    target.rootView = null;
    target.llDialogView = null;
  }
}
