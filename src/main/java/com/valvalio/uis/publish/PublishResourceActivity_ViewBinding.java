/*
 * Assigns each annotated view field of the activity to the view with its id, and clears those
 * fields again on unbind. The one-argument constructor searches from the window's decor view; the
 * two-argument one does the lookups. Each lookup fails with an exception naming the field if the
 * view is missing or has the wrong type. unbind nulls every field and the target, so calling it a
 * second time throws.
 */
package com.valvalio.uis.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;

public class PublishResourceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what marks the bindings as
   * cleared.
   */
  private PublishResourceActivity target;

  @UiThread
  public PublishResourceActivity_ViewBinding(PublishResourceActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishResourceActivity_ViewBinding(PublishResourceActivity target, View source) {
    this.target = target;

    // Each call throws if the id is not found or the view is not of the given class, using the
    // quoted text in the message.
    target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
    target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tvContractService, "field 'tvContractService'", TextView.class);
    target.etResourceTitle = Utils.findRequiredViewAsType(source, R.id.etResourceTitle, "field 'etResourceTitle'", EditText.class);
    target.editSpace = Utils.findRequiredViewAsType(source, R.id.editSpace, "field 'editSpace'", TextView.class);
    target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
    target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
    target.simpleFlowLayout = Utils.findRequiredViewAsType(source, R.id.simpleFlowLayout, "field 'simpleFlowLayout'", SimpleFlowLayout.class);
    target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
    target.dlDomainLabel = Utils.findRequiredViewAsType(source, R.id.dlDomainLabel, "field 'dlDomainLabel'", DynamicLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishResourceActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call sees null.
    this.target = null;

    target.rlLeftIcon = null;
    target.tvContractService = null;
    target.etResourceTitle = null;
    target.editSpace = null;
    target.etPublishMessage = null;
    target.expandGridView = null;
    target.tvBottomSubmit = null;
    target.simpleFlowLayout = null;
    target.rlDomainType = null;
    target.dlDomainLabel = null;
  }
}
