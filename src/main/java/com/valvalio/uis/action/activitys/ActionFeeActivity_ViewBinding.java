/*
 * Binds twenty views of ActionFeeActivity: the title bar, the submit button, two radio groups with
 * their four radio buttons, six panels, the auditing switch and five text fields. Each view is
 * found by id under a root view and assigned to the matching activity field. unbind clears target
 * first and then every field, so the activity stops referencing the view tree, and a second unbind
 * call fails. The activity's listeners and updateFeeType use these fields directly, so they may
 * only run between binding and unbinding.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;
import com.suke.widget.SwitchButton;

public class ActionFeeActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the fields are bound; unbind sets it to null so it cannot run twice.
   */
  private ActionFeeActivity target;

  @UiThread
  public ActionFeeActivity_ViewBinding(ActionFeeActivity target) {
    // The decor view covers the whole window, so this form only works after the activity has set
    // its content view; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionFeeActivity_ViewBinding(ActionFeeActivity target, View source) {
    // Stored before the lookups so unbind can reach the same activity later.
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when the id is absent
    // under source or the view is not of the given class, so a layout change that drops or retypes
    // one of these views fails here.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    // The radio groups are bound alongside their buttons, so both fields exist for the activity.
    target.rgFeeType = Utils.findRequiredViewAsType(source, R.id.rgFeeType, "field 'rgFeeType'", RadioGroup.class);
    target.rbFreeType = Utils.findRequiredViewAsType(source, R.id.rbFreeType, "field 'rbFreeType'", RadioButton.class);
    target.rbPayType = Utils.findRequiredViewAsType(source, R.id.rbPayType, "field 'rbPayType'", RadioButton.class);
    target.llSignFee = Utils.findRequiredViewAsType(source, R.id.llSignFee, "field 'llSignFee'", LinearLayout.class);
    target.llChargeAccount = Utils.findRequiredViewAsType(source, R.id.llChargeAccount, "field 'llChargeAccount'", LinearLayout.class);
    target.llAlipayAccount = Utils.findRequiredViewAsType(source, R.id.llAlipayAccount, "field 'llAlipayAccount'", LinearLayout.class);
    target.rgChargeAccountType = Utils.findRequiredViewAsType(source, R.id.rgChargeAccountType, "field 'rgChargeAccountType'", RadioGroup.class);
    target.rbAlipayAccount = Utils.findRequiredViewAsType(source, R.id.rbAlipayAccount, "field 'rbAlipayAccount'", RadioButton.class);
    target.rbBankAccount = Utils.findRequiredViewAsType(source, R.id.rbBankAccount, "field 'rbBankAccount'", RadioButton.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.llUserName, "field 'llUserName'", LinearLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.llBankName, "field 'llBankName'", LinearLayout.class);
    target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.llBankAccount, "field 'llBankAccount'", LinearLayout.class);
    target.etPayFeeCount = Utils.findRequiredViewAsType(source, R.id.etPayFeeCount, "field 'etPayFeeCount'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.etAlipayAccount, "field 'etAlipayAccount'", EditText.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.etAccountName, "field 'etAccountName'", EditText.class);
    target.etAccountBank = Utils.findRequiredViewAsType(source, R.id.etAccountBank, "field 'etAccountBank'", EditText.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.etBankAccount, "field 'etBankAccount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionFeeActivity target = this.target;
    // Throws on a repeat call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here, so after unbind the activity's view fields are all
    // null and must not be touched by late callbacks.
    target.tvTitleLayout = null;
    target.btnSubmit = null;
    target.rgFeeType = null;
    target.rbFreeType = null;
    target.rbPayType = null;
    target.llSignFee = null;
    target.llChargeAccount = null;
    target.llAlipayAccount = null;
    target.rgChargeAccountType = null;
    target.rbAlipayAccount = null;
    target.rbBankAccount = null;
    target.llUserName = null;
    target.llBankName = null;
    target.llBankAccount = null;
    target.etPayFeeCount = null;
    target.switchButton = null;
    target.etAlipayAccount = null;
    target.etAccountName = null;
    target.etAccountBank = null;
    target.etBankAccount = null;
  }
}
