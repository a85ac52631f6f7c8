/*
 * Finds the title bar, tab strip and pager of a MyActionActivity by id and assigns them to its
 * fields. It throws if any of them is absent or has another type. unbind sets them to null again.
 * The one-argument constructor searches from the window's decor view, and a second unbind throws
 * IllegalStateException.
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

public class MyActionActivity_ViewBinding implements Unbinder {
  private MyActionActivity target;

  @UiThread
  public MyActionActivity_ViewBinding(MyActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActionActivity_ViewBinding(MyActionActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActionActivity target = this.target;
    // Nulling target before the fields is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
