/*
 * ButterKnife binding for HelpMessageListActivity that fills its four @BindView fields by looking
 * up views by id under a source view, and clears them again on unbind.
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

public class HelpMessageListActivity_ViewBinding implements Unbinder {
    private HelpMessageListActivity target;

    @UiThread
    public HelpMessageListActivity_ViewBinding(HelpMessageListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpMessageListActivity_ViewBinding(HelpMessageListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view missing or of the wrong type makes ButterKnife throw
        // instead of leaving the field null.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpMessageListActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
        target.tvTitleLayout = null;
    }
}
