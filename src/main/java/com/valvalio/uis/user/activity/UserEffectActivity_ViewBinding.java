/*
 * Connects the impressions activity's annotated view fields to views in its layout and disconnects
 * them on unbind. The two-argument constructor looks up each id under the given root and casts it,
 * and ButterKnife throws when a view is absent or of the wrong type. unbind nulls the five fields
 * and the target reference, so a second call throws.
 */
package com.valvalio.uis.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserEffectActivity_ViewBinding implements Unbinder {
  private UserEffectActivity target;

  @UiThread
  public UserEffectActivity_ViewBinding(UserEffectActivity target) {
    // The decor view is the window's root, so the content view must already be set when this
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEffectActivity_ViewBinding(UserEffectActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvEffectCount = Utils.findRequiredViewAsType(source, R.id.tvEffectCount, "field 'tvEffectCount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEffectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.tvEffectCount = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
  }
}
