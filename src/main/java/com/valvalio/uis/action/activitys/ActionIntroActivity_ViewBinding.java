/*
 * Binds ActionIntroActivity's title bar and text field from a root view, and clears both fields on
 * unbind, which can succeed only once.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class ActionIntroActivity_ViewBinding implements Unbinder {
  private ActionIntroActivity target;

  @UiThread
  public ActionIntroActivity_ViewBinding(ActionIntroActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionIntroActivity_ViewBinding(ActionIntroActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.etAddText = Utils.findRequiredViewAsType(source, R.id.etAddText, "field 'etAddText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionIntroActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.etAddText = null;
  }
}
