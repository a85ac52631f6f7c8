/*
 * Attaches the five view fields of a BusCardCompanyProductView, including its RecyclerView,
 * through required, typed lookups under a source view. unbind releases them again and clears the
 * stored target, so it may be called only once.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class BusCardCompanyProductView_ViewBinding implements Unbinder {
  private BusCardCompanyProductView target;

  @UiThread
  public BusCardCompanyProductView_ViewBinding(BusCardCompanyProductView target) {
    // Uses the target as its own source view, since its inflated layout lives inside it.
    this(target, target);
  }

  @UiThread
  public BusCardCompanyProductView_ViewBinding(BusCardCompanyProductView target, View source) {
    this.target = target;

    // A missing id or a view of another class stops binding here with an error naming the quoted
    // field.
    target.llProductEmptyView = Utils.findRequiredViewAsType(source, R.id.llProductEmptyView, "field 'llProductEmptyView'", LinearLayout.class);
    target.tvModifyProductInfo = Utils.findRequiredViewAsType(source, R.id.tvModifyProductInfo, "field 'tvModifyProductInfo'", TextView.class);
    target.tvProductModify = Utils.findRequiredViewAsType(source, R.id.tvProductModify, "field 'tvProductModify'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.llProductContent = Utils.findRequiredViewAsType(source, R.id.llProductContent, "field 'llProductContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusCardCompanyProductView target = this.target;
    // A repeat call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProductEmptyView = null;
    target.tvModifyProductInfo = null;
    target.tvProductModify = null;
    target.recycleView = null;
    target.llProductContent = null;
  }
}
