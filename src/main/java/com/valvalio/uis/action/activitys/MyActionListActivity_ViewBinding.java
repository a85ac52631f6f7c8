/*
 * Connects MyActionListActivity to its layout through ButterKnife. The constructor looks up the
 * title bar, refresh container, list and status view by resource id and stores them in the
 * activity's fields. unbind hands them back by nulling those fields, and a second unbind call is
 * rejected.
 */
package com.valvalio.uis.action.activitys;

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

public class MyActionListActivity_ViewBinding implements Unbinder {
  private MyActionListActivity target;

  @UiThread
  public MyActionListActivity_ViewBinding(MyActionListActivity target) {
    // Searching from the window's decor view covers the whole content tree, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActionListActivity_ViewBinding(MyActionListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, so a repeated unbind throws
    // instead of running twice.
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
