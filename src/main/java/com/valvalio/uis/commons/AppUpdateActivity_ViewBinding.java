/*
 * Wires the four views of AppUpdateActivity from the view hierarchy into its package-visible
 * fields and clears them again on unbind.
 */
package com.valvalio.uis.commons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
    private AppUpdateActivity target;

    @UiThread
    public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
        // With only an activity, the decor view is the search root, covering the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or of the wrong type; the quoted
        // field name appears in that error.
        target.ivUpdateClose = Utils.findRequiredViewAsType(source, R.id.ivUpdateClose, "field 'ivUpdateClose'", ImageView.class);
        target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tvUpdateContent, "field 'tvUpdateContent'", TextView.class);
        target.tvUpdateButton = Utils.findRequiredViewAsType(source, R.id.tvUpdateButton, "field 'tvUpdateButton'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUpdateActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so the binding keeps no
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUpdateClose = null;
        target.tvUpdateContent = null;
        target.tvUpdateButton = null;
        target.rootView = null;
    }
}
