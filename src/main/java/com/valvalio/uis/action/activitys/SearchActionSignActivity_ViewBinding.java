/*
 * Extends the list template's binding: the superclass binds the shared views first and this class
 * then adds searchView. unbind clears searchView before handing over to the superclass.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.SearchView;
import com.valvalio.uis.template.SimpleListActivity_ViewBinding;

public class SearchActionSignActivity_ViewBinding extends SimpleListActivity_ViewBinding {
  private SearchActionSignActivity target;

  @UiThread
  public SearchActionSignActivity_ViewBinding(SearchActionSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActionSignActivity_ViewBinding(SearchActionSignActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks a SearchView with this id.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchActionSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This target is separate from the superclass's own, so each level guards its own repeated
    // unbind.
    this.target = null;

    target.searchView = null;

    super.unbind();
  }
}
