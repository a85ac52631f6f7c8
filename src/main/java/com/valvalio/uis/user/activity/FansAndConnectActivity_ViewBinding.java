/*
 * Connects the three views of FansAndConnectActivity to its fields by id and later releases them.
 * The one-argument constructor searches the window's decor view. Each lookup is required, so a
 * missing id or a view of the wrong class raises an error that names the field. unbind clears the
 * stored target first, which means a second call throws IllegalStateException; it then sets each
 * field to null so the activity no longer holds its views.
 */
package com.valvalio.uis.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FansAndConnectActivity_ViewBinding implements Unbinder {
  private FansAndConnectActivity target;

  @UiThread
  public FansAndConnectActivity_ViewBinding(FansAndConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansAndConnectActivity_ViewBinding(FansAndConnectActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
