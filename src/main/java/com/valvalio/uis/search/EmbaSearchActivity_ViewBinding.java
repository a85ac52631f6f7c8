/*
 * Fills the seven view fields of EmbaSearchActivity from the layout and clears them again on
 * unbind. Views are looked up by id under a root view, which is the window's decor view when only
 * the activity is given. findRequiredViewAsType fails at binding time if an id is missing or has
 * the wrong view type, instead of leaving a null field behind. unbind may run only once, since it
 * drops its target before nulling the fields.
 */
package com.valvalio.uis.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.ExpandListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EmbaSearchActivity_ViewBinding implements Unbinder {
  private EmbaSearchActivity target;

  @UiThread
  public EmbaSearchActivity_ViewBinding(EmbaSearchActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmbaSearchActivity_ViewBinding(EmbaSearchActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or of
    // another type.
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tvHotTitle, "field 'tvHotTitle'", TextView.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tvHistoryTitle, "field 'tvHistoryTitle'", TextView.class);
    target.flHot = Utils.findRequiredViewAsType(source, R.id.flHot, "field 'flHot'", TagFlowLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, com.valvalio.R.id.expandListView, "field 'expandListView'", ExpandListView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, com.valvalio.R.id.etSearchKeyword, "field 'etSearchKeyword'", EditText.class);
    target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.ivBackIcon, "field 'ivBackIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmbaSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvHotTitle = null;
    target.tvHistoryTitle = null;
    target.flHot = null;
    target.expandListView = null;
    target.tvSearch = null;
    target.etSearchKeyword = null;
    target.ivBackIcon = null;
  }
}
