/*
 * Binds the twenty-five views of PersonalPublishActivity's publish form by resource id through
 * ButterKnife, and unbind nulls the same twenty-five fields so the activity drops its references.
 * Lookups run in constructor order and stop at the first missing or mistyped view, so the layout
 * must contain every id with a matching class. Once unbind has run, the binding is spent and
 * refuses a second call.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.suke.widget.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalPublishActivity_ViewBinding implements Unbinder {
  private PersonalPublishActivity target;

  @UiThread
  public PersonalPublishActivity_ViewBinding(PersonalPublishActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPublishActivity_ViewBinding(PersonalPublishActivity target, View source) {
    this.target = target;

    // The class argument, not the field name, fixes what the layout element must be; here it is a
    // SimpleFlowLayout.
    target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
    // The cover is a Fresco SimpleDraweeView rather than a plain ImageView.
    target.ivActionCover = Utils.findRequiredViewAsType(source, R.id.ivActionCover, "field 'ivActionCover'", SimpleDraweeView.class);
    // tvDelete is requested as an ImageView, so a view of another class under that id makes this
    // lookup throw.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", ImageView.class);
    target.etActionTitle = Utils.findRequiredViewAsType(source, R.id.etActionTitle, "field 'etActionTitle'", EditText.class);
    target.tvChoiceStartTime = Utils.findRequiredViewAsType(source, R.id.tvChoiceStartTime, "field 'tvChoiceStartTime'", TextView.class);
    target.tvChoiceEndTime = Utils.findRequiredViewAsType(source, R.id.tvChoiceEndTime, "field 'tvChoiceEndTime'", TextView.class);
    // sbFeeSwitch comes from the SwitchButton widget library, while the fee input and its
    // container are bound separately as an EditText and a LinearLayout.
    target.sbFeeSwitch = Utils.findRequiredViewAsType(source, R.id.sbFeeSwitch, "field 'sbFeeSwitch'", SwitchButton.class);
    target.etActionFee = Utils.findRequiredViewAsType(source, R.id.etActionFee, "field 'etActionFee'", EditText.class);
    target.etActionUserCount = Utils.findRequiredViewAsType(source, R.id.etActionUserCount, "field 'etActionUserCount'", EditText.class);
    target.tvChoiceActionCity = Utils.findRequiredViewAsType(source, R.id.tvChoiceActionCity, "field 'tvChoiceActionCity'", TextView.class);
    target.etActionAddress = Utils.findRequiredViewAsType(source, R.id.etActionAddress, "field 'etActionAddress'", EditText.class);
    target.etActionDesc = Utils.findRequiredViewAsType(source, R.id.etActionDesc, "field 'etActionDesc'", EditText.class);
    // DynamicLinearLayout is a class from the app's weight package, so renaming or moving it
    // requires this class reference to follow.
    target.dlDomainLabel = Utils.findRequiredViewAsType(source, R.id.dlDomainLabel, "field 'dlDomainLabel'", DynamicLinearLayout.class);
    target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
    target.llActionFeeInput = Utils.findRequiredViewAsType(source, R.id.llActionFeeInput, "field 'llActionFeeInput'", LinearLayout.class);
    target.tvFreeFee = Utils.findRequiredViewAsType(source, R.id.tvFreeFee, "field 'tvFreeFee'", TextView.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    // flResource is a TagFlowLayout from the flowlayout library, distinct from the
    // SimpleFlowLayout bound to expandGridView.
    target.flResource = Utils.findRequiredViewAsType(source, R.id.flResource, "field 'flResource'", TagFlowLayout.class);
    // The platform and personal publish options are each bound as a container, a label and an
    // icon, three views apiece.
    target.llPlatformPublish = Utils.findRequiredViewAsType(source, R.id.llPlatformPublish, "field 'llPlatformPublish'", LinearLayout.class);
    target.tvPlatformPublish = Utils.findRequiredViewAsType(source, R.id.tvPlatformPublish, "field 'tvPlatformPublish'", TextView.class);
    target.llPersonalPublish = Utils.findRequiredViewAsType(source, R.id.llPersonalPublish, "field 'llPersonalPublish'", LinearLayout.class);
    target.tvPersonalPublish = Utils.findRequiredViewAsType(source, R.id.tvPersonalPublish, "field 'tvPersonalPublish'", TextView.class);
    target.ivPersonalPublish = Utils.findRequiredViewAsType(source, R.id.ivPersonalPublish, "field 'ivPersonalPublish'", ImageView.class);
    target.ivPlatformPublish = Utils.findRequiredViewAsType(source, R.id.ivPlatformPublish, "field 'ivPlatformPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and then nulling the field lets a repeated call see null and
    // throw instead of clearing twice.
    PersonalPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. Any field added to the constructor
    // needs a matching line here, or the activity keeps that view after unbind.
    target.expandGridView = null;
    target.ivActionCover = null;
    target.tvDelete = null;
    target.etActionTitle = null;
    target.tvChoiceStartTime = null;
    target.tvChoiceEndTime = null;
    target.sbFeeSwitch = null;
    target.etActionFee = null;
    target.etActionUserCount = null;
    target.tvChoiceActionCity = null;
    target.etActionAddress = null;
    target.etActionDesc = null;
    target.dlDomainLabel = null;
    target.rlDomainType = null;
    target.tvBottomSubmit = null;
    target.llActionFeeInput = null;
    target.tvFreeFee = null;
    target.tvTitleLayout = null;
    target.flResource = null;
    target.llPlatformPublish = null;
    target.tvPlatformPublish = null;
    target.llPersonalPublish = null;
    target.tvPersonalPublish = null;
    target.ivPersonalPublish = null;
    target.ivPlatformPublish = null;
  }
}
