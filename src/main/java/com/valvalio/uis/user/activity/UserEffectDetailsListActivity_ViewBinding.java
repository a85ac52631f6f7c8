/*
 * Connects the details list activity's four annotated view fields to views found under a root and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup casts to the field's type, and ButterKnife throws if the id is missing or the
 * type differs. unbind nulls the target first, so a second call fails instead of touching a
 * released activity.
 */
package com.valvalio.uis.user.activity;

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

public class UserEffectDetailsListActivity_ViewBinding implements Unbinder {
  private UserEffectDetailsListActivity target;

  @UiThread
  public UserEffectDetailsListActivity_ViewBinding(UserEffectDetailsListActivity target) {
    // The decor view only holds the layout once the content view is set, so binding has to follow
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEffectDetailsListActivity_ViewBinding(UserEffectDetailsListActivity target,
      View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEffectDetailsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
