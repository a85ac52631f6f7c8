/*
 * Binds the four list views of a SimpleListFragment from a given root view and clears them on
 * unbind. Each lookup throws, naming the field, if the id is absent or the view has another type.
 */
package com.valvalio.uis.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SimpleListFragment_ViewBinding implements Unbinder {
  private SimpleListFragment target;

  @UiThread
  public SimpleListFragment_ViewBinding(SimpleListFragment target, View source) {
    this.target = target;

    target.tvTitleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tt_title_layout, "field 'tvTitleLayout'", TitleLayout.class);
    target.smartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.statusLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null until bound again.
    target.tvTitleLayout = null;
    target.smartRefreshLayout = null;
    target.recycleView = null;
    target.statusLayout = null;
  }
}
