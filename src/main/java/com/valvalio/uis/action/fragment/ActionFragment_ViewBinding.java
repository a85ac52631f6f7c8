/*
 * Butter Knife binding for ActionFragment: the constructor looks up the seven @BindView views by
 * id in the inflated view and assigns them to the fragment, with findRequiredViewAsType failing
 * when an id is missing or has another type. unbind first drops its reference to the fragment and
 * then nulls every bound field, which is what ActionFragment.onActionRefreshEvent checks through
 * its smartRefreshLayout null test.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionFragment_ViewBinding implements Unbinder {
  private ActionFragment target;

  @UiThread
  public ActionFragment_ViewBinding(ActionFragment target, View source) {
    this.target = target;

    // The quoted field names only appear in the exception text when a lookup fails.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.tvRightIcon = Utils.findRequiredViewAsType(source, R.id.tvRightIcon, "field 'tvRightIcon'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.ivPersonalPublish = Utils.findRequiredViewAsType(source, R.id.ivPersonalPublish, "field 'ivPersonalPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionFragment target = this.target;
    // The stored target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivMessage = null;
    target.tvRightIcon = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.ivPersonalPublish = null;
  }
}
