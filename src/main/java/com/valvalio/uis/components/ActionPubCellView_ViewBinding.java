/*
 * Wires ActionPubCellView's annotated fields to views found in a source view, and clears them
 * again. The constructor looks up every bound id once and fails at once if one is missing or has
 * the wrong type. unbind nulls the same fields so the target no longer holds its child views. One
 * instance serves exactly one bind and one unbind.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActionPubCellView_ViewBinding implements Unbinder {
  private ActionPubCellView target;

  @UiThread
  public ActionPubCellView_ViewBinding(ActionPubCellView target) {
    // With one argument the target is its own source, which fits a custom view that inflated its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public ActionPubCellView_ViewBinding(ActionPubCellView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if source lacks the id
    // or the view is not of the given class. A layout change therefore fails here at bind time
    // instead of as a later NullPointerException.
    target.ivActionLogo = Utils.findRequiredViewAsType(source, R.id.ivActionLogo, "field 'ivActionLogo'", SimpleDraweeView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.ivAuditingState = Utils.findRequiredViewAsType(source, R.id.ivAuditingState, "field 'ivAuditingState'", ImageView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tvSignCount, "field 'tvSignCount'", TextView.class);
    target.rlSignCount = Utils.findRequiredViewAsType(source, R.id.rlSignCount, "field 'rlSignCount'", RelativeLayout.class);
    target.tvLeaveCount = Utils.findRequiredViewAsType(source, R.id.tvLeaveCount, "field 'tvLeaveCount'", TextView.class);
    target.rlLeaveCount = Utils.findRequiredViewAsType(source, R.id.rlLeaveCount, "field 'rlLeaveCount'", RelativeLayout.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.tvBottomLine = Utils.findRequiredViewAsType(source, R.id.tvBottomLine, "field 'tvBottomLine'", TextView.class);
    target.tvSignBadge = Utils.findRequiredViewAsType(source, R.id.tvSignBadge, "field 'tvSignBadge'", TextView.class);
    target.tvLeaveBadge = Utils.findRequiredViewAsType(source, R.id.tvLeaveBadge, "field 'tvLeaveBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionPubCellView target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.ivActionLogo = null;
    target.tvTheme = null;
    target.tvCityName = null;
    target.tvCreateTime = null;
    target.ivAuditingState = null;
    target.tvFee = null;
    target.tvSignCount = null;
    target.rlSignCount = null;
    target.tvLeaveCount = null;
    target.rlLeaveCount = null;
    target.tvFollowCount = null;
    target.tvBottomLine = null;
    target.tvSignBadge = null;
    target.tvLeaveBadge = null;
  }
}
