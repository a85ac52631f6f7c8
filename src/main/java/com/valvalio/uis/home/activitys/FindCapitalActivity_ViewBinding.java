/*
 * Fills the activity's @BindView fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. Each lookup goes through Butterknife's
 * findRequiredViewAsType, which throws when the id is missing or the view has another type, naming
 * the field in the message.
 */
package com.valvalio.uis.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindCapitalActivity_ViewBinding implements Unbinder {
  private FindCapitalActivity target;

  @UiThread
  public FindCapitalActivity_ViewBinding(FindCapitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCapitalActivity_ViewBinding(FindCapitalActivity target, View source) {
    this.target = target;

    // Every bound field is assigned here and nulled in unbind, so the two lists must stay in step
    // with the activity's annotations.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.tvCapitalProject = Utils.findRequiredViewAsType(source, R.id.tvCapitalProject, "field 'tvCapitalProject'", TextView.class);
    target.tvProjectCapital = Utils.findRequiredViewAsType(source, R.id.tvProjectCapital, "field 'tvProjectCapital'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.flCapitalProject = Utils.findRequiredViewAsType(source, R.id.flCapitalProject, "field 'flCapitalProject'", FrameLayout.class);
    target.flProjectCapital = Utils.findRequiredViewAsType(source, R.id.flProjectCapital, "field 'flProjectCapital'", FrameLayout.class);
    target.tvMoreCapital = Utils.findRequiredViewAsType(source, R.id.tvMoreCapital, "field 'tvMoreCapital'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindCapitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws
    // instead of touching the activity again.
    this.target = null;

    // After unbind the activity's view fields are all null, so code running later must not use
    // them.
    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.tvCapitalProject = null;
    target.tvProjectCapital = null;
    target.cardView = null;
    target.flCapitalProject = null;
    target.flProjectCapital = null;
    target.tvMoreCapital = null;
  }
}
