/*
 * Binds the four view fields of MessageListActivity to views found by id and clears them again on
 * unbind.
 */
package com.valvalio.uis.im;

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

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        // With no root given, lookups start from the activity window's decor view.
        this(target,
                target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, naming the field
        // through the description string.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source,
                R.id.tvTitleLayout,
                "field 'tvTitleLayout'",
                TitleLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipeRefreshLayout,
                "field 'swipeRefreshLayout'",
                SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source,
                R.id.recycleView,
                "field 'recycleView'",
                RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source,
                R.id.stateLayout,
                "field 'stateLayout'",
                StatusLayout.class);
    }

    /**
     * A second unbind throws IllegalStateException because target was already nulled; nulling the
     * fields drops the activity's references to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        MessageListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated call hit the check above.
        this.target = null;

        target.tvTitleLayout = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
    }
}
