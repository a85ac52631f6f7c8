/*
 * Connects ActionDetailFragment's six view fields to the views with matching ids in an inflated
 * layout, and sets them back to null on unbind.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ActionDetailFragment_ViewBinding implements Unbinder {
  private ActionDetailFragment target;

  @UiThread
  public ActionDetailFragment_ViewBinding(ActionDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.tvPreStep = Utils.findRequiredViewAsType(source, R.id.tvPreStep, "field 'tvPreStep'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBottomPanel = Utils.findRequiredViewAsType(source, R.id.rlBottomPanel, "field 'rlBottomPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailFragment target = this.target;
    // unbind may run only once; a second call fails here because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so any use of them after
    // unbind throws NullPointerException.
    target.tvPreStep = null;
    target.tvPublish = null;
    target.rlEmptyLayout = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.rlBottomPanel = null;
  }
}
