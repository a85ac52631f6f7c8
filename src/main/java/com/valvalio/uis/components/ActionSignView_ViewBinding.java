/*
 * Binds ActionSignView's sixteen annotated fields to views in a source view, and clears them on
 * unbind. The constructor resolves each id once and fails at once on a missing or mistyped view.
 * unbind nulls the same sixteen fields and works only once per instance.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActionSignView_ViewBinding implements Unbinder {
  private ActionSignView target;

  @UiThread
  public ActionSignView_ViewBinding(ActionSignView target) {
    // Uses the view as its own source, matching ActionSignView inflating its layout into itself.
    this(target, target);
  }

  @UiThread
  public ActionSignView_ViewBinding(ActionSignView target, View source) {
    this.target = target;

    // Each id is resolved independently against source, and the first failure aborts binding,
    // leaving the later fields unset.
    target.ivActionIcon = Utils.findRequiredViewAsType(source, R.id.ivActionIcon, "field 'ivActionIcon'", SimpleDraweeView.class);
    target.tvActionTheme = Utils.findRequiredViewAsType(source, R.id.tvActionTheme, "field 'tvActionTheme'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.llActionPanel = Utils.findRequiredViewAsType(source, R.id.llActionPanel, "field 'llActionPanel'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvActionState = Utils.findRequiredViewAsType(source, R.id.tvActionState, "field 'tvActionState'", TextView.class);
    target.tvMgrSuccess = Utils.findRequiredViewAsType(source, R.id.tvMgrSuccess, "field 'tvMgrSuccess'", TextView.class);
    target.tvMgrFailure = Utils.findRequiredViewAsType(source, R.id.tvMgrFailure, "field 'tvMgrFailure'", TextView.class);
    target.llReturnReason = Utils.findRequiredViewAsType(source, R.id.llReturnReason, "field 'llReturnReason'", LinearLayout.class);
    target.tvReturnReason = Utils.findRequiredViewAsType(source, R.id.tvReturnReason, "field 'tvReturnReason'", TextView.class);
    target.tvActionTime = Utils.findRequiredViewAsType(source, R.id.tvActionTime, "field 'tvActionTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSignView target = this.target;
    // Clearing target before the fields means a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's, one null per bound field, so that no child view
    // stays referenced after unbind.
    target.ivActionIcon = null;
    target.tvActionTheme = null;
    target.llRemark = null;
    target.llActionPanel = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvSchool = null;
    target.tvMobile = null;
    target.tvCompany = null;
    target.tvActionState = null;
    target.tvMgrSuccess = null;
    target.tvMgrFailure = null;
    target.llReturnReason = null;
    target.tvReturnReason = null;
    target.tvActionTime = null;
    target.tvRemark = null;
  }
}
