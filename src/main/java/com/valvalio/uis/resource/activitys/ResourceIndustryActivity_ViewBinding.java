/*
 * Binds the three views that ResourceIndustryActivity declares from its layout and clears those
 * fields again on unbind.
 */
package com.valvalio.uis.resource.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class ResourceIndustryActivity_ViewBinding implements Unbinder {
	private ResourceIndustryActivity target;

	@UiThread
	public ResourceIndustryActivity_ViewBinding(ResourceIndustryActivity target) {
		// The one-argument form searches the window's decor view, so the activity's content must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ResourceIndustryActivity_ViewBinding(ResourceIndustryActivity ctivity, View source) {
		this.target = ctivity;

		// Each required lookup throws if the id is missing or the view has another type, and the
		// message names the field.
		ctivity.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
		ctivity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
		ctivity.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ResourceIndustryActivity ctivity = this.target;
		// unbind may run only once; a second call throws because target has already been cleared.
		if (ctivity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		ctivity.tvTitleLayout = null;
		ctivity.recycleView = null;
		ctivity.stateLayout = null;
	}
}
