/*
 * Binds the six view fields of MyResourceListActivity by id from a root view and sets them back to
 * null on unbind. The activity's fields must be bound this way before initViews uses them.
 */
package com.valvalio.uis.help.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyResourceListActivity_ViewBinding implements Unbinder {
  private MyResourceListActivity target;

  @UiThread
  public MyResourceListActivity_ViewBinding(MyResourceListActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResourceListActivity_ViewBinding(MyResourceListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different type.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.llPublishProject = Utils.findRequiredViewAsType(source, R.id.llPublishProject, "field 'llPublishProject'", LinearLayout.class);
    target.tvCallbackProfessor = Utils.findRequiredViewAsType(source, R.id.tvCallbackProfessor, "field 'tvCallbackProfessor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResourceListActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null, so the activity no longer holds references to its views.
    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.llPublishProject = null;
    target.tvCallbackProfessor = null;
  }
}
