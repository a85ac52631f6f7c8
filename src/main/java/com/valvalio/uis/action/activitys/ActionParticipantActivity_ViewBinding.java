/*
 * Finds the four views that ActionParticipantActivity uses, by id, and stores them in its fields;
 * unbind later releases them. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any root the caller passes in. unbind nulls the stored target
 * before it clears the fields, so a second call throws.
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

public class ActionParticipantActivity_ViewBinding implements Unbinder {
    private ActionParticipantActivity target;

    @UiThread
    public ActionParticipantActivity_ViewBinding(ActionParticipantActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionParticipantActivity_ViewBinding(ActionParticipantActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of
        // another type, and the quoted field name appears in that error.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionParticipantActivity target = this.target;
        // A null target means unbind has already run, so a repeat call fails here and does not
        // clear the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLayout = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
    }
}
