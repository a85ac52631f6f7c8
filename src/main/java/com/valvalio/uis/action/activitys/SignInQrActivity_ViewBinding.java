/*
 * Binds SignInQrActivity's six views from its layout by id, and unbind releases them; the binding
 * keeps the activity only until the first unbind.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class SignInQrActivity_ViewBinding implements Unbinder {
  private SignInQrActivity target;

  @UiThread
  public SignInQrActivity_ViewBinding(SignInQrActivity target) {
    // Uses the window's decor view as root, which holds the views only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInQrActivity_ViewBinding(SignInQrActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes the constructor
    // throw, leaving the later fields unbound.
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.ivActionLogo = Utils.findRequiredViewAsType(source, R.id.ivActionLogo, "field 'ivActionLogo'", SimpleDraweeView.class);
    target.tvActionTheme = Utils.findRequiredViewAsType(source, R.id.tvActionTheme, "field 'tvActionTheme'", TextView.class);
    target.dllDomain = Utils.findRequiredViewAsType(source, R.id.dllDomain, "field 'dllDomain'", DynamicLinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of nulling the fields
    // again.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.ivQRCode = null;
    target.tvTitleLayout = null;
    target.ivActionLogo = null;
    target.tvActionTheme = null;
    target.dllDomain = null;
    target.tvDate = null;
  }
}
