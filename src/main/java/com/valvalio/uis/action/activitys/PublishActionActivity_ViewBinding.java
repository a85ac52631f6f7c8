/*
 * Connects PublishActionActivity to its layout: the constructors look up six views by id and store
 * them in the activity's fields, and unbind later clears them. The binding keeps its own reference
 * to the activity and drops it first in unbind, so unbind can run only once.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.NoScollerViewpager;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class PublishActionActivity_ViewBinding implements Unbinder {
  private PublishActionActivity target;

  @UiThread
  public PublishActionActivity_ViewBinding(PublishActionActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActionActivity_ViewBinding(PublishActionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view has another type, so
    // the layout must contain all six views.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.tvActionBase = Utils.findRequiredViewAsType(source, R.id.tvActionBase, "field 'tvActionBase'", TextView.class);
    target.tvActionDetail = Utils.findRequiredViewAsType(source, R.id.tvActionDetail, "field 'tvActionDetail'", TextView.class);
    target.tvActionPub = Utils.findRequiredViewAsType(source, R.id.tvActionPub, "field 'tvActionPub'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScollerViewpager.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.tvActionBase = null;
    target.tvActionDetail = null;
    target.tvActionPub = null;
    target.viewPager = null;
    target.statusLayout = null;
  }
}
