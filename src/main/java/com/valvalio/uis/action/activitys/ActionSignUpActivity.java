/*
 * Runs the activity sign-up screen. It reads an ActionSignIntentParams from the intent, fills the
 * activity header and a fee section chosen by the activity type code, and keeps a running total as
 * the ticket count or the per-item extra fee counts change. The getters expose the type, ids,
 * counts, fee JSON and score total to the presenter. The callback methods either close the screen
 * after success, open the payment status screen, or show the integral confirmation and recharge
 * dialogs.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.json.util.JsonUtils;
import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionOtherFeeBean;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.dialog.IntegralLossConfirmListener;
import com.valvalio.dialog.IntegralPayChoiceDialogFragment;
import com.valvalio.dialog.IntegralPayConfirmDialogFragment;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.utils.ActivityStack;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.TextStyleUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 活动报名
 */
public class ActionSignUpActivity extends BaseActivity implements ActivityDetailContract.ActivityDetailView {
    /**
     * Intent keys shared by start, startFromDetails and handleIntent.
     */
    private static final String ACTION_PARAM_KEY = "action_param";
    private static final String FROM_DETAILS_KEY = "from_details";
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.ivActionLogo)
    SimpleDraweeView ivActionLogo;
    @BindView(R.id.tvActionTheme)
    TextView tvActionTheme;
    @BindView(R.id.dllLabel)
    DynamicLinearLayout dllLabel;
    @BindView(R.id.tvTimeAndLoc)
    TextView tvTimeAndLoc;
    @BindView(R.id.tvActionUser)
    TextView tvActionUser;
    @BindView(R.id.etActionMobile)
    TextView etActionMobile;
    @BindView(R.id.tvActionTime)
    TextView tvActionTime;
    @BindView(R.id.tvFeeNum)
    TextView tvFeeNum;
    @BindView(R.id.tvScoreNum)
    TextView tvScoreNum;
    @BindView(R.id.tvFeeUnit)
    TextView tvFeeUnit;
    @BindView(R.id.tvScoreUnit)
    TextView tvScoreUnit;
    @BindView(R.id.tvActionPlus)
    TextView tvActionPlus;
    @BindView(R.id.tvOrginFee)
    TextView tvOrginFee;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.tvFeeUserCount)
    TextView tvFeeUserCount;
    @BindView(R.id.ivPlus)
    ImageView ivPlus;
    @BindView(R.id.dllOtherFee)
    DynamicLinearLayout dllOtherFee;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Activity data from the intent; null if the extra was missing, in which case initViews stops
     * after a toast.
     */
    private ActionSignIntentParams params;
    /**
     * Extra fee items; assigned only by initOtherFeeList, so it stays null for types that never
     * build that list.
     */
    private List<ActionOtherFeeBean> otherFees;
    /**
     * Number of tickets, kept between 1 and params.getTotalNum() by the plus and minus handlers.
     */
    private int ticketCount = 1;
    private ActivityDetailContract.ActivityDetailPresenter presenter;
    private boolean fromDetails;

    @Override
    public int getLayoutId() {
        return R.layout.action_sign_up_activity;
    }

    @Override
    protected void handleIntent() {
        params = (ActionSignIntentParams) getIntent().getSerializableExtra(ACTION_PARAM_KEY);
        fromDetails = getIntent().getBooleanExtra(FROM_DETAILS_KEY, false);
    }

    @Override
    protected void initAfterCreate() {
        // Created here and possibly replaced later through onResult.
        presenter = new ApplyActivityPresenter(this);
    }

    @Override
    protected void initViews() {
        ActivityStack.getInstance().addActivity(this);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // These listeners are attached before the params check below.
        tvSubmit.setOnClickListener(view -> presenter.submit());
        ivMinus.setOnClickListener(view -> {
            decreaseTicketCount();
        });
        ivPlus.setOnClickListener(view -> {
            increaseTicketCount();
        });

        if (params == null) {
            ToastUtils.show("活动信息出错了");
            return;
        }
        // Order matters: header first, then the fee rows for the type, then the total, which reads
        // the otherFees that initFeeViewByType may set.
        initActivityInfo();
        initFeeViewByType();
        refreshTotalFee();
    }

    private void initOtherFeeList() {
        // The beans in this list are changed in place by the row buttons, so the totals and
        // getOtherFeeJson see the current counts.
        otherFees = params.getScheduleCostList();
        dllOtherFee.setAdapter(new TagAdapter<ActionOtherFeeBean>(otherFees) {
            @Override
            public View getView(ViewGroup parent, int position, ActionOtherFeeBean bean) {
                View otherFeeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.action_sign_other_fee, parent, false);
                TextView tvLabel = otherFeeView.findViewById(R.id.tvOtherFeeLabel);
                TextView tvNum = otherFeeView.findViewById(R.id.tvOtherFeeNum);
                TextView tvUserCount = otherFeeView.findViewById(R.id.tvOtherFeeUserCount);
                ImageView ivMinus = otherFeeView.findViewById(R.id.ivOtherMinus);
                ImageView ivPlus = otherFeeView.findViewById(R.id.ivOtherPlus);
                TextView tvUnit = otherFeeView.findViewById(R.id.tvOtherFeeUnit);
                tvLabel.setText(bean.getCostCategoty());
                tvNum.setText(bean.getCostString());
                tvUnit.setText(bean.getCostUnit());
                // A zero count hides the minus button and the count, leaving only plus to start
                // adding that item.
                if (bean.getCostNum() > 0) {
                    ivMinus.setVisibility(View.VISIBLE);
                    tvUserCount.setVisibility(View.VISIBLE);
                    tvUserCount.setText(bean.getCostNumString());
                } else {
                    ivMinus.setVisibility(View.GONE);
                    tvUserCount.setVisibility(View.GONE);
                }
                ivMinus.setOnClickListener(view -> {
                    bean.costNumMinus();
                    notifyDataChanged();
                    refreshTotalFee();
                });
                ivPlus.setOnClickListener(view -> {
                    // The bean receives params.getTotalNum() as a limit; notifyDataChanged
                    // rebuilds the rows so the visibility above is re-evaluated, then the total is
                    // recomputed.
                    bean.costNumPlus(params.getTotalNum());
                    notifyDataChanged();
                    refreshTotalFee();
                });
                return otherFeeView;
            }
        });
    }

    @Override
    public String getOtherFeeJson() {
        // A null or empty list gives an empty string rather than an empty JSON array.
        if (CollectionUtils.isEmpty(otherFees)) {
            return "";
        }
        return JsonUtils.toJson(otherFees);
    }

    @Override
    public void showTitle(String bean) {
        // Success path: toast, then an ActivityListUpdateEvent so that subscribers refresh their
        // lists, then close.
        ToastUtils.show("报名成功");
        EventBus.getDefault().post(new ActivityListUpdateEvent());
        finish();
    }

    @Override
    public String getStatus() {
        // The per-ticket integral cost string as given in params.
        return params.getCostIntegral();
    }

    @Override
    public long getActivityId() {
        // Integral for all tickets, e.g. 3 tickets at 100 each gives 300.
        return ticketCount * params.getCostIntegralLong();
    }

    /**
     * Recomputes the total line for the current type code: 10 is money from tickets plus extras,
     * 20 is extras plus score, 40 is tickets and extras plus score, 30 is free, and 50 is the
     * fixed deposit. A null or other code leaves the total text unchanged. For example, type 40
     * with 2 tickets, a fee of 50, an integral of 100 and extras totalling 30 gives money 30 + 2 ×
     * 50 = 130 and score 200.
     */
    private void refreshTotalFee() {
        tvFeeUserCount.setText(String.valueOf(ticketCount));
        long score = ticketCount * params.getCostIntegralLong();
        if ("10".equals(params.getActivityType())) {
            double money = sumAllFees();
            showMoneyFee(money);
        } else if ("20".equals(params.getActivityType())) {
            // For type 20, initOtherFeeList is not run, so otherFees stays null, this sum is 0,
            // and showMixedFee falls back to the score alone.
            double money = sumOtherFees();
            showMixedFee(money, score);
        } else if ("40".equals(params.getActivityType())) {
            double money = sumAllFees();
            showMixedFee(money, score);
        } else if ("30".equals(params.getActivityType())) {
            TextStyleUtils.setColoredText(tvTotalMoney, "合计：", "免费",
                    Color.parseColor("#333333"),
                    Color.parseColor("#F14400"));
        } else if ("50".equals(params.getActivityType())) {
            // The deposit ignores ticketCount; the counters are hidden for this type.
            double money = params.getDepositDouble();
            showMoneyFee(money);
        }
    }

    private void showScoreFee(long score) {
        String text = getString(R.string.activity_details_fee_score, String.valueOf(score));
        TextStyleUtils.setColoredText(tvTotalMoney, "合计：",
                text,
                Color.parseColor("#333333"),
                Color.parseColor("#F14400"));
    }

    private void showMixedFee(double money, long score) {
        // Money of zero or less shows only the score; e.g. money 0 and score 200 gives the
        // score-only text.
        if (money <= 0) {
            showScoreFee(score);
            return;
        }
        String moneyStr = ScreenUtils.DensityHelper.formatMoney(money);
        String text = getString(R.string.action_fee_integral2, moneyStr, String.valueOf(score));
        TextStyleUtils.setColoredText(tvTotalMoney, "合计：",
                text,
                Color.parseColor("#333333"),
                Color.parseColor("#F14400"));
    }

    private double sumOtherFees() {
        double sum = 0;
        if (!CollectionUtils.isEmpty(otherFees)) {
            for (ActionOtherFeeBean otherFeeBean : otherFees) {
                double fee = otherFeeBean.getTotolCostFee();
                // Each item contributes its own total, which depends on its current count.
                sum = ScreenUtils.DensityHelper.add(fee, sum);
            }
        }
        return sum;
    }

    private double sumAllFees() {
        double sum = 0;
        if (!CollectionUtils.isEmpty(otherFees)) {
            for (ActionOtherFeeBean otherFeeBean : otherFees) {
                double fee = otherFeeBean.getTotolCostFee();
                sum = ScreenUtils.DensityHelper.add(fee, sum);
            }
        }
        // Unlike sumOtherFees, this adds ticketCount times the ticket fee, computed through
        // DensityHelper.add and multiply.
        sum = ScreenUtils.DensityHelper.add(sum, ScreenUtils.DensityHelper.multiply(ticketCount, params.getCostFeeDouble()));
        return sum;
    }

    private void showMoneyFee(double money) {
        TextStyleUtils.setColoredText(tvTotalMoney, "合计：",
                getString(R.string.activity_total_fee_money, ScreenUtils.DensityHelper.formatMoney(money)),
                Color.parseColor("#333333"),
                Color.parseColor("#F14400"));
    }

    public static void start(Context context, ActionSignIntentParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTION_PARAM_KEY, params);
        startActivity2(context, ActionSignUpActivity.class, bundle);
    }

    public static void startFromDetails(Context context, ActionSignIntentParams params, boolean fromDetails) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTION_PARAM_KEY, params);
        bundle.putBoolean(FROM_DETAILS_KEY, fromDetails);
        startActivity2(context, ActionSignUpActivity.class, bundle);
    }

    private void increaseTicketCount() {
        // The upper bound is params.getTotalNum(); if that is 1 or less, the count cannot rise
        // above 1.
        if (ticketCount < params.getTotalNum()) {
            ticketCount++;
            refreshTotalFee();
        }
    }

    private void decreaseTicketCount() {
        // Never goes below one ticket.
        if (ticketCount > 1) {
            ticketCount--;
            refreshTotalFee();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same name so the analytics library can pair them.
        MobclickAgent.onPageStart("活动报名页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动报名页面");
        MobclickAgent.onPause(this);
    }

    private void initFeeViewByType() {
        // A null type leaves the fee section as the layout defines it.
        if (params.getActivityType() == null) {
            return;
        }
        switch (params.getActivityType()) {
            case "10":
                showFeeText(params.getFee());
                initOtherFeeList();
                break;
            case "20":
                // Type 20 shows the integral price, with params.getFee() struck through as the
                // original price when present, and builds no extra fee list.
                showIntegralFee(params.getCostIntegral(), params.getFee());
                break;
            case "30":
                showFreeFee();
                break;
            case "40":
                showPaidFee(params.getCostFee(), params.getCostIntegral(), params.getFee());
                initOtherFeeList();
                break;
            case "50":
                showDepositFee(params.getDeposit(), params.getDepositRemark());
                break;
        }
    }

    /**
     * The deposit type hides both counters because one fixed deposit is charged; the remark
     * appears in parentheses.
     */
    private void showDepositFee(BigDecimal deposit, String remark) {
        ivMinus.setVisibility(View.GONE);
        ivPlus.setVisibility(View.GONE);
        tvFeeUserCount.setVisibility(View.GONE);
        tvFeeNum.setText(String.valueOf(deposit));
        tvFeeUnit.setVisibility(View.VISIBLE);
        tvOrginFee.setText(String.format("(%s)", remark));
    }

    private void showPaidFee(String fee, String score, String orginFee) {
        tvFeeNum.setText(fee);
        tvFeeUnit.setVisibility(View.VISIBLE);
        tvActionPlus.setVisibility(View.VISIBLE);
        tvScoreNum.setText(score);
        tvScoreUnit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(orginFee)) {
            tvOrginFee.setText(getString(R.string.action_origin_price, orginFee));
            // Strike-through marks the original price as superseded by the price shown above it.
            tvOrginFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void showIntegralFee(String fee, String orginFee) {
        tvScoreNum.setText(fee);
        tvScoreUnit.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(orginFee)) {
            tvOrginFee.setText(getString(R.string.action_origin_price, orginFee));
            tvOrginFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private void showFreeFee() {
        tvFeeNum.setText("免费");
        ivMinus.setVisibility(View.GONE);
        ivPlus.setVisibility(View.GONE);
        tvFeeUserCount.setVisibility(View.GONE);
    }

    private void showFeeText(String text) {
        tvFeeNum.setText(text);
        tvFeeUnit.setVisibility(View.VISIBLE);
    }

    private void initActivityInfo() {
        ivActionLogo.setImageURI(params.getActivityImageUrl());
        // Besides filling the header, this asks the presenter for details; showInfo is the
        // callback that fills the user name and mobile.
        tvActionTheme.setText(params.getTheme());
        final List<RecommendLabelBean> labels = params.getLabel();
        initLabels(labels);
        tvTimeAndLoc.setText(getString(R.string.action_time_loc, params.getActivityDate(), params.getActivityCity()));
        tvActionTime.setText(params.getActivityDate());
        presenter.loadDetail();
    }

    @Override
    public void onResult(ActivityDetailContract.ActivityDetailPresenter presenter) {
        // Replaces the presenter that submit, the dialogs and loadDetail use.
        this.presenter = presenter;
    }

    private void initLabels(List<RecommendLabelBean> labels) {
        if (!CollectionUtils.isEmpty(labels)) {
            final List<RecommendLabelBean> showedLabels = new ArrayList<>();
            // At most the first two labels are shown; a null or empty list sets no adapter.
            if (labels.size() > 2) {
                showedLabels.addAll(labels.subList(0, 2));
            } else {
                showedLabels.addAll(labels);
            }
            dllLabel.setAdapter(new TagAdapter<RecommendLabelBean>(showedLabels) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                    TextView label = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recommend_noborder_label_text, parent, false);
                    label.setText(bean.getName());
                    return label;
                }
            });
        }
    }

    @Override
    public void showInfo(String user, String mobile) {
        tvActionUser.setText(user);
        etActionMobile.setText(mobile);
    }

    @Override
    public String getActivityType() {
        // Returns null when params is missing.
        return params != null ? params.getActivityType() : null;
    }

    @Override
    public String getSponsorId() {
        // The sponsor id comes from the activity id in params.
        return params != null ? params.getActivityId() : null;
    }

    @Override
    public int getCount() {
        return ticketCount;
    }

    /**
     * Same success path as showTitle: toast, post ActivityListUpdateEvent, close.
     */
    @Override
    public void showFollowed() {
        ToastUtils.show("报名成功");
        EventBus.getDefault().post(new ActivityListUpdateEvent());
        finish();
    }

    @Override
    public void showStatus(String msg, String money) {
        // An empty message skips the toast; the update event is posted either way.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        EventBus.getDefault().post(new ActivityListUpdateEvent());
        // For the deposit type, the payment status screen gets the deposit amount from params
        // instead of the money argument.
        if ("50".equals(params.getActivityType())) {
            ActionPayStatesActivity.Companion.start(this, params.getDeposit().toString(), params.getActivityId(), fromDetails, params.getPublishType());
        } else {
            ActionPayStatesActivity.Companion.start(this, money, params.getActivityId(), fromDetails, params.getPublishType());
        }
        // Closes this screen after starting the status screen.
        finish();
    }

    @Override
    public void setActivityId(long money) {
        // Shows a confirmation with the integral amount; choosing payment continues through
        // presenter.unfollow.
        IntegralPayConfirmDialogFragment confirmDialogFragment = IntegralPayConfirmDialogFragment.Companion.newInstance(String.valueOf(money));
        confirmDialogFragment.show(getSupportFragmentManager());
        confirmDialogFragment.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
            @Override
            public void onRouterIntegral() {

            }

            @Override
            public void onRouterPayment() {
                presenter.unfollow();
            }
        });
    }

    @Override
    public void showRechargePrompt() {
        // Offers two choices: earn integral in IntegrationActivity, or go on through
        // presenter.follow.
        IntegralPayChoiceDialogFragment integralPayChoiceDialogFragment = IntegralPayChoiceDialogFragment.Companion.newInstance();
        integralPayChoiceDialogFragment.show(getSupportFragmentManager(),"integral_get");
        integralPayChoiceDialogFragment.setVerifyCodeConfirmListener(new IntegralLossConfirmListener() {
            @Override
            public void onRouterIntegral() {
                //去赢取积分
                IntegrationActivity.Companion.start(ActionSignUpActivity.this);
            }

            @Override
            public void onRouterPayment() {
                presenter.follow();
            }
        });
    }

    @Override
    public FragmentActivity getActivity2() {
        // Returns this activity as a FragmentActivity.
        return this;
    }

}
