/*
 * Fills the seven view fields of PlatformSearchActivity, the SearchView and six category labels,
 * by id from the layout, and clears them on unbind. The one-argument constructor searches under
 * the activity window's decor view. Each lookup fails at once if the id is missing or holds
 * another view type. unbind nulls its own target before clearing the fields, so any later call
 * throws.
 */
package com.valvalio.uis.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.SearchView;

public class PlatformSearchActivity_ViewBinding implements Unbinder {
  private PlatformSearchActivity target;

  @UiThread
  public PlatformSearchActivity_ViewBinding(PlatformSearchActivity target) {
    // Delegates with the decor view so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformSearchActivity_ViewBinding(PlatformSearchActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised for a missing or mistyped view.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tvSearchAction = Utils.findRequiredViewAsType(source, R.id.tvSearchAction, "field 'tvSearchAction'", TextView.class);
    target.tvSearchProject = Utils.findRequiredViewAsType(source, R.id.tvSearchProject, "field 'tvSearchProject'", TextView.class);
    target.tvSearchHelp = Utils.findRequiredViewAsType(source, R.id.tvSearchHelp, "field 'tvSearchHelp'", TextView.class);
    target.tvSearchExpert = Utils.findRequiredViewAsType(source, R.id.tvSearchExpert, "field 'tvSearchExpert'", TextView.class);
    target.tvSearchCapital = Utils.findRequiredViewAsType(source, R.id.tvSearchCapital, "field 'tvSearchCapital'", TextView.class);
    target.tvSearchCompany = Utils.findRequiredViewAsType(source, R.id.tvSearchCompany, "field 'tvSearchCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformSearchActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released with the activity's window.
    target.searchView = null;
    target.tvSearchAction = null;
    target.tvSearchProject = null;
    target.tvSearchHelp = null;
    target.tvSearchExpert = null;
    target.tvSearchCapital = null;
    target.tvSearchCompany = null;
  }
}
