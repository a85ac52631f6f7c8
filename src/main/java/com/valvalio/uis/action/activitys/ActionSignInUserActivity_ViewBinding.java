/*
 * Binds the four views of ActionSignInUserActivity's layout into its fields and clears them again
 * on unbind. The one-argument constructor looks the views up under the window's decor view, and
 * unbind may run only once per binding.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionSignInUserActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ActionSignInUserActivity target;

    @UiThread
    public ActionSignInUserActivity_ViewBinding(ActionSignInUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionSignInUserActivity_ViewBinding(ActionSignInUserActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all four ids.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionSignInUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call fails at the check above instead
        // of touching the activity again.
        this.target = null;

        target.tvTitleLayout = null;
        target.smartRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
    }
}
