/*
 * Shows the outcome of scanning an activity's sign-in code. It reads an activity id from the
 * launching intent and fetches that activity's sign-in data through ActivityApi. It then renders
 * the logo, theme, date, up to three labels and one action button. The button's text and click
 * handler depend on the sign, enrollment and activity flags, and lead to signing in, paying the
 * fee, phoning customer service, a closed-activity dialog or the sign-up screen. An
 * ActivityListUpdateEvent on the EventBus triggers a quiet refetch that redraws the screen without
 * showing the loading state.
 */
package com.valvalio.uis.action.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.ActionSignQrCodeBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.dialog.ActionCallServiceDialogFragment;
import com.valvalio.dialog.ActionClosedDialogFragment;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionScanResultActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and handleIntent, so a change must apply to both.
     */
    private static final String ACTION_ID_KEY = "actionId";
    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 0x01;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.ivActionLogo)
    SimpleDraweeView ivActionLogo;
    @BindView(R.id.tvActionTheme)
    TextView tvActionTheme;
    @BindView(R.id.dllDomain)
    DynamicLinearLayout dllDomain;
    @BindView(R.id.tvActionTime)
    TextView tvActionTime;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rlActionLayout)
    RelativeLayout rlActionLayout;
    @BindView(R.id.tvSignTip)
    TextView tvSignTip;

    /**
     * Activity id from the intent, used for every API call and for the detail link. getStringExtra
     * leaves it null if the extra was never put.
     */
    private String actionId;
    /**
     * Layout params shared by every label view. They are built once in initViews, before any label
     * adapter can inflate a view.
     */
    private LinearLayout.LayoutParams labelLayoutParams;

    @Override
    protected void handleIntent() {

        // Runs before initViews, which fetches data using this id.
        actionId = getIntent().getStringExtra(ACTION_ID_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aciton_scan_result;
    }

    @Override
    protected void initViews() {

        // Registers for ActivityListUpdateEvent; the matching unregister is in onDestroy, so the two
        // calls must stay paired or events reach a destroyed activity.
        EventBus.getDefault().register(this);

        labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 0.0F), 0);

        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // Retry reruns the full load, so the loading view shows again.
        stateLayout.setOnRequestRetryListener(() -> loadActionInfo());

        loadActionInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so showActionInfo can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionRefreshEvent(ActivityListUpdateEvent event) {

        if (event != null) {

            refreshActionInfo();
        }
    }


    /**
     * Quiet reload for events: unlike loadActionInfo, it never switches stateLayout and overrides
     * only onNext, so the current content stays on screen while it fetches.
     */
    private void refreshActionInfo() {

        ActivityApi.loadSignQrCode(actionId, new EmbaSubscriber<ActionSignQrCodeBean>() {
            @Override
            public void onNext(ActionSignQrCodeBean data) {

                showActionInfo(data);
            }
        });
    }

    /**
     * Initial and retry load: loading view first, then content once data arrives. The error view
     * is set from requestFinish, whose timing is decided by EmbaSubscriber.
     */
    private void loadActionInfo() {

        stateLayout.showLoading();

        ActivityApi.loadSignQrCode(actionId, new EmbaSubscriber<ActionSignQrCodeBean>() {
            @Override
            public void onNext(ActionSignQrCodeBean data) {

                stateLayout.showContent();

                showActionInfo(data);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }
        });

    }

    /**
     * Does nothing for null data. The button state is picked in a fixed order: signFlag "1" wins,
     * then enterFlag "4", "1", "2", "3", then activityFlag "1", "2", else enroll. For example,
     * signFlag "0" with enterFlag "2" always gives the contact-service button with the
     * under-review tip, whatever activityFlag says.
     */
    private void showActionInfo(ActionSignQrCodeBean data) {

        if (data != null) {

            ivActionLogo.setImageURI(data.getActivityImageUrl());

            tvActionTheme.setText(data.getTheme());

            tvActionTime.setText(data.getActivityDate());

            if (!CollectionUtils.isEmpty(data.getLabel())) {

                List<RecommendLabelBean> labelBeans = new ArrayList<>();

                // With five labels, subList(0, 3) yields a view of the first three. With two, both
                // are copied into the new list.
                if (data.getLabel().size() > 3) {
                    labelBeans = data.getLabel().subList(0, 3);
                } else {
                    labelBeans.addAll(data.getLabel());
                }

                dllDomain.setVisibility(View.VISIBLE);

                // A new adapter is set on every render, so a refresh replaces the labels rather
                // than adding to them.
                dllDomain.setAdapter(new TagAdapter<RecommendLabelBean>(labelBeans) {
                    @Override
                    public View getView(ViewGroup parent, int position, RecommendLabelBean label) {

                        TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);

                        tvLabel.setText(label.getName());

                        tvLabel.setLayoutParams(labelLayoutParams);

                        return tvLabel;
                    }
                });
            } else {
                dllDomain.setVisibility(View.GONE);
            }

            // The card opens the detail page for the intent's actionId, not for the id in the
            // response.
            rlActionLayout.setOnClickListener(view -> ActionDetailActivity.start(this, actionId));

            if ("1".equals(data.getSignFlag())) {
                // Already signed in: the selected state shows the button as done.
                tvSubmit.setText("已签到");
                tvSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setSelected(true);
            } else {
                // 出现签到
                tvSubmit.setVisibility(View.VISIBLE);

                // enterFlag "4" is the only case that allows signing in here.
                if ("4".equals(data.getEnterFlag())) {

                    tvSubmit.setSelected(false);
                    tvSubmit.setText("立即签到");

                    tvSubmit.setOnClickListener(view -> signIn());

                } else if ("1".equals(data.getEnterFlag())) {

                    tvSubmit.setSelected(false);
                    tvSubmit.setText("去付款");

                    // enterFlag "1" leads to paying the enrollment fee for this response's
                    // activity.
                    tvSubmit.setOnClickListener(view -> payEnrollFee(data));
                } else if ("2".equals(data.getEnterFlag())) {

                    tvSubmit.setSelected(false);
                    tvSubmit.setText("联系客服");
                    // enterFlag "2": the tip says sign-in needs a successful enrollment and the
                    // request is still under review.
                    tvSignTip.setText("只能签到报名成功的活动，您的报名请求在审核中");
                    tvSignTip.setVisibility(View.VISIBLE);

                    tvSubmit.setOnClickListener(view -> showConfirmDialog());
                } else if ("3".equals(data.getEnterFlag())) {

                    tvSubmit.setSelected(false);
                    tvSubmit.setText("联系客服");
                    // enterFlag "3": same tip, but the enrollment request was rejected.
                    tvSignTip.setText("只能签到报名成功的活动，您的报名请求未通过");
                    tvSignTip.setVisibility(View.VISIBLE);

                    tvSubmit.setOnClickListener(view -> showConfirmDialog());
                } else if ("1".equals(data.getActivityFlag())) { // 出现活动已截止
                    // activityFlag "1": the activity is closed. The button stays visible and
                    // selected, and tapping it only shows the closed dialog.
                    tvSubmit.setText("活动已截止");
                    tvSubmit.setSelected(true);
                    tvSubmit.setVisibility(View.VISIBLE);

                    tvSubmit.setOnClickListener(view -> showNoticeDialog());

                } else if ("2".equals(data.getActivityFlag())) { // 报名人数满
                    // activityFlag "2": enrollment is full, so the button is hidden and only the
                    // tip is shown.
                    tvSubmit.setVisibility(View.GONE);
                    tvSignTip.setText("该活动报名人数已达上限");
                    tvSignTip.setVisibility(View.VISIBLE);
                } else { // 出现去报名
                    // Not enrolled: the tip says to enroll first, and the button opens the sign-up
                    // flow.
                    tvSubmit.setSelected(false);
                    tvSubmit.setText("去报名");
                    tvSignTip.setText("只能签到已报名活动，请先报名");
                    tvSignTip.setVisibility(View.VISIBLE);

                    tvSubmit.setOnClickListener(view -> enrollAction(data));
                }
            }
        }
    }

    private void showConfirmDialog() {

        // The listener is attached after show. It runs requestCallPermission once the user
        // confirms calling service.
        ActionCallServiceDialogFragment dialogFragment = ActionCallServiceDialogFragment.Companion.newInstance();
        dialogFragment.show(getSupportFragmentManager());
        dialogFragment.setOnActionCallServiceListener(() -> requestCallPermission());
    }

    /**
     * Without CALL_PHONE, the code either sends the user to app settings (if a rationale should be
     * shown) or asks the system. With the permission already granted, it dials at once.
     */
    private void requestCallPermission() {

        if (ActivityCompat.checkSelfPermission(ActionScanResultActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ActionScanResultActivity.this,
                    Manifest.permission.CALL_PHONE)) {
                ToastUtils.show("该操作需要拨打电话的权限，请授权");
                // Opens this app's own details page in system settings, where the permission can
                // be granted by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(ActionScanResultActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
            }
        } else {
            callServiceNumber();
        }
    }

    private void callServiceNumber() {
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why
        // requestCallPermission gates this method.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "10000000000"));
        startActivity(intent);
    }

    private void payEnrollFee(ActionSignQrCodeBean data) {

        // Passes the fee, the activity id, a false flag and the publish type to the payment status
        // screen.
        ActionPayStatesActivity.Companion.start(this, data.getEnterFee(), data.getActivityId(), false, data.getPublishType());
    }

    private void showNoticeDialog() {

        ActionClosedDialogFragment closedDialogFragment = ActionClosedDialogFragment.Companion.newInstance();
        closedDialogFragment.show(getSupportFragmentManager());
    }

    private void signIn() {

        // A blocking loading indicator, hidden both in onNext and in requestFinish.
        showLoading2();

        ActivityApi.signActivity(actionId, new EmbaSubscriber<ResponseInfo>() {

            @Override
            public void onNext(ResponseInfo responseInfo) {
                hideLoading2();

                ToastUtils.show("签到成功");

                // Marks the button as signed in locally without a refetch. The listener is cleared
                // so a second tap sends nothing.
                tvSubmit.setText("已签到");
                tvSubmit.setSelected(true);
                tvSubmit.setOnClickListener(null);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }
        });
    }

    private void enrollAction(ActionSignQrCodeBean data) {

        // The sign-up screen opens only if checkPermission runs the callback for the
        // "activity_enter" permission key.
        AppPermissionConfig.INSTANCE.checkPermission(this, "activity_enter", () -> {
            ActionSignIntentParams signParams = new ActionSignIntentParams();
            signParams.setActivityDate(data.getActivityDate());
            signParams.setActivityType(data.getActivityType());
            signParams.setCostFee(data.getCostFee());
            signParams.setCostIntegral(data.getCostIntegral());
            // The deposit is parsed into a BigDecimal from the response value.
            signParams.setDeposit(new BigDecimal(data.getDeposit()));
            signParams.setDepositRemark(data.getDepositRemark());
            signParams.setLabel(data.getLabel());
            signParams.setRemark(data.getRemark());
            signParams.setScheduleCostList(data.getScheduleCostList());
            signParams.setTheme(data.getTheme());
            signParams.setFee(data.getFee());
            signParams.setActivityId(data.getActivityId());
            signParams.setActivityCity(data.getActivityCity());
            signParams.setActivityImageUrl(data.getActivityImageUrl());
            // Integer.parseInt throws NumberFormatException unless totalNumber is a decimal
            // integer string.
            signParams.setTotalNum(Integer.parseInt(data.getTotalNumber()));
            signParams.setPublishType(data.getPublishType());

            ActionSignUpActivity.start(this, signParams);
        });
    }

    /**
     * Entry point: puts actionId under ACTION_ID_KEY so handleIntent can read it back.
     */
    public static void start(Context context, String actionId) {

        Bundle args = new Bundle();
        args.putString(ACTION_ID_KEY, actionId);
        BaseActivity.startActivity2(context, ActionScanResultActivity.class, args);
    }

}
