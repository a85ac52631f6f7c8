/*
 * Screen for editing an activity's sign-up fee settings, held in one ActionFeeBean that arrives
 * under the "fee" extra and is returned under the same key with RESULT_OK. handleIntent must run
 * before initViews, because initViews reads the bean to restore the radio buttons, panels and text
 * fields. Text watchers and the switch listener copy each edit into the bean as it happens. The
 * free or paid choice and the Alipay or bank choice go through updateFeeType, which keeps panel
 * visibility, radio state and the bean's type codes in step. Submit checks the required fields for
 * the chosen mode and then hands the bean back to the caller.
 */
package com.valvalio.uis.action.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionFeeBean;
import com.valvalio.weight.SimpleTextWatcher;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.suke.widget.SwitchButton;

public class ActionFeeActivity extends BaseActivity {
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.btnSubmit)
    TextView btnSubmit;

    @BindView(R.id.rbFreeType)
    RadioButton rbFreeType;

    @BindView(R.id.rbPayType)
    RadioButton rbPayType;

    @BindView(R.id.llSignFee)
    LinearLayout llSignFee;

    @BindView(R.id.llChargeAccount)
    LinearLayout llChargeAccount;

    @BindView(R.id.rbAlipayAccount)
    RadioButton rbAlipayAccount;

    @BindView(R.id.rbBankAccount)
    RadioButton rbBankAccount;

    @BindView(R.id.llAlipayAccount)
    LinearLayout llAlipayAccount;

    @BindView(R.id.llUserName)
    LinearLayout llUserName;

    @BindView(R.id.llBankName)
    LinearLayout llBankName;

    @BindView(R.id.llBankAccount)
    LinearLayout llBankAccount;

    @BindView(R.id.rgFeeType)
    RadioGroup rgFeeType;

    @BindView(R.id.rgChargeAccountType)
    RadioGroup rgChargeAccountType;

    @BindView(R.id.etPayFeeCount)
    EditText etPayFeeCount;

    @BindView(R.id.switchButton)
    SwitchButton switchButton;

    @BindView(R.id.etAlipayAccount)
    EditText etAlipayAccount;

    @BindView(R.id.etAccountName)
    EditText etAccountName;

    @BindView(R.id.etAccountBank)
    EditText etAccountBank;

    @BindView(R.id.etBankAccount)
    EditText etBankAccount;

    /**
     * Holds the single working copy that all listeners write to and that submitResult returns. It
     * is never null after handleIntent.
     */
    private ActionFeeBean feeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_fee;
    }

    @Override
    protected void handleIntent() {
        // The key "fee" matches the one submitResult writes, so a caller can pass a previous
        // result back in to reopen the screen with those values.
        feeBean = (ActionFeeBean) getIntent().getSerializableExtra("fee");
        if (feeBean == null) {
            // A fresh bean has no activity type, so initViews falls through to the free layout,
            // and needs-auditing starts as true.
            feeBean = new ActionFeeBean();
            feeBean.setNeedAuditing(true);
        }
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // Switching between free and paid first clears every input, so values typed for one mode
        // are not carried into the other. Paid mode then starts on the Alipay option.
        rbFreeType.setOnClickListener(view -> {
            resetInputs();
            updateFeeType(true, true);
        });
        rbPayType.setOnClickListener(view -> {
            resetInputs();
            updateFeeType(false, true);
        });
        // Changing the payment account keeps the typed values, unlike changing the fee type.
        rbAlipayAccount.setOnClickListener(view -> updateFeeType(false, true));
        rbBankAccount.setOnClickListener(view -> updateFeeType(false, false));
        // The text fields are filled here, before their watchers are added below, so restoring
        // values does not run the watchers. If the activity type is "10" with a payment type other
        // than "1" or "2", no updateFeeType call runs, and the panels keep their layout defaults.
        if (feeBean.getActivityType() != null) {
            switchButton.setChecked(feeBean.isNeedAuditing());
            if ("10".equals(feeBean.getActivityType())) {
                etPayFeeCount.setText(feeBean.getFee());
                if ("1".equals(feeBean.getPaymentType())) {
                    etAlipayAccount.setText(feeBean.getAccount());
                    updateFeeType(false, true);
                } else if ("2".equals(feeBean.getPaymentType())) {
                    etAccountName.setText(feeBean.getAccountName());
                    etAccountBank.setText(feeBean.getAccountBank());
                    etBankAccount.setText(feeBean.getAccount());
                    updateFeeType(false, false);
                }
            } else {
                updateFeeType(true, true);
            }
        } else {
            updateFeeType(true, true);
        }
        // Typing "0" only shows a warning toast. Any other text, including an empty field, is
        // copied into the bean as typed.
        etPayFeeCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("0".equals(s.toString())) {
                    ToastUtils.show("支付金额不正确");
                }
                feeBean.setFee(s.toString());
            }
        });
        switchButton.setOnCheckedChangeListener((view, isChecked) -> feeBean.setNeedAuditing(isChecked));
        // Both this field and etBankAccount write the bean's single account value, so whichever of
        // the two was edited last is the value submitted.
        etAlipayAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feeBean.setAccount(s.toString());
            }
        });
        etAccountName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feeBean.setAccountName(s.toString());
            }
        });
        etAccountBank.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feeBean.setAccountBank(s.toString());
            }
        });
        etBankAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feeBean.setAccount(s.toString());
            }
        });
        // Free mode ("30") submits without checks. Paid mode checks the fee first and then the
        // account fields of the chosen payment type, in order, and shows a toast for the first
        // empty one. Any other combination of codes does nothing.
        btnSubmit.setOnClickListener(view -> {
            if ("30".equals(feeBean.getActivityType())) {
                submitResult();
            } else if ("10".equals(feeBean.getActivityType())) {
                if ("1".equals(feeBean.getPaymentType())) {
                    if (TextUtils.isEmpty(feeBean.getFee())) {
                        ToastUtils.show("请输入费用金额");
                    } else if (TextUtils.isEmpty(feeBean.getAccount())) {
                        ToastUtils.show("请输入支付宝账号");
                    } else {
                        submitResult();
                    }
                } else if ("2".equals(feeBean.getPaymentType())) {
                    if (TextUtils.isEmpty(feeBean.getFee())) {
                        ToastUtils.show("请输入费用金额");
                    } else if (TextUtils.isEmpty(feeBean.getAccountName())) {
                        ToastUtils.show("请输入开户人姓名");
                    } else if (TextUtils.isEmpty(feeBean.getAccountBank())) {
                        ToastUtils.show("请输入开户支行名称");
                    } else if (TextUtils.isEmpty(feeBean.getAccount())) {
                        ToastUtils.show("请输入银行账号");
                    } else {
                        submitResult();
                    }
                }
            }
        });
    }

    // Activity type "30" is free and "10" is paid; payment type "1" is Alipay and "2" is a bank account.
    private void updateFeeType(boolean isFree, boolean type) {
        // For example, isFree=false with type=false shows the fee, charge-account, name, bank-name
        // and bank-account rows and hides the Alipay row. It also sets activity type "10" and
        // payment type "2". isFree=true hides every row whatever type is.
        llSignFee.setVisibility(isFree ? View.GONE : View.VISIBLE);
        llChargeAccount.setVisibility(isFree ? View.GONE : View.VISIBLE);
        llAlipayAccount.setVisibility(!isFree && type ? View.VISIBLE : View.GONE);
        llUserName.setVisibility(!isFree && !type ? View.VISIBLE : View.GONE);
        llBankName.setVisibility(!isFree && !type ? View.VISIBLE : View.GONE);
        llBankAccount.setVisibility(isFree || type ? View.GONE : View.VISIBLE);
        feeBean.setActivityType(isFree ? "30" : "10");
        // Free mode callers always pass type=true, so the payment type becomes "1" even when no
        // account is collected.
        feeBean.setPaymentType(type ? "1" : "2");
        // Both buttons of each pair are set explicitly, keeping the radio state in step with the
        // bean whichever path made the change.
        rbFreeType.setChecked(isFree);
        rbPayType.setChecked(!isFree);
        rbAlipayAccount.setChecked(type);
        rbBankAccount.setChecked(!type);
    }

    private void resetInputs() {
        // Clearing through the editable notifies the text watchers, so any field that held text
        // leaves an empty string in the bean.
        etPayFeeCount.getEditableText().clear();
        switchButton.setChecked(true);
        etAlipayAccount.getEditableText().clear();
        etAccountName.getEditableText().clear();
        etAccountBank.getEditableText().clear();
        etBankAccount.getEditableText().clear();
    }

    private void submitResult() {
        Intent intent = new Intent();
        // The bean goes back under the same "fee" key that handleIntent reads.
        intent.putExtra("fee", feeBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
