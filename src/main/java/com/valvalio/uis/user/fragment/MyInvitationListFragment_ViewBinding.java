/*
 * Connects MyInvitationListFragment's recycleView field to the recycle_view view of the inflated
 * layout, and clears it again on unbind.
 */
package com.valvalio.uis.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valvalio.R;

public class MyInvitationListFragment_ViewBinding implements Unbinder {
    private MyInvitationListFragment target;

    @UiThread
    public MyInvitationListFragment_ViewBinding(MyInvitationListFragment target, View source) {
        this.target = target;

        // Fails with an error naming the field when the view is missing or is not a RecyclerView.
        target.recycleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvitationListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
    }
}
