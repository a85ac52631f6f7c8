/*
 * Butter Knife binder for ActionMessageListActivity. The constructors look up the title bar,
 * refresh layout, recycler and status layout by id in a source view and assign them to the
 * activity's fields, and unbind nulls them again. findRequiredViewAsType fails when an id is
 * absent or its view has another type.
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

public class ActionMessageListActivity_ViewBinding implements Unbinder {
  private ActionMessageListActivity target;

  @UiThread
  public ActionMessageListActivity_ViewBinding(ActionMessageListActivity target) {
    // With no explicit view, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionMessageListActivity_ViewBinding(ActionMessageListActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionMessageListActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
