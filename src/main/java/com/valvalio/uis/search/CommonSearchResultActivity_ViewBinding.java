/*
 * Binds the five views that CommonSearchResultActivity declares and sets them to null on unbind.
 * Fields that subclasses add are not handled here.
 */
package com.valvalio.uis.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;

public class CommonSearchResultActivity_ViewBinding implements Unbinder {
	private CommonSearchResultActivity target;

	@UiThread
	public CommonSearchResultActivity_ViewBinding(CommonSearchResultActivity target) {
		// Looks the views up from the window's decor view, so the activity's content must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommonSearchResultActivity_ViewBinding(CommonSearchResultActivity target, View source) {
		this.target = target;

		// Each required lookup throws if the id is missing or the view has another type, and the
		// message names the field.
		target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'rvSearchResult'", RecyclerView.class);
		target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
		target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
		target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.etSearchKeyword, "field 'etSearchKeyword'", EditText.class);
		target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.ivBackIcon, "field 'ivBackIcon'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Guards against a second unbind, since target is cleared on the first.
		CommonSearchResultActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Setting the fields to null removes the activity's references to the views once unbinding
		// is done.
		target.rvSearchResult = null;
		target.stateLayout = null;
		target.tvSearch = null;
		target.etSearchKeyword = null;
		target.ivBackIcon = null;
	}
}
