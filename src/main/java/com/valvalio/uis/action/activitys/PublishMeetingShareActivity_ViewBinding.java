/*
 * Binds PublishMeetingShareActivity's four views from its layout by id and clears them again in
 * unbind; the binding holds the activity until unbind, which refuses a second call.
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
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TitleLayout;

public class PublishMeetingShareActivity_ViewBinding implements Unbinder {
  private PublishMeetingShareActivity target;

  @UiThread
  public PublishMeetingShareActivity_ViewBinding(PublishMeetingShareActivity target) {
    // Falls back to the window's decor view as the search root, so it works only after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMeetingShareActivity_ViewBinding(PublishMeetingShareActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, so the
    // layout must define all four views.
    target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMeetingShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.expandGridView = null;
    target.tvTitleLayout = null;
    target.etPublishMessage = null;
    target.tvBottomSubmit = null;
  }
}
