/*
 * Binds the three annotated views of PlatformSearchResultActivity by ID and clears them again on
 * unbind, following the ButterKnife binding pattern.
 */
package com.valvalio.uis.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.SearchView;
import com.valvalio.weight.StatusLayout;

public class PlatformSearchResultActivity_ViewBinding implements Unbinder {
  private PlatformSearchResultActivity target;

  @UiThread
  public PlatformSearchResultActivity_ViewBinding(PlatformSearchResultActivity target) {
    // With no view given, the lookup runs from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformSearchResultActivity_ViewBinding(PlatformSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
    // different type, instead of leaving the field null.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformSearchResultActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.stateLayout = null;
    target.searchView = null;
  }
}
