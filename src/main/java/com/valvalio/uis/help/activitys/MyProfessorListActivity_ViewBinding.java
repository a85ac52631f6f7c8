/*
 * Connects the four view fields of MyProfessorListActivity to the views with matching ids and sets
 * them back to null on unbind.
 */
package com.valvalio.uis.help.activitys;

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

public class MyProfessorListActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity; null here marks the bindings as already cleared.
     */
    private MyProfessorListActivity target;

    @UiThread
    public MyProfessorListActivity_ViewBinding(MyProfessorListActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyProfessorListActivity_ViewBinding(MyProfessorListActivity target, View source) {
        this.target = target;
        // Throws when the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfessorListActivity target = this.target;
        // Unbinding twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitleLayout = null;
        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
    }
}
