/*
 * Wires the views of an ActionBaseFragment into its @BindView fields and clears them again. The
 * constructor looks up each id in the given root view and assigns the view to the matching field;
 * unbind later nulls those same fields. It must be created after the fragment's layout exists, and
 * it can be unbound only once.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActionBaseFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, which is how a second unbind is detected.
   */
  private ActionBaseFragment target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has another
   * type. The layout must therefore hold all seventeen ids with matching view types.
   */
  @UiThread
  public ActionBaseFragment_ViewBinding(ActionBaseFragment target, View source) {
    this.target = target;

    target.ivActionCover = Utils.findRequiredViewAsType(source, R.id.ivActionCover, "field 'ivActionCover'", SimpleDraweeView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", ImageView.class);
    target.etActionTitle = Utils.findRequiredViewAsType(source, R.id.etActionTitle, "field 'etActionTitle'", EditText.class);
    target.tvChoiceStartTime = Utils.findRequiredViewAsType(source, R.id.tvChoiceStartTime, "field 'tvChoiceStartTime'", TextView.class);
    target.tvChoiceEndTime = Utils.findRequiredViewAsType(source, R.id.tvChoiceEndTime, "field 'tvChoiceEndTime'", TextView.class);
    target.etActionUserCount = Utils.findRequiredViewAsType(source, R.id.etActionUserCount, "field 'etActionUserCount'", EditText.class);
    target.tvChoiceActionCity = Utils.findRequiredViewAsType(source, R.id.tvChoiceActionCity, "field 'tvChoiceActionCity'", TextView.class);
    target.etActionAddress = Utils.findRequiredViewAsType(source, R.id.etActionAddress, "field 'etActionAddress'", EditText.class);
    target.etActionDesc = Utils.findRequiredViewAsType(source, R.id.etActionDesc, "field 'etActionDesc'", EditText.class);
    target.dlDomainLabel = Utils.findRequiredViewAsType(source, R.id.dlDomainLabel, "field 'dlDomainLabel'", DynamicLinearLayout.class);
    target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
    target.tvActionPubType = Utils.findRequiredViewAsType(source, R.id.tvActionPubType, "field 'tvActionPubType'", TextView.class);
    target.tvActionFee = Utils.findRequiredViewAsType(source, R.id.tvActionFee, "field 'tvActionFee'", TextView.class);
    target.tvIntroCount = Utils.findRequiredViewAsType(source, R.id.tvIntroCount, "field 'tvIntroCount'", TextView.class);
    target.tvPersonalPublish = Utils.findRequiredViewAsType(source, R.id.tvPersonalPublish, "field 'tvPersonalPublish'", TextView.class);
    target.tvPlatformPublish = Utils.findRequiredViewAsType(source, R.id.tvPlatformPublish, "field 'tvPlatformPublish'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException because
   * the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActionBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    // From here on the fragment holds no view references, so its listeners and callbacks must not
    // touch these fields until it is bound again.
    target.ivActionCover = null;
    target.tvDelete = null;
    target.etActionTitle = null;
    target.tvChoiceStartTime = null;
    target.tvChoiceEndTime = null;
    target.etActionUserCount = null;
    target.tvChoiceActionCity = null;
    target.etActionAddress = null;
    target.etActionDesc = null;
    target.dlDomainLabel = null;
    target.rlDomainType = null;
    target.tvBottomSubmit = null;
    target.tvActionPubType = null;
    target.tvActionFee = null;
    target.tvIntroCount = null;
    target.tvPersonalPublish = null;
    target.tvPlatformPublish = null;
  }
}
