/*
 * Connects MyActionSignMgrActivity's annotated fields to the views in its layout. The one-argument
 * constructor searches the window's decor view, and the two-argument form searches a given view.
 * Each field is assigned from a required lookup by id and type. unbind releases the activity and
 * nulls all seventeen fields. A binder can be unbound only once; a second call throws. Until
 * unbind, the activity's view fields stay tied to this layout.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyActionSignMgrActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards.
   */
  private MyActionSignMgrActivity target;

  @UiThread
  public MyActionSignMgrActivity_ViewBinding(MyActionSignMgrActivity target) {
    // Delegates with the decor view as the search root, so any view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActionSignMgrActivity_ViewBinding(MyActionSignMgrActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvAuditingFailure = Utils.findRequiredViewAsType(source, R.id.tvAuditingFailure, "field 'tvAuditingFailure'", TextView.class);
    target.tvAuditingSuc = Utils.findRequiredViewAsType(source, R.id.tvAuditingSuc, "field 'tvAuditingSuc'", TextView.class);
    target.llBottomPanel = Utils.findRequiredViewAsType(source, R.id.llBottomPanel, "field 'llBottomPanel'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tvSignDate, "field 'tvSignDate'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvAuditingState = Utils.findRequiredViewAsType(source, R.id.tvAuditingState, "field 'tvAuditingState'", TextView.class);
    target.tvSignName = Utils.findRequiredViewAsType(source, R.id.tvSignName, "field 'tvSignName'", TextView.class);
    target.tvSignMobile = Utils.findRequiredViewAsType(source, R.id.tvSignMobile, "field 'tvSignMobile'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.dllOperatorHistory = Utils.findRequiredViewAsType(source, R.id.dllOperatorHistory, "field 'dllOperatorHistory'", DynamicLinearLayout.class);
    target.ivCallPhone = Utils.findRequiredViewAsType(source, R.id.ivCallPhone, "field 'ivCallPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActionSignMgrActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // After this, any activity code that touches a bound field gets a NullPointerException instead
    // of a stale view.
    target.tvTitleLayout = null;
    target.tvAuditingFailure = null;
    target.tvAuditingSuc = null;
    target.llBottomPanel = null;
    target.stateLayout = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvSignDate = null;
    target.tvFee = null;
    target.tvPayType = null;
    target.tvAuditingState = null;
    target.tvSignName = null;
    target.tvSignMobile = null;
    target.tvSchool = null;
    target.tvCompany = null;
    target.dllOperatorHistory = null;
    target.ivCallPhone = null;
  }
}
