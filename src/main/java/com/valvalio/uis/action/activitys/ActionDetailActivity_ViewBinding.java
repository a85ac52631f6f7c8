/*
 * Binds ten views of ActionDetailActivity, including its sign-up, share and collection controls, a
 * MagicIndicator and a ViewPager, by looking each one up by id under a root view and writing it
 * into the activity's fields. unbind later clears those fields again, and it can only succeed once
 * per binding object.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The target reference doubles as the bound flag: non-null while the views are attached, null
 * after unbind.
 */
public class ActionDetailActivity_ViewBinding implements Unbinder {
  private ActionDetailActivity target;

  @UiThread
  public ActionDetailActivity_ViewBinding(ActionDetailActivity target) {
    // The decor view is the root of the whole window, so this form must run after the activity's
    // content view is set, or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionDetailActivity_ViewBinding(ActionDetailActivity target, View source) {
    // Target is stored before any lookup, so unbind knows which activity to clear.
    this.target = target;

    // Each lookup searches source for the id and casts the view to the field's class; a missing
    // view or a view of another type throws, and the quoted field name appears in the message.
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tvSignUp, "field 'tvSignUp'", TextView.class);
    target.ivActionCollection = Utils.findRequiredViewAsType(source, R.id.ivActionCollection, "field 'ivActionCollection'", ImageView.class);
    target.ivActionShare = Utils.findRequiredViewAsType(source, R.id.ivActionShare, "field 'ivActionShare'", ImageView.class);
    target.tvActionSponsor = Utils.findRequiredViewAsType(source, R.id.tvActionSponsor, "field 'tvActionSponsor'", TextView.class);
    target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.contentPager, "field 'contentPager'", ViewPager.class);
    target.tvMeetingShare = Utils.findRequiredViewAsType(source, R.id.tvMeetingShare, "field 'tvMeetingShare'", TextView.class);
    target.rlSignUp = Utils.findRequiredViewAsType(source, R.id.rlSignUp, "field 'rlSignUp'", RelativeLayout.class);
    target.ivMeetLw = Utils.findRequiredViewAsType(source, R.id.ivMeetLw, "field 'ivMeetLw'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailActivity target = this.target;
    // Guards against a second unbind, since the first has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call fails at the guard even if clearing
    // the fields below were interrupted.
    this.target = null;

    // Nulling every field drops the activity's references to the old view tree.
    target.tvSignUp = null;
    target.ivActionCollection = null;
    target.ivActionShare = null;
    target.tvActionSponsor = null;
    target.rlLeftIcon = null;
    target.magicIndicator = null;
    target.contentPager = null;
    target.tvMeetingShare = null;
    target.rlSignUp = null;
    target.ivMeetLw = null;
  }
}
