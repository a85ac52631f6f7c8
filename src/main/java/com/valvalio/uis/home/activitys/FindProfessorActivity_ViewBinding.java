/*
 * Connects seven view fields of FindProfessorActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * assigns each field from the given root view. unbind nulls the same fields and may run only once.
 */
package com.valvalio.uis.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindProfessorActivity_ViewBinding implements Unbinder {
    private FindProfessorActivity target;

    @UiThread
    public FindProfessorActivity_ViewBinding(FindProfessorActivity target) {
        // Delegates with the decor view as the root, so the lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindProfessorActivity_ViewBinding(FindProfessorActivity target, View source) {
        this.target = target;

        // Each lookup casts the found view to the field's type; the quoted field name labels the
        // error raised when a required view is missing or has another type.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
        target.flCapitalProject = Utils.findRequiredViewAsType(source, R.id.flCapitalProject, "field 'flCapitalProject'", FrameLayout.class);
        target.flProjectCapital = Utils.findRequiredViewAsType(source, R.id.flProjectCapital, "field 'flProjectCapital'", FrameLayout.class);
        target.tvCallbackProfessor = Utils.findRequiredViewAsType(source, R.id.tvCallbackProfessor, "field 'tvCallbackProfessor'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FindProfessorActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binder no longer holds the activity.
        this.target = null;
        target.tvTitleLayout = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
        target.flCapitalProject = null;
        target.flProjectCapital = null;
        target.tvCallbackProfessor = null;
    }
}
