package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e_2;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills and clears the ButterKnife fields of ActionPubCellView by view id.
 */
public class ActionPubCellView_ViewBinding implements Unbinder {
  private ActionPubCellView target;

  @UiThread
  public ActionPubCellView_ViewBinding(ActionPubCellView target) {
    // Uses the cell itself as the view root to look ids up in.
    this(target, target);
  }

  /**
   * Each lookup carries the field name so a missing or wrong-typed view names the field it was
   * meant for.
   */
  @UiThread
  public ActionPubCellView_ViewBinding(ActionPubCellView target, View source) {
    this.target = target;

    target.ivActionLogo = e_2.b(source, R.id.ivActionLogo, "field 'ivActionLogo'", SimpleDraweeView.class);
    target.tvTheme = e_2.b(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvCityName = e_2.b(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    target.tvCreateTime = e_2.b(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.ivAuditingState = e_2.b(source, R.id.ivAuditingState, "field 'ivAuditingState'", ImageView.class);
    target.tvFee = e_2.b(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvSignCount = e_2.b(source, R.id.tvSignCount, "field 'tvSignCount'", TextView.class);
    target.rlSignCount = e_2.b(source, R.id.rlSignCount, "field 'rlSignCount'", RelativeLayout.class);
    target.tvLeaveCount = e_2.b(source, R.id.tvLeaveCount, "field 'tvLeaveCount'", TextView.class);
    target.rlLeaveCount = e_2.b(source, R.id.rlLeaveCount, "field 'rlLeaveCount'", RelativeLayout.class);
    target.tvFollowCount = e_2.b(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.tvBottomLine = e_2.b(source, R.id.tvBottomLine, "field 'tvBottomLine'", TextView.class);
    target.tvSignBadge = e_2.b(source, R.id.tvSignBadge, "field 'tvSignBadge'", TextView.class);
    target.tvLeaveBadge = e_2.b(source, R.id.tvLeaveBadge, "field 'tvLeaveBadge'", TextView.class);
  }

  /**
   * Calling unbind twice throws, because target is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActionPubCellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails before touching fields.
    this.target = null;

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
