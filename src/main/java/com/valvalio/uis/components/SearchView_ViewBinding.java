/*
 * Assigns SearchView's back icon, keyword field and clear icon from views with matching ids in the
 * source view, and unbind sets all three back to null.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  @UiThread
  public SearchView_ViewBinding(SearchView target) {
    // With one argument, the target view is also the view the children are looked up in.
    this(target, target);
  }

  @UiThread
  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.ivBackIcon, "field 'ivBackIcon'", ImageView.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.etSearchKeyword, "field 'etSearchKeyword'", EditText.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.ivSearchDel, "field 'ivSearchDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchView target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackIcon = null;
    target.etSearchKeyword = null;
    target.ivSearchDel = null;
  }
}
