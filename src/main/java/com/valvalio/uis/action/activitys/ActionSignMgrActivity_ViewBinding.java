/*
 * Binds the title bar, tab indicator and pager of ActionSignMgrActivity into its fields and sets
 * them to null on unbind, which may be called once.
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

public class ActionSignMgrActivity_ViewBinding implements Unbinder {

    private ActionSignMgrActivity target;

    @UiThread
    public ActionSignMgrActivity_ViewBinding(ActionSignMgrActivity target) {
        // Without an explicit root view, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionSignMgrActivity_ViewBinding(ActionSignMgrActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is absent or the view type differs.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionSignMgrActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLayout = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
