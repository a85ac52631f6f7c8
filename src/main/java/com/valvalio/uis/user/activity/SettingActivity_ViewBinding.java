/*
 * Connects the eight views of SettingActivity, the title bar, the log-out text and six list rows,
 * to its fields by id and releases them again. The one-argument constructor searches the window's
 * decor view. Each lookup is required, so a missing id or a view of the wrong class raises an
 * error that names the field, and the activity never sees a null view after binding. unbind clears
 * the stored target first and then nulls every field, so the activity stops holding its views and
 * a second unbind throws IllegalStateException.
 */
package com.valvalio.uis.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.ListCellView;
import com.valvalio.weight.TitleLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvExitLogin = Utils.findRequiredViewAsType(source, R.id.tvExitLogin, "field 'tvExitLogin'", TextView.class);
    target.lcvSetPass = Utils.findRequiredViewAsType(source, R.id.lcvSetPass, "field 'lcvSetPass'", ListCellView.class);
    target.lcvAbout = Utils.findRequiredViewAsType(source, R.id.lcvAbout, "field 'lcvAbout'", ListCellView.class);
    target.lcvUpdate = Utils.findRequiredViewAsType(source, R.id.lcvUpdate, "field 'lcvUpdate'", ListCellView.class);
    target.lcvFeedback = Utils.findRequiredViewAsType(source, R.id.lcvFeedback, "field 'lcvFeedback'", ListCellView.class);
    target.lcvClearCache = Utils.findRequiredViewAsType(source, R.id.lcvClearCache, "field 'lcvClearCache'", ListCellView.class);
    target.lcvHelp = Utils.findRequiredViewAsType(source, R.id.lcvHelp, "field 'lcvHelp'", ListCellView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.tvExitLogin = null;
    target.lcvSetPass = null;
    target.lcvAbout = null;
    target.lcvUpdate = null;
    target.lcvFeedback = null;
    target.lcvClearCache = null;
    target.lcvHelp = null;
  }
}
