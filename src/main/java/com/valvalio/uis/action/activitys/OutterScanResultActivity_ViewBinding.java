/*
 * Binds OutterScanResultActivity's result text view and title bar by resource id through
 * ButterKnife and releases them in unbind. Each lookup throws an exception naming the field if the
 * view is missing or has another class.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class OutterScanResultActivity_ViewBinding implements Unbinder {
  private OutterScanResultActivity target;

  @UiThread
  public OutterScanResultActivity_ViewBinding(OutterScanResultActivity target) {
    // With the decor view as root, the layout must be inflated before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutterScanResultActivity_ViewBinding(OutterScanResultActivity target, View source) {
    this.target = target;

    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tvScanResult, "field 'tvScanResult'", TextView.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutterScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the IllegalStateException above.
    this.target = null;

    target.tvScanResult = null;
    target.tvTitleLayout = null;
  }
}
