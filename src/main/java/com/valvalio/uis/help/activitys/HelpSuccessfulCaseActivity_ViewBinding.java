/*
 * Connects the four view fields of HelpSuccessfulCaseActivity to the views with the matching ids,
 * and unbind sets them back to null. A binding can be cleared only once.
 */
package com.valvalio.uis.help.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpSuccessfulCaseActivity_ViewBinding implements Unbinder {
  private HelpSuccessfulCaseActivity target;

  @UiThread
  public HelpSuccessfulCaseActivity_ViewBinding(HelpSuccessfulCaseActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSuccessfulCaseActivity_ViewBinding(HelpSuccessfulCaseActivity target, View source) {
    this.target = target;

    // Each lookup fails if no view with that id exists in the root or if it has another type, so
    // the layout must contain all four.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSuccessfulCaseActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail instead of writing to the
    // activity again.
    this.target = null;

    target.tvTitleLayout = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
