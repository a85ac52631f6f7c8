/*
 * Binds the six view fields of a BusCardCompanyView, including the SimpleDraweeView logo, through
 * required lookups under a source view that check each view's class. unbind nulls the fields again
 * and clears the stored target, so it can run only once.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BusCardCompanyView_ViewBinding implements Unbinder {
  private BusCardCompanyView target;

  @UiThread
  public BusCardCompanyView_ViewBinding(BusCardCompanyView target) {
    // The target doubles as the source view, because it inflates the layout into itself.
    this(target, target);
  }

  @UiThread
  public BusCardCompanyView_ViewBinding(BusCardCompanyView target, View source) {
    this.target = target;

    target.tvModifyCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tvModifyCompanyInfo, "field 'tvModifyCompanyInfo'", TextView.class);
    target.llCompanyEmptyView = Utils.findRequiredViewAsType(source, R.id.llCompanyEmptyView, "field 'llCompanyEmptyView'", LinearLayout.class);
    target.llCompanyContent = Utils.findRequiredViewAsType(source, R.id.llCompanyContent, "field 'llCompanyContent'", LinearLayout.class);
    target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.tvCompanyDesc, "field 'tvCompanyDesc'", TextView.class);
    // This lookup must find a SimpleDraweeView; any other view class at this id fails binding with
    // an error naming the field.
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.ivCompanyLogo, "field 'ivCompanyLogo'", SimpleDraweeView.class);
    target.tvCompanyEdit = Utils.findRequiredViewAsType(source, R.id.tvCompanyEdit, "field 'tvCompanyEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusCardCompanyView target = this.target;
    // A second unbind finds target null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifyCompanyInfo = null;
    target.llCompanyEmptyView = null;
    target.llCompanyContent = null;
    target.tvCompanyDesc = null;
    target.ivCompanyLogo = null;
    target.tvCompanyEdit = null;
  }
}
