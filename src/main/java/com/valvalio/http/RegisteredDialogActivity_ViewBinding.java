/*
 * ButterKnife binding for RegisteredDialogActivity. It fills the activity's six view fields by id
 * when constructed and nulls them in unbind(), which may run only once.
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

public class RegisteredDialogActivity_ViewBinding implements Unbinder {
  private RegisteredDialogActivity target;

  @UiThread
  public RegisteredDialogActivity_ViewBinding(RegisteredDialogActivity target) {
    // Looks the views up in the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredDialogActivity_ViewBinding(RegisteredDialogActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is absent or the view is
    // of a different class.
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
    RegisteredDialogActivity target = this.target;
    // Calling unbind() twice throws. Clearing target first leaves the binding with no reference to
    // the activity.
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
