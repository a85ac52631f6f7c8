/*
 * Binds SponsorListActivity's title, refresh layout, list and status layout by id, and unbind
 * clears them; the binding holds the activity only until the first unbind.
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

public class SponsorListActivity_ViewBinding implements Unbinder {
  private SponsorListActivity target;

  @UiThread
  public SponsorListActivity_ViewBinding(SponsorListActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SponsorListActivity_ViewBinding(SponsorListActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another type, so all four
    // views must be in the layout.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first turns a repeated unbind into an exception.
    this.target = null;

    target.tvTitleLayout = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
