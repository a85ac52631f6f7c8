/*
 * Binds PublishHelpActivity's @BindView fields for ButterKnife. The constructor finds each id in
 * the source view, which is the window's decor view when none is given, and assigns it with a type
 * check; findRequiredViewAsType throws, naming the field, when a view is missing or has another
 * type. unbind nulls every field it set. The list of ids must stay in step with the annotated
 * fields in the activity.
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
import com.suke.widget.SwitchButton;

public class PublishHelpActivity_ViewBinding implements Unbinder {
  private PublishHelpActivity target;

  @UiThread
  public PublishHelpActivity_ViewBinding(PublishHelpActivity target) {
    // Binds against the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishHelpActivity_ViewBinding(PublishHelpActivity target, View source) {
    this.target = target;

    target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tvContractService, "field 'tvContractService'", TextView.class);
    target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
    target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
    target.sbAnonymityHelp = Utils.findRequiredViewAsType(source, R.id.sbAnonymityHelp, "field 'sbAnonymityHelp'", SwitchButton.class);
    target.sbInstancyHelp = Utils.findRequiredViewAsType(source, R.id.sbInstancyHelp, "field 'sbInstancyHelp'", SwitchButton.class);
    target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
    target.dynamicLinearLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLinearLayout, "field 'dynamicLinearLayout'", DynamicLinearLayout.class);
    target.tvPublishLabel = Utils.findRequiredViewAsType(source, R.id.tvPublishLabel, "field 'tvPublishLabel'", TextView.class);
    target.tvAnonymitySpce = Utils.findRequiredViewAsType(source, R.id.tvAnonymitySpce, "field 'tvAnonymitySpce'", TextView.class);
    target.rlAnonymityModel = Utils.findRequiredViewAsType(source, R.id.rlAnonymityModel, "field 'rlAnonymityModel'", RelativeLayout.class);
    target.dyPubType = Utils.findRequiredViewAsType(source, R.id.dyPubType, "field 'dyPubType'", SimpleFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishHelpActivity target = this.target;
    // The target is cleared before the fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLeftIcon = null;
    target.tvTitle = null;
    target.tvContractService = null;
    target.etPublishMessage = null;
    target.expandGridView = null;
    target.tvBottomSubmit = null;
    target.sbAnonymityHelp = null;
    target.sbInstancyHelp = null;
    target.rlDomainType = null;
    target.dynamicLinearLayout = null;
    target.tvPublishLabel = null;
    target.tvAnonymitySpce = null;
    target.rlAnonymityModel = null;
    target.dyPubType = null;
  }
}
