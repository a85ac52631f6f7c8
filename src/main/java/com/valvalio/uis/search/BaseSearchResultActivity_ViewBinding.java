/*
 * Adds the searchView field to the list screen's parent bindings. On unbind, searchView is cleared
 * before the parent's fields.
 */
package com.valvalio.uis.search;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.SearchView;
import com.valvalio.uis.template.SimpleListActivity_ViewBinding;

public class BaseSearchResultActivity_ViewBinding extends SimpleListActivity_ViewBinding {
	private BaseSearchResultActivity target;

	@UiThread
	public BaseSearchResultActivity_ViewBinding(BaseSearchResultActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaseSearchResultActivity_ViewBinding(BaseSearchResultActivity target, View view) {
		// The parent constructor binds the inherited views first.
		super(target, view);
		this.target = target;

		target.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", SearchView.class);
	}

	@Override
	public void unbind() {
		BaseSearchResultActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.searchView = null;

		// The inherited bindings are cleared after this class's own. This class keeps its own
		// target copy, so a second unbind throws here first.
		super.unbind();
	}
}
