/*
 * Looks up twenty views of an ActionSignUpActivity by resource id and stores them in the
 * activity's package-visible fields, then clears those fields again when unbind is called. The
 * one-argument constructor hands over to the two-argument one, using the window's decor view as
 * the search root. Utils.findRequiredViewAsType throws an exception when an id is absent or the
 * view has another type, and names the field from its description argument. unbind can succeed
 * only once per instance because it nulls its own target reference first.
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

public class ActionSignUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private ActionSignUpActivity target;

  @UiThread
  public ActionSignUpActivity_ViewBinding(ActionSignUpActivity target) {
    // Calls getWindow on the target, so the activity's layout must already be in its window before
    // binding this way.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionSignUpActivity_ViewBinding(ActionSignUpActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.ivActionLogo = Utils.findRequiredViewAsType(source, R.id.ivActionLogo, "field 'ivActionLogo'", SimpleDraweeView.class);
    target.dllOtherFee = Utils.findRequiredViewAsType(source, R.id.dllOtherFee, "field 'dllOtherFee'", DynamicLinearLayout.class);
    target.tvActionTheme = Utils.findRequiredViewAsType(source, R.id.tvActionTheme, "field 'tvActionTheme'", TextView.class);
    target.dllLabel = Utils.findRequiredViewAsType(source, R.id.dllLabel, "field 'dllLabel'", DynamicLinearLayout.class);
    target.tvTimeAndLoc = Utils.findRequiredViewAsType(source, R.id.tvTimeAndLoc, "field 'tvTimeAndLoc'", TextView.class);
    target.tvActionTime = Utils.findRequiredViewAsType(source, R.id.tvActionTime, "field 'tvActionTime'", TextView.class);
    target.tvActionUser = Utils.findRequiredViewAsType(source, R.id.tvActionUser, "field 'tvActionUser'", TextView.class);
    // The lookup only checks for TextView, so any TextView subclass with this id passes and is
    // handed over typed as TextView.
    target.etActionMobile = Utils.findRequiredViewAsType(source, R.id.etActionMobile, "field 'etActionMobile'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvOrginFee = Utils.findRequiredViewAsType(source, R.id.tvOrginFee, "field 'tvOrginFee'", TextView.class);
    target.tvFeeNum = Utils.findRequiredViewAsType(source, R.id.tvFeeNum, "field 'tvFeeNum'", TextView.class);
    target.tvFeeUnit = Utils.findRequiredViewAsType(source, R.id.tvFeeUnit, "field 'tvFeeUnit'", TextView.class);
    target.tvActionPlus = Utils.findRequiredViewAsType(source, R.id.tvActionPlus, "field 'tvActionPlus'", TextView.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tvScoreNum, "field 'tvScoreNum'", TextView.class);
    target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tvScoreUnit, "field 'tvScoreUnit'", TextView.class);
    target.tvFeeUserCount = Utils.findRequiredViewAsType(source, R.id.tvFeeUserCount, "field 'tvFeeUserCount'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSignUpActivity target = this.target;
    // The target is cleared before any field, so a second call finds null and throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set back to null, so code in the activity that reads these fields after
    // unbind gets null.
    target.tvTitleLayout = null;
    target.ivActionLogo = null;
    target.dllOtherFee = null;
    target.tvActionTheme = null;
    target.dllLabel = null;
    target.tvTimeAndLoc = null;
    target.tvActionTime = null;
    target.tvActionUser = null;
    target.etActionMobile = null;
    target.tvTotalMoney = null;
    target.tvSubmit = null;
    target.tvOrginFee = null;
    target.tvFeeNum = null;
    target.tvFeeUnit = null;
    target.tvActionPlus = null;
    target.tvScoreNum = null;
    target.tvScoreUnit = null;
    target.tvFeeUserCount = null;
    target.ivMinus = null;
    target.ivPlus = null;
  }
}
