/*
 * Butter Knife binder for ActionMgrActivity. It looks up the title bar, tab indicator and pager by
 * id in a source view and assigns them to the activity's fields, and unbind nulls them again so
 * the activity no longer holds them.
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

public class ActionMgrActivity_ViewBinding implements Unbinder {
  private ActionMgrActivity target;

  @UiThread
  public ActionMgrActivity_ViewBinding(ActionMgrActivity target) {
    // Defaults the search root to the window's decor view, which holds the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionMgrActivity_ViewBinding(ActionMgrActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionMgrActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
