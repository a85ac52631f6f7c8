/*
 * Connects each @BindView field of EmbaCardActivity to its view. The constructors look up every id
 * under a root view, check the view's type and assign it to the matching field; unbind later sets
 * all those fields to null. Every lookup is required, so binding has to run after the activity's
 * layout is inflated.
 */
package com.valvalio.uis.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.user.views.BusCardBannerView;
import com.valvalio.uis.user.views.BusCardCompanyContactView;
import com.valvalio.uis.user.views.BusCardCompanyProductView;
import com.valvalio.uis.user.views.BusCardCompanyView;
import com.valvalio.uis.user.views.BusCardDomainView;
import com.valvalio.uis.user.views.BusCardEffectView;
import com.valvalio.uis.user.views.BusCardHelpResourceView;
import com.valvalio.uis.user.views.BusCardWithUserInfoView;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class EmbaCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private EmbaCardActivity target;

  @UiThread
  public EmbaCardActivity_ViewBinding(EmbaCardActivity target) {
    // The activity form uses the window's decor view as the root, so every id is searched in the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmbaCardActivity_ViewBinding(EmbaCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name is used in that error message.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.userInfoCardView = Utils.findRequiredViewAsType(source, R.id.userInfoCardView, "field 'userInfoCardView'", BusCardWithUserInfoView.class);
    target.businessCardBannerView = Utils.findRequiredViewAsType(source, R.id.businessCardBannerView, "field 'businessCardBannerView'", BusCardBannerView.class);
    target.busCardCompanyView = Utils.findRequiredViewAsType(source, R.id.busCardCompanyView, "field 'busCardCompanyView'", BusCardCompanyView.class);
    target.busCardDomainView = Utils.findRequiredViewAsType(source, R.id.busCardDomainView, "field 'busCardDomainView'", BusCardDomainView.class);
    target.busCardEffectView = Utils.findRequiredViewAsType(source, R.id.busCardEffectView, "field 'busCardEffectView'", BusCardEffectView.class);
    target.busCardCompanyProductView = Utils.findRequiredViewAsType(source, R.id.busCardCompanyProductView, "field 'busCardCompanyProductView'", BusCardCompanyProductView.class);
    target.busCardCompanyContactView = Utils.findRequiredViewAsType(source, R.id.busCardCompanyContactView, "field 'busCardCompanyContactView'", BusCardCompanyContactView.class);
    target.rlToolkitMySelf = Utils.findRequiredViewAsType(source, R.id.rlToolkitMySelf, "field 'rlToolkitMySelf'", RelativeLayout.class);
    target.rlShareGuest = Utils.findRequiredViewAsType(source, R.id.rlShareGuest, "field 'rlShareGuest'", RelativeLayout.class);
    target.rlLikeGuest = Utils.findRequiredViewAsType(source, R.id.rlLikeGuest, "field 'rlLikeGuest'", RelativeLayout.class);
    target.rlFollowGuest = Utils.findRequiredViewAsType(source, R.id.rlFollowGuest, "field 'rlFollowGuest'", RelativeLayout.class);
    target.rlLeaveWordGuest = Utils.findRequiredViewAsType(source, R.id.rlLeaveWordGuest, "field 'rlLeaveWordGuest'", RelativeLayout.class);
    target.llToolkitGuest = Utils.findRequiredViewAsType(source, R.id.llToolkitGuest, "field 'llToolkitGuest'", LinearLayout.class);
    target.tvLikeGuest = Utils.findRequiredViewAsType(source, R.id.tvLikeGuest, "field 'tvLikeGuest'", TextView.class);
    target.tvFollowGuest = Utils.findRequiredViewAsType(source, R.id.tvFollowGuest, "field 'tvFollowGuest'", TextView.class);
    target.busCardHelpResourceView = Utils.findRequiredViewAsType(source, R.id.busCardHelpResourceView, "field 'busCardHelpResourceView'", BusCardHelpResourceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmbaCardActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even while the activity
    // object is still reachable.
    target.stateLayout = null;
    target.tvTitleLayout = null;
    target.userInfoCardView = null;
    target.businessCardBannerView = null;
    target.busCardCompanyView = null;
    target.busCardDomainView = null;
    target.busCardEffectView = null;
    target.busCardCompanyProductView = null;
    target.busCardCompanyContactView = null;
    target.rlToolkitMySelf = null;
    target.rlShareGuest = null;
    target.rlLikeGuest = null;
    target.rlFollowGuest = null;
    target.rlLeaveWordGuest = null;
    target.llToolkitGuest = null;
    target.tvLikeGuest = null;
    target.tvFollowGuest = null;
    target.busCardHelpResourceView = null;
  }
}
