/*
 * Binds LoadMoreLayout's loading and complete views by id, and clears them on unbind.
 */
package com.valvalio.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class LoadMoreLayout_ViewBinding implements Unbinder {
  private LoadMoreLayout target;

  @UiThread
  public LoadMoreLayout_ViewBinding(LoadMoreLayout target) {
    // The layout is inflated into the target itself, so the target is also the view tree that gets
    // searched.
    this(target, target);
  }

  @UiThread
  public LoadMoreLayout_ViewBinding(LoadMoreLayout target, View source) {
    this.target = target;

    // Throws if the id is missing or has a different view type.
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", LinearLayout.class);
    target.rlComplete = Utils.findRequiredViewAsType(source, R.id.rlComplete, "field 'rlComplete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreLayout target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoading = null;
    target.rlComplete = null;
  }
}
