/*
 * Connects five views of ReferrerAuthBackableActivity to its fields by id and releases them again.
 * The one-argument constructor uses the window's decor view as the search root. Each lookup is
 * required, so a missing id or a view of the wrong class raises an error that names the field.
 * unbind clears the stored target before nulling the fields, so a second call fails fast with
 * IllegalStateException rather than running twice.
 */
package com.valvalio.uis.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class ReferrerAuthBackableActivity_ViewBinding implements Unbinder {
  private ReferrerAuthBackableActivity target;

  @UiThread
  public ReferrerAuthBackableActivity_ViewBinding(ReferrerAuthBackableActivity target) {
    // Searching the decor view covers the whole window, so ids in any part of the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferrerAuthBackableActivity_ViewBinding(ReferrerAuthBackableActivity target,
      View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    target.tvEntryApp = Utils.findRequiredViewAsType(source, R.id.tvEntryApp, "field 'tvEntryApp'", TextView.class);
    target.etUserMobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'etUserMobile'", EditText.class);
    target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tvFailureReason, "field 'tvFailureReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferrerAuthBackableActivity target = this.target;
    // The target is read into a local before the field is cleared, so the view fields can still be
    // nulled after this binding drops its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.tvCountryCode = null;
    target.tvEntryApp = null;
    target.etUserMobile = null;
    target.tvFailureReason = null;
  }
}
