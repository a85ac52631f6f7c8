/*
 * Binds the application screen's views to its fields by id, and clears them again. The constructor
 * looks up each view under the given root and checks its type, so a missing id or a wrong view
 * type fails at bind time. unbind then nulls every bound field and may be called only once.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PlatformActionApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PlatformActionApplyActivity target;

  @UiThread
  public PlatformActionApplyActivity_ViewBinding(PlatformActionApplyActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformActionApplyActivity_ViewBinding(PlatformActionApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.flResource = Utils.findRequiredViewAsType(source, R.id.flResource, "field 'flResource'", TagFlowLayout.class);
    target.flAttendMeet = Utils.findRequiredViewAsType(source, R.id.flAttendMeet, "field 'flAttendMeet'", TagFlowLayout.class);
    target.etApplyUserName = Utils.findRequiredViewAsType(source, R.id.etApplyUserName, "field 'etApplyUserName'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", TextView.class);
    target.etCompanyWeb = Utils.findRequiredViewAsType(source, R.id.etCompanyWeb, "field 'etCompanyWeb'", EditText.class);
    target.etCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.etCompanyIntroduce, "field 'etCompanyIntroduce'", EditText.class);
    target.etActionIntroduce = Utils.findRequiredViewAsType(source, R.id.etActionIntroduce, "field 'etActionIntroduce'", EditText.class);
    target.etCompanyContract = Utils.findRequiredViewAsType(source, R.id.etCompanyContract, "field 'etCompanyContract'", EditText.class);
    target.tvSubmitApply = Utils.findRequiredViewAsType(source, R.id.tvSubmitApply, "field 'tvSubmitApply'", TextView.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformActionApplyActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flResource = null;
    target.flAttendMeet = null;
    target.etApplyUserName = null;
    target.etCompanyName = null;
    target.etCompanyWeb = null;
    target.etCompanyIntroduce = null;
    target.etActionIntroduce = null;
    target.etCompanyContract = null;
    target.tvSubmitApply = null;
    target.tvTitleLayout = null;
  }
}
