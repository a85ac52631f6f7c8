/*
 * Connects the four views of the pub-type layout to the activity's bound fields, looking each up
 * by id and expected type. unbind sets them back to null, and each binding instance can be unbound
 * only once.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActionPubTypeActivity_ViewBinding implements Unbinder {
  private ActionPubTypeActivity target;

  @UiThread
  public ActionPubTypeActivity_ViewBinding(ActionPubTypeActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionPubTypeActivity_ViewBinding(ActionPubTypeActivity target, View source) {
    // target is kept so unbind can reach the same activity later.
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.sflPubType = Utils.findRequiredViewAsType(source, R.id.sflPubType, "field 'sflPubType'", TagFlowLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionPubTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.sflPubType = null;
    target.btnSubmit = null;
    target.stateLayout = null;
  }
}
