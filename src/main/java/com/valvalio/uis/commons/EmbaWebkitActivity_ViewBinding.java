/*
 * Wires the title bar and SafeWebView of EmbaWebkitActivity into its fields and nulls them on
 * unbind.
 */
package com.valvalio.uis.commons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.utils.SafeWebView;
import com.valvalio.weight.TitleLayout;

public class EmbaWebkitActivity_ViewBinding implements Unbinder {
    private EmbaWebkitActivity target;

    @UiThread
    public EmbaWebkitActivity_ViewBinding(EmbaWebkitActivity target) {
        // Without a root view, lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmbaWebkitActivity_ViewBinding(EmbaWebkitActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or has a different view type.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.wvUserAgreement = Utils.findRequiredViewAsType(source, R.id.wvUserAgreement, "field 'wvUserAgreement'", SafeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmbaWebkitActivity target = this.target;
        // Guards against a second unbind; target is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLayout = null;
        target.wvUserAgreement = null;
    }
}
