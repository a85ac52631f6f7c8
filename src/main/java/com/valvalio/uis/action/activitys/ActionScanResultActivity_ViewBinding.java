/*
 * Connects the nine @BindView fields of ActionScanResultActivity to views found by id, and clears
 * them again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. unbind then drops both the target and every field.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActionScanResultActivity_ViewBinding implements Unbinder {
  private ActionScanResultActivity target;

  @UiThread
  public ActionScanResultActivity_ViewBinding(ActionScanResultActivity target) {
    // The decor view holds the whole inflated content, so every id is searched from the window
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionScanResultActivity_ViewBinding(ActionScanResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all nine views.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.ivActionLogo = Utils.findRequiredViewAsType(source, R.id.ivActionLogo, "field 'ivActionLogo'", SimpleDraweeView.class);
    target.tvActionTheme = Utils.findRequiredViewAsType(source, R.id.tvActionTheme, "field 'tvActionTheme'", TextView.class);
    target.dllDomain = Utils.findRequiredViewAsType(source, R.id.dllDomain, "field 'dllDomain'", DynamicLinearLayout.class);
    target.tvActionTime = Utils.findRequiredViewAsType(source, R.id.tvActionTime, "field 'tvActionTime'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.rlActionLayout = Utils.findRequiredViewAsType(source, R.id.rlActionLayout, "field 'rlActionLayout'", RelativeLayout.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tvSignTip, "field 'tvSignTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionScanResultActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.tvTitleLayout = null;
    target.stateLayout = null;
    target.ivActionLogo = null;
    target.tvActionTheme = null;
    target.dllDomain = null;
    target.tvActionTime = null;
    target.tvSubmit = null;
    target.rlActionLayout = null;
    target.tvSignTip = null;
  }
}
