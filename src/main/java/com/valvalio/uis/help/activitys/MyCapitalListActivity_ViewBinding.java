/*
 * Binds the four view fields of MyCapitalListActivity to views looked up by ID under a root view,
 * and sets them back to null in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each binding clears its target once, so a second unbind call throws.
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

public class MyCapitalListActivity_ViewBinding implements Unbinder {
  private MyCapitalListActivity target;

  @UiThread
  public MyCapitalListActivity_ViewBinding(MyCapitalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCapitalListActivity_ViewBinding(MyCapitalListActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the given class. The quoted field name goes into
    // the error if the ID is absent or the view has another type. smartRefreshLayout is bound to
    // R.id.smartLayout, not to an ID of the same name.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCapitalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
