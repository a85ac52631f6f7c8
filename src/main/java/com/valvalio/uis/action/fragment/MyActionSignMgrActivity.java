/*
 * Shows one sign-up entry of an activity and lets the organizer approve or reject it, or contact
 * the applicant. start packs four ids into the intent, and handleIntent reads them back into
 * fields that initViews uses. initViews wires the buttons and asks the presenter to load the
 * entry, which comes back through showSignUser. That method fills the views and stores userInfo
 * for the call, text and copy actions. An audit decision goes through signInWithReason, and
 * showSignResult then hides the panel and posts refresh events on EventBus.
 */
package com.valvalio.uis.action.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MyActionSignUserInfo;
import com.valvalio.dialog.ActionMgrDialogFragment;
import com.valvalio.dialog.ActionMgrFailureDialogFragment;
import com.valvalio.event.ActionSignRefreshEvent;
import com.valvalio.event.CodedText;
import com.valvalio.weight.ActionSheet;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyActionSignMgrActivity extends BaseActivity implements ActionSignContracts.ActionSignView2 {

    /**
     * These keys are written by start and read by handleIntent, so both sides must use the same
     * constants.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ENTER_FLAG = "enterFlag";
    private static final String KEY_ENTER_ID = "enterId";
    private static final String KEY_USER_ID = "userId";

    /**
     * 拨打电话权限请求码
     */
    private static final int REQUEST_CALL_PHONE = 1;

    /**
     * Created in initAfterCreate, and replaced by whatever presenter onResult receives.
     */
    private ActionSignContracts.ActionSignPresenter presenter;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.tvAuditingFailure)
    TextView tvAuditingFailure;

    @BindView(R.id.tvAuditingSuc)
    TextView tvAuditingSuc;

    @BindView(R.id.llBottomPanel)
    LinearLayout llBottomPanel;

    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    @BindView(R.id.ivUserAvatar)
    SimpleDraweeView ivUserAvatar;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvSignDate)
    TextView tvSignDate;

    @BindView(R.id.tvFee)
    TextView tvFee;

    @BindView(R.id.tvPayType)
    TextView tvPayType;

    @BindView(R.id.tvAuditingState)
    TextView tvAuditingState;

    @BindView(R.id.tvSignName)
    TextView tvSignName;

    @BindView(R.id.tvSignMobile)
    TextView tvSignMobile;

    @BindView(R.id.tvSchool)
    TextView tvSchool;

    @BindView(R.id.tvCompany)
    TextView tvCompany;

    @BindView(R.id.dllOperatorHistory)
    DynamicLinearLayout dllOperatorHistory;

    @BindView(R.id.ivCallPhone)
    ImageView ivCallPhone;

    /**
     * 拨打电话用户数据
     */
    private MyActionSignUserInfo userInfo;

    /**
     * 报名ID
     */
    private String enterId;

    /**
     * 活动ID
     */
    private String activityId;

    /**
     * 报名状态
     */
    private String enterFlag;

    /**
     * 用户Id
     */
    private String userId;



    @Override
    protected void initAfterCreate() {
        presenter = new MyActionSignPresenter(this);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // getStringExtra returns null for a missing extra, so a launch without these keys leaves
        // the fields null.
        activityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
        enterFlag = getIntent().getStringExtra(KEY_ENTER_FLAG);
        enterId = getIntent().getStringExtra(KEY_ENTER_ID);
        userId = getIntent().getStringExtra(KEY_USER_ID);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> MyActionSignMgrActivity.this.onBackPressed());
        // Only an enter flag of "2", shown as pending in showSignUser, reveals the approve and
        // reject panel. Any other value, including null, hides it.
        if ("2".equals(enterFlag)) {
            llBottomPanel.setVisibility(View.VISIBLE);
        } else {
            llBottomPanel.setVisibility(View.GONE);
        }
        ivCallPhone.setOnClickListener(v -> {
            // userInfo stays null until showSignUser runs, so taps before the entry has loaded do
            // nothing.
            if (userInfo == null) {
                return;
            }
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.build();
            actionSheet.setListener(new ActionSheet.ActionSheetListener<String>() {
                @Override
                public void onItemClick(int position, View view, ViewGroup parent, String data) {
                    // The cases must match the labels passed to setItems below exactly, or a tap
                    // falls through the switch without any action.
                    switch (data) {
                        case "呼叫":
                            callPhone();
                            break;
                        case "发短信":
                            // Opens an SMS composer addressed to the applicant with an empty body.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + userInfo.getMobile()));
                            intent.putExtra("sms_body", "");
                            startActivity(intent);
                            break;
                        case "复制":
                            // Copies the mobile number to the system clipboard and confirms with a
                            // toast.
                            ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clip.setText(userInfo.getMobile());
                            ToastUtils.show("号码已复制");
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            actionSheet.setItems("呼叫", "发短信", "复制");
            actionSheet.show();
        });

        tvAuditingFailure.setOnClickListener(v -> {
            // The dialog is built from activityId, while the decision itself is sent for enterId.
            // The dialog's code argument is not forwarded.
            ActionMgrFailureDialogFragment f = ActionMgrFailureDialogFragment.Companion.newInstance(activityId);
            f.show(getSupportFragmentManager(), "");
            // The entry is sent with state "3" and the reason picked in the dialog.
            f.setOnAuthFailureResultListener((code, reason) -> presenter.signInWithReason(enterId, "3", reason));
        });

        tvAuditingSuc.setOnClickListener(v -> {
            // The confirm dialog shows the name currently on screen. Confirming sends state "4"
            // with no reason.
            ActionMgrDialogFragment f = ActionMgrDialogFragment.Companion.newInstance(tvUserName.getText().toString());
            f.show(getSupportFragmentManager());
            f.setOnActionMgrListener(() -> presenter.signInWithReason(enterId, "4", null));
        });
        // Loads the entry once on startup; a retry from the status layout issues the same request
        // again.
        presenter.signIn(activityId, userId);
        stateLayout.setOnRequestRetryListener(() -> presenter.signIn(activityId, userId));
    }

    @Override
    public void showSignResult(String status, String message) {
        // Posts a CodedText with code 1 and the activity id, then a refresh event carrying enterId
        // and the message. Hiding the panel keeps this screen from sending a second decision.
        EventBus.getDefault().post(CodedText.ofCodeAndText(1, activityId));
        llBottomPanel.setVisibility(View.GONE);
        EventBus.getDefault().post(new ActionSignRefreshEvent(enterId, message));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_action_sign_mgr;
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    /**
     * Loading and refreshing both map to the same two StatusLayout states.
     */
    @Override
    public void showLoading() {
        stateLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        stateLayout.showContent();
    }

    @Override
    public void showRefreshing() {
        stateLayout.showLoading();
    }

    @Override
    public void hideRefreshing() {
        stateLayout.showContent();
    }

    @Override
    public void showSignUser(MyActionSignUserInfo userInfo) {
        // Stores userInfo here, which enables the phone actions.
        ivUserAvatar.setImageURI(userInfo.getHeadImgUrl());
        tvUserName.setText(userInfo.getRealName());
        this.userInfo = userInfo;
        // An activity type of "30" is shown as free with no payment line. Any other type shows the
        // fee and a payment label: "1" shows 支付宝, and every other value, null included, shows 账号.
        if ("30".equals(userInfo.getActivityType())) {
            tvFee.setText(getString(R.string.action_mgr_fee_v2, "免费"));
            tvPayType.setVisibility(View.GONE);
        } else {
            tvPayType.setVisibility(View.VISIBLE);
            tvFee.setText(getString(R.string.action_mgr_fee, userInfo.getFee().toString()));
            if ("1".equals(userInfo.getPaymentType())) {
                tvPayType.setText(getString(R.string.action_mgr_paytype, "支付宝"));
            } else {
                tvPayType.setText(getString(R.string.action_mgr_paytype, "账号"));
            }
        }
        // Only flags "4", "3" and "2" change the badge. Any other flag leaves its earlier text,
        // colour and background.
        if ("4".equals(userInfo.getEnterFlag())) {
            tvAuditingState.setText("报名通过");
            tvAuditingState.setTextColor(Color.parseColor("#86B74B"));
            tvAuditingState.setBackgroundResource(R.drawable.auditing_success);
        } else if ("3".equals(userInfo.getEnterFlag())) {
            tvAuditingState.setText("报名未通过");
            tvAuditingState.setTextColor(Color.parseColor("#A1A1A1"));
            tvAuditingState.setBackgroundResource(R.drawable.auditing_failure);
        } else if ("2".equals(userInfo.getEnterFlag())) {
            tvAuditingState.setText("待审核");
            tvAuditingState.setTextColor(Color.parseColor("#F14400"));
            tvAuditingState.setBackgroundResource(R.drawable.auditing_waiting);
        }
        // Builds up to two history rows, each only when its date is non-empty. The audit row
        // reuses the badge text, so it must come after the badge is set. For example, an enter
        // date, an audit date and flag "4" give the rows 提交报名 and 报名通过.
        List<HistoryItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(userInfo.getEnterDate())) {
            items.add(new HistoryItem("提交报名", userInfo.getEnterDate()));
        }
        if (!TextUtils.isEmpty(userInfo.getAuditDate())) {
            items.add(new HistoryItem(tvAuditingState.getText().toString(), userInfo.getAuditDate()));
        }
        // Each history row is inflated from sign_mgr_item, with the title and content filled from
        // the HistoryItem.
        dllOperatorHistory.setAdapter(new TagAdapter<HistoryItem>(items) {
            @Override
            public View getView(ViewGroup parent, int position, HistoryItem data) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_mgr_item, parent, false);
                TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
                TextView tvContent = (TextView)view.findViewById(R.id.tvContent);
                tvTitle.setText(data.title);
                tvContent.setText(data.content);
                return view;
            }
        });
        // The detail lines fill string resources with the entry's fields; school and company each
        // take two values.
        tvSignDate.setText(getString(R.string.action_mgr_time, userInfo.getEnterDate()));
        tvSignName.setText(getString(R.string.action_mgr_username, userInfo.getRealName()));
        tvSignMobile.setText(getString(R.string.action_mgr_mobile, userInfo.getMobile()));
        tvSchool.setText(getString(R.string.action_mgr_school, userInfo.getSchool(), userInfo.getSessional()));
        tvCompany.setText(getString(R.string.action_mgr_company, userInfo.getCustomerName(), userInfo.getPosition()));
    }

    @Override
    public void onResult(ActionSignContracts.ActionSignPresenter presenter) {
        // Later presenter calls go to this instance instead of the one created in initAfterCreate.
        this.presenter = presenter;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the phone-call request is handled. An empty grant array, as on a cancelled request,
        // counts as denied.
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
            } else {
                ToastUtils.show("授权失败");
            }
        }
    }

    /**
     * 打电话
     */
    private void callPhone() {
        // With permission already granted it dials at once. If a rationale should be shown, it
        // opens this app's settings page with a toast instead of asking. Otherwise it requests the
        // permission, and the answer comes back in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ToastUtils.show("该操作需要拨打电话的权限，请授权");
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            }
        } else {
            dialPhone();
        }
    }

    private void dialPhone() {
        // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first in
        // callPhone.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + userInfo.getMobile()));
        startActivity(intent);
    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     * @param activityId 活动ID
     * @param enterFlag 报名状态
     * @param enterId 报名ID
     * @param userId 用户ID
     */
    public static void start(Context context, String activityId, String enterFlag, String enterId, String userId) {
        // Launches through BaseActivity's startActivity2 with the four ids that handleIntent reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTIVITY_ID, activityId);
        bundle.putString(KEY_ENTER_FLAG, enterFlag);
        bundle.putString(KEY_ENTER_ID, enterId);
        bundle.putString(KEY_USER_ID, userId);
        startActivity2(context, MyActionSignMgrActivity.class, bundle);
    }

    /**
     * One row of the operation history: a title and a date string.
     */
    private static class HistoryItem {
        public String title;
        public String content;

        public HistoryItem(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }
}
