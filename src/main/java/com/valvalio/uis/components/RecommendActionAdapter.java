/*
 * Shows recommended events as an endlessly scrolling RecyclerView row of cards, each with image,
 * theme, city, date and a sign-up button. Binding picks the bean by position modulo list size. The
 * button's look and its click action are both chosen by checking entry status first, then activity
 * flag. A click that passes every check starts sign-up: a permission check, then an async
 * user-info load, then either a permission dialog or the sign-up screen filled from the bean. The
 * FragmentActivity given at construction supplies the dialog's fragment manager and launches the
 * sign-up screen.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.RecomActionBean;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.SignInPermissionDialogFragment;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionSignUpActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendActionAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. setActions only swaps it and never calls notify, so rows
     * change only after the caller notifies the adapter.
     */
    private List<RecomActionBean> actions;

    private FragmentActivity activity;

    public RecommendActionAdapter(FragmentActivity activity, List<RecomActionBean> actions) {
        this.actions = actions;
        this.activity = activity;
    }

    public List<RecomActionBean> getActions() {
        return actions;
    }

    public void setActions(List<RecomActionBean> actions) {
        this.actions = actions;
    }

    public ActionViewHolder createActionViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since RecyclerView attaches the row itself. The holder keeps
        // the parent's context for later toasts and activity launches.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_action_item, parent, false);
        return new ActionViewHolder(parent.getContext(),view);
    }

    public void bindActionViewHolder(ActionViewHolder viewHolder, int position) {
        // The modulo maps the very large reported count onto the real list. An empty list reports
        // no items, so this is never reached with a zero size.
        final RecomActionBean item = actions.get(position%actions.size());

        // A null entry is skipped entirely, so a recycled holder keeps the text, image and
        // listeners of whatever it showed before.
        if (item!=null) {
            viewHolder.logoView.setImageURI(item.getActivityImageUrl());
            viewHolder.themeText.setText(item.getTheme());
            viewHolder.cityText.setText(item.getActivityCity());
            viewHolder.dateText.setText(item.getActivityDate());
            // The whole card opens the event's detail screen; the sign-up button gets its own
            // handler below.
            viewHolder.itemView.setOnClickListener(
                    (v) -> ActionDetailActivity.start(viewHolder.context,item.getActivityId())
            );

            // Runs on every bind, so a recycled button is always reset to this item's state before
            // its click handler is attached.
            updateSignUpButton(viewHolder.signUpButton,item);

            // Clicks on the sign-up button are throttled to one per 400 ms
            RxView.clicks(viewHolder.signUpButton).throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                                // The first matching check wins. Entry status "2"/"4" and "3" only
                                // show a message (for "3" the bean's return reason), and "1" opens
                                // the payment screen with fee, id and publish type. After that,
                                // isPayed and the activity flag only show messages, and a bean
                                // matching none goes to signUp. For example, isEntered "0",
                                // isPayed "0" and activityFlag "0" reach signUp.
                                if ("2".equals(item.getIsEntered()) || "4".equals(item.getIsEntered())) {
                                    ToastUtils.show(viewHolder.context.getString(R.string.entryed_message));
                                } else if ("3".equals(item.getIsEntered())) {
                                    ToastUtils.show(item.getReturnReason());
                                } else if ("1".equals(item.getIsEntered())) {
                                    ActionPayStatesActivity.Companion
                                            .start(viewHolder.context,
                                                    item.getEnterFee(),
                                                    item.getActivityId(), false,
                                                    item.getPublishType());
                                } else if ("1".equals(item.getIsPayed())) {
                                    ToastUtils.show(viewHolder.context.getString(R.string.pay_message));
                                } else if ("1".equals(item.getActivityFlag())) {
                                    ToastUtils.show(viewHolder.context.getString(R.string.end_message));
                                } else if ("2".equals(item.getActivityFlag())) {
                                    ToastUtils.show("活动已满员");
                                } else {
                                    signUp(activity, item);
                                }
                            }
                    );
        }
    }


    /**
     * Entered only from the click handler once no status check matched. The lambda handed to the
     * permission helper under the "activity_enter" key is the only path on to checkAndSignUp.
     */
    private void signUp(FragmentActivity activity, RecomActionBean item) {
        ToastUtil.showToast("ActivityPage_applyActivity");

        AppPermissionConfig.INSTANCE.checkPermission(activity,
                "activity_enter", () ->
                {
                    checkAndSignUp(item);
                }
        );
    }

    private void checkAndSignUp(final RecomActionBean actionBean) {
        // Fetches the current user's info through the subscriber; the decision runs from onNext,
        // so the dialog or screen appears only after the load delivers a value.
        UserInfoSync.loadUserInfo(
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The delivered object is cast, so anything other than a
                        // UserInformationBean throws ClassCastException here.
                        handleUserInfo((UserInformationBean) o);
                    }

                    public void handleUserInfo(UserInformationBean userInformationBean) {
                        // A null user info ends the flow with nothing shown.
                        if (userInformationBean != null) {
                            // The dialog shows only when both conditions hold: the event's enter
                            // range code is above the user's VIP code, and publish type is "1".
                            // For example, range 3 against VIP 2 with type "1" shows the dialog
                            // with the bean's range tips. Range 2 against VIP 2, or any range with
                            // type "2", goes on to sign-up.
                            if (actionBean.getEnterRangeCode() > userInformationBean.getVipCodeInt() && "1".equals(actionBean.getPublishType())) {
                                SignInPermissionDialogFragment
                                        .Companion
                                        .newInstance(actionBean.getEnterRangeTips())
                                        .show(
                                                activity.getSupportFragmentManager(),
                                                "sign_in_permission"
                                        );
                            } else {
                                // Copies the bean's display, date and cost fields into the params
                                // passed to ActionSignUpActivity.start.
                                ActionSignIntentParams params = new ActionSignIntentParams();
                                params.setActivityDate(actionBean.getActivityLongDate());
                                params.setActivityType(actionBean.getActivityType());
                                params.setCostFee(actionBean.getCostFee());
                                params.setCostIntegral(actionBean.getCostIntegral());
                                params.setDeposit(new BigDecimal(actionBean.getDeposit()));
                                params.setDepositRemark(actionBean.getDepositRemark());
                                params.setLabel(actionBean.getLabelList());
                                params.setRemark(actionBean.getRemark());
                                params.setScheduleCostList(actionBean.getScheduleCostList());
                                params.setTheme(actionBean.getTheme());
                                params.setFee(actionBean.getFee());
                                params.setActivityId(actionBean.getActivityId());
                                params.setActivityId(actionBean.getActivityId());
                                params.setActivityCity(actionBean.getActivityCity());
                                params.setActivityImageUrl(actionBean.getActivityImageUrl());
                                params.setPublishType(actionBean.getPublishType());
                                // Integer.parseInt throws NumberFormatException if the total
                                // number is null, empty or not a plain integer, and then the
                                // sign-up screen is not opened.
                                params.setTotalNum(Integer.parseInt(actionBean.getTotalNumber()));
                                ActionSignUpActivity.start(activity,params);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Picks the label and one of two styles. The sign_ed background with #C0C0C0 text is used for
     * entered, failed, ended and full states. The sign_up background with #F14400 text is used for
     * the pay state and the default open state. Entry status is checked before the activity flag,
     * so an entered item keeps its entry label even when the event has ended.
     */
    private void updateSignUpButton(TextView button, RecomActionBean item) {
        if ("2".equals(item.getIsEntered()) || "4".equals(item.getIsEntered())) {
            button.setText("已报名");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            button.setTextColor(Color.parseColor("#C0C0C0"));
        } else if ("3".equals(item.getIsEntered())) {
            button.setText("报名失败");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            button.setTextColor(Color.parseColor("#C0C0C0"));
        } else if ("1".equals(item.getIsEntered())) {
            button.setText("去支付");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_up);
            button.setTextColor(Color.parseColor("#F14400"));
        } else if ("1".equals(item.getActivityFlag())) {
            button.setText("报名截止");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            button.setTextColor(Color.parseColor("#C0C0C0"));
        } else if ("2".equals(item.getActivityFlag())) {
            button.setText("活动满员");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            button.setTextColor(Color.parseColor("#C0C0C0"));
        } else {
            button.setText("立即报名");
            button.setBackgroundResource(R.drawable.action_list_btn_sign_up);
            button.setTextColor(Color.parseColor("#F14400"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActionViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates an ActionViewHolder whatever the view
        // type.
        bindActionViewHolder((ActionViewHolder) holder,position);
    }

    // Endless list: positions wrap around the backing list
    @Override
    public int getItemCount() {
        // The list reports Integer.MAX_VALUE items so scrolling never hits an end; real items are
        // reached by modulo in bindActionViewHolder. An empty list reports no items.
        return actions == null || actions.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Looks up the card's views once and sizes the card in its constructor, so every holder gets
     * the same width.
     */
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        Context context;

        SimpleDraweeView logoView;

        TextView cityText;

        TextView themeText;

        TextView dateText;

        TextView signUpButton;

        public ActionViewHolder(Context context,View itemView) {
            super(itemView);
            this.context = context;
            logoView = itemView.findViewById(R.id.ivActionLogo1);
            cityText = itemView.findViewById(R.id.tvCityName1);
            themeText = itemView.findViewById(R.id.tvActionTheme1);
            dateText = itemView.findViewById(R.id.tvDate1);
            signUpButton = itemView.findViewById(R.id.tvSignUpButton1);

            int screenWidth = ScreenUtils.DensityHelper.getScreenWidth(context);
            int padding = ScreenUtils.DensityHelper.dp2px(context,24.0F);
            int spacing = ScreenUtils.DensityHelper.dp2px(context,3.0F);


            // Two cards share the screen width after 24dp of padding is taken off. For example, a
            // 1080px screen where 24dp is 72px gives (1080 − 72) / 2 = 504px per card, plus the
            // 3dp margin on each side.
            int itemWidth = (screenWidth -  padding)/2;

            // Height wraps the content while width is the fixed value above, so card width does
            // not depend on the image or text.
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(itemWidth,RecyclerView.LayoutParams.WRAP_CONTENT);

            rootParams.setMargins(spacing,0,spacing,0);
            itemView.setLayoutParams(rootParams);
        }
    }
}
