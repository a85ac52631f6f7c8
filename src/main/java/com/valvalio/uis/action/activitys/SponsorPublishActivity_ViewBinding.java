/*
 * Binds the five view fields of SponsorPublishActivity by id from a root view and clears them
 * again on unbind.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class SponsorPublishActivity_ViewBinding implements Unbinder {
  private SponsorPublishActivity target;

  @UiThread
  public SponsorPublishActivity_ViewBinding(SponsorPublishActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SponsorPublishActivity_ViewBinding(SponsorPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.dlTypeLayout = Utils.findRequiredViewAsType(source, R.id.dlTypeLayout, "field 'dlTypeLayout'", DynamicLinearLayout.class);
    target.etSponsorMessage = Utils.findRequiredViewAsType(source, R.id.etSponsorMessage, "field 'etSponsorMessage'", EditText.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsorPublishActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.dlTypeLayout = null;
    target.etSponsorMessage = null;
    target.tvBottomSubmit = null;
    target.stateLayout = null;
    target.tvTitleLayout = null;
  }
}
