/*
 * Binds MyHelpListActivity's title bar, SmartRefreshLayout, RecyclerView and StatusLayout by ID
 * under a root view, which defaults to the window's decor view. unbind nulls them again. Every
 * lookup is required and type-checked, so a missing ID or wrong class fails while binding. The
 * held target is cleared on the first unbind, and a second call throws.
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

public class MyHelpListActivity_ViewBinding implements Unbinder {
  private MyHelpListActivity target;

  @UiThread
  public MyHelpListActivity_ViewBinding(MyHelpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHelpListActivity_ViewBinding(MyHelpListActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    // smartRefreshLayout is bound to R.id.smartLayout, which matches the ID in the activity's
    // @BindView.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
