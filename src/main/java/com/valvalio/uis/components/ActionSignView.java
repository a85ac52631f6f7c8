/*
 * Displays one sign-up entry for an activity: the applicant's profile, the activity summary, and
 * the sign-up state with approve and reject buttons. bindData sets the entry time, then binds
 * user, activity and status in turn, all from the same ActionMgrBean. Taps open the activity
 * detail screen, the applicant's card screen, or an approve or reject dialog that reports back
 * through the caller's callbacks. The status step picks one of three views: rejected with a
 * reason, passed, or pending with both buttons shown.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.ActionMgrBean;
import com.valvalio.dialog.ActionCallback;
import com.valvalio.dialog.ActionMgrDialogFragment;
import com.valvalio.dialog.ActionMgrFailureDialogFragment;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.listeners.FailureReasonCallback;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActionSignView extends RelativeLayout {

    @BindView(R.id.ivActionIcon)
    SimpleDraweeView ivActionIcon;

    @BindView(R.id.tvActionTheme)
    TextView tvActionTheme;

    @BindView(R.id.llRemark)
    LinearLayout llRemark;

    @BindView(R.id.llActionPanel)
    LinearLayout llActionPanel;

    @BindView(R.id.ivUserAvatar)
    SimpleDraweeView ivUserAvatar;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvSchool)
    TextView tvSchool;

    @BindView(R.id.tvMobile)
    TextView tvMobile;

    @BindView(R.id.tvCompany)
    TextView tvCompany;

    @BindView(R.id.tvActionState)
    TextView tvActionState;

    @BindView(R.id.tvMgrSuccess)
    TextView tvMgrSuccess;

    @BindView(R.id.tvMgrFailure)
    TextView tvMgrFailure;

    @BindView(R.id.llReturnReason)
    LinearLayout llReturnReason;

    @BindView(R.id.tvReturnReason)
    TextView tvReturnReason;

    @BindView(R.id.tvActionTime)
    TextView tvActionTime;

    @BindView(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Only the XML constructor exists; the fields are set by ButterKnife.bind after inflating into
     * this.
     */
    public ActionSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.action_sign_item_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * activity is used both to start screens and to supply the FragmentManager for dialogs. The
     * click lambdas capture it and data until the next bind replaces them.
     */
    public void bindData(FragmentActivity activity, ActionMgrBean data, ActionCallback actionCallback, FailureReasonCallback failureCallback) {
        tvActionTime.setText(data.getEnterDate());
        bindUser(activity, data);
        bindActivity(activity, data);
        bindSignStatus(activity, data, actionCallback, failureCallback);
    }

    private void bindActivity(FragmentActivity activity, ActionMgrBean data) {
        llActionPanel.setOnClickListener(view -> {
            ActionDetailActivity.start(activity, data.getActivityId());
        });
        ivActionIcon.setImageURI(data.getActivityImageUrl());
        tvActionTheme.setText(data.getTheme());
        // The remark row shows only for a non-empty cost item; null and empty both hide it.
        if (!TextUtils.isEmpty(data.getCostItem())) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(data.getCostItem());
        } else {
            llRemark.setVisibility(View.GONE);
        }
    }

    private void bindUser(FragmentActivity activity, ActionMgrBean data) {
        ivUserAvatar.setImageURI(data.getHeadImgUrl());
        ivUserAvatar.setOnClickListener(view -> {
            EmbaCardActivity.start(activity, data.getUserId(), data.getRealName());
        });
        tvUserName.setText(data.getRealName());
        tvMobile.setText(data.getMobile());
        // School with class, and company with position, are each joined by a format string, so
        // their order and separators come from the resources.
        tvSchool.setText(getResources().getString(R.string.school_and_class_v2, data.getSchool(), data.getSessional()));
        tvCompany.setText(getResources().getString(R.string.company_and_position, data.getCustomerName(), data.getPosition()));
    }

    private void bindSignStatus(FragmentActivity activity, ActionMgrBean data, ActionCallback actionCallback, FailureReasonCallback failureCallback) {
        tvMgrSuccess.setOnClickListener(view -> {
            // Approving opens a confirmation dialog built with the applicant's name, and its
            // result goes to actionCallback.
            ActionMgrDialogFragment dialogFragment = ActionMgrDialogFragment.Companion.newInstance(data.getRealName());
            dialogFragment.show(activity.getSupportFragmentManager());
            dialogFragment.setOnActionMgrListener(actionCallback);
        });
        tvMgrFailure.setOnClickListener(view -> {
            // Rejecting opens a dialog built with the activity id and shown with an empty tag, and
            // its result goes to failureCallback.
            ActionMgrFailureDialogFragment failureDialog = ActionMgrFailureDialogFragment.Companion.newInstance(data.getActivityId());
            failureDialog.show(activity.getSupportFragmentManager(), "");
            failureDialog.setOnAuthFailureResultListener(failureCallback);
        });
        // Enter flag 3 means rejected: the buttons are hidden and the reason row is shown. Flag 4
        // means passed: the buttons and the reason are hidden. Any other value, null included,
        // counts as pending and shows both buttons with empty state text. Every branch sets each
        // view it toggles, so a reused row shows no stale state.
        if ("3".equals(data.getEnterFlag())) {
            tvMgrSuccess.setVisibility(View.GONE);
            tvMgrFailure.setVisibility(View.GONE);
            llReturnReason.setVisibility(View.VISIBLE);
            tvActionState.setText("报名未通过");
            tvActionState.setTextColor(Color.parseColor("#F14400"));
            tvReturnReason.setText(data.getReturn_reason());
        } else if ("4".equals(data.getEnterFlag())) {
            llReturnReason.setVisibility(View.GONE);
            tvMgrSuccess.setVisibility(View.GONE);
            tvMgrFailure.setVisibility(View.GONE);
            tvActionState.setText("报名通过");
            tvActionState.setTextColor(Color.parseColor("#5FA306"));
        } else {
            llReturnReason.setVisibility(View.GONE);
            tvMgrSuccess.setVisibility(View.VISIBLE);
            tvMgrFailure.setVisibility(View.VISIBLE);
            tvActionState.setText("");
        }
    }
}
