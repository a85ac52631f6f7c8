/*
 * Finds the title bar, tab strip and pager of a MyActionLeaveMgrActivity by id and assigns them to
 * its fields, throwing when an id is absent or a view has the wrong type. unbind sets those fields
 * back to null. The one-argument constructor searches from the window's decor view, so the
 * activity's layout must already be set, and a second unbind throws IllegalStateException.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyActionLeaveMgrActivity_ViewBinding implements Unbinder {
  private MyActionLeaveMgrActivity target;

  @UiThread
  public MyActionLeaveMgrActivity_ViewBinding(MyActionLeaveMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActionLeaveMgrActivity_ViewBinding(MyActionLeaveMgrActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActionLeaveMgrActivity target = this.target;
    // target is cleared before the fields, so this check catches any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
