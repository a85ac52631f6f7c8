/*
 * Binds rows of item type 2, each showing one event from a list: image, theme, date, city, tag
 * chips, a new badge, a message count link and a sign-up button. The button's text and colour
 * follow the event's enrolment and activity state. Tapping the row opens event details, and
 * tapping the message count opens the reply list. Tapping the sign-up button either shows a toast
 * for a blocked state, opens payment, or starts enrolment. Enrolment checks the activity_enter
 * permission, loads the user's info, and then either shows a permission dialog or packs the
 * event's fields into ActionSignIntentParams for the sign-up screen.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionBean;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.SignInPermissionDialogFragment;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionReplyMoreActivity;
import com.valvalio.uis.action.activitys.ActionSignUpActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class ActionListItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * One LayoutParams object shared by every tag chip in every row, built once here.
     */
    private LinearLayout.LayoutParams labelParams;

    ActionListItemDelegate(FragmentActivity activity) {
        this.activity = activity;
        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_list_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 2 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if(item.getModel() != null && item.getModel() instanceof ActionBean.ListBean) {
            final ActionBean.ListBean model = (ActionBean.ListBean) item.getModel();
            if(model != null) {
                //logo
                SimpleDraweeView logo = (SimpleDraweeView) holder.getView(R.id.ivActionLogo);
                logo.setImageURI(model.getActivityImageUrl());

                //标题
                TextView listTitle = (TextView) holder.getView(R.id.tvListTitle);
                listTitle.setText(model.getTheme());

                //时间
                TextView createTime = (TextView) holder.getView(R.id.tvCreateTime);
                createTime.setText(model.getActivityDate());

                //地点
                TextView location = (TextView) holder.getView(R.id.tvLocation);
                location.setText(model.getActivityCity());

                //标签
                final DynamicLinearLayout labelLayout = (DynamicLinearLayout) holder.getView(R.id.dlLabel);
                if(!CollectionUtils.isEmpty(model.getLabel())) {
                    labelLayout.setVisibility(View.VISIBLE);

                    labelLayout.setAdapter(new TagAdapter<RecommendLabelBean>(model.getLabel()) {

                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean tagBean) {
                            TextView tagText = (TextView) LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.recommend_noborder_label_text, parent, false);
                            tagText.setText(tagBean.getName());
                            tagText.setLayoutParams(labelParams);
                            return tagText;
                        }
                    });
                } else {
                    labelLayout.setVisibility(View.GONE);
                }

                //是否新活动
                ImageView tvNewIcon = (ImageView) holder.getView(R.id.tvNewIcon);
                tvNewIcon.setVisibility(model.isNew() ? View.VISIBLE : View.GONE);

                //留言
                TextView activityMsg = (TextView) holder.getView(R.id.tvActivityMsg);
                // isShowMsgCount alone decides visibility. The count is turned into a string and
                // used as the format argument of action_msg_list.
                if(model.isShowMsgCount()) {
                    activityMsg.setVisibility(View.VISIBLE);
                    activityMsg.setText(activity.getString(R.string.action_msg_list, String.valueOf(model.getActivityMsgsCount())));
                } else {
                    activityMsg.setVisibility(View.GONE);
                }

                // The listener is attached even when the count view is hidden. It passes the reply
                // list screen the event's entry state, details, share URL, theme and image, plus
                // the concern flag as a boolean.
                activityMsg.setOnClickListener(v -> {
                    ActionReplyMoreActivity.start(activity, model.getActivityId(), model.getIsEntered(),
                            model.getDetails(), model.getH5ShareUrl(), model.getTheme(),
                            model.getActivityImageUrl(), ScreenUtils.DensityHelper.isFlagSet(model.getIsConcern()));
                });

                //立即报名标题布局
                TextView tvSignUp = (TextView) holder.getView(R.id.tvSignUp);
                LinearLayout llActionTitle = (LinearLayout) holder.getView(R.id.llActionTitle);
                // Only a row flagged first shows the sign-up section title above it.
                if(model.isFirst()) {
                    llActionTitle.setVisibility(View.VISIBLE);
                } else {
                    llActionTitle.setVisibility(View.GONE);
                }
                // The button's look is set here; the tap handler below tests the same states in
                // the same order. The one exception is the paid check, which exists only on the
                // tap side.
                setSignButtonState(tvSignUp, model);

                // throttleFirst keeps only the first tap in any 400 ms window. States are tested
                // in order and the first match wins: entered "2" or "4", failed "3", awaiting
                // payment "1", then isPayed, then activity flag "1" or "2". For example, isEntered
                // "1" with activityFlag "2" opens the payment screen rather than the full toast.
                RxView.clicks(tvSignUp).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
                    if("2".equals(model.getIsEntered()) || "4".equals(model.getIsEntered())) {
                        ToastUtils.show(activity.getString(R.string.entryed_message));
                    } else if("3".equals(model.getIsEntered())) {
                        // For a failed entry the toast text is the bean's return reason.
                        ToastUtils.show(model.getReturnReason());
                    } else if("1".equals(model.getIsEntered())) {
                        ActionPayStatesActivity.Companion.start(activity, model.getEnterFee(), model.getActivityId(), false, model.getPublishType());
                    } else if("1".equals(model.getIsPayed())) {
                        ToastUtils.show(activity.getString(R.string.pay_message));
                    } else if("1".equals(model.getActivityFlag())) {
                        ToastUtils.show(activity.getString(R.string.end_message));
                    } else if("2".equals(model.getActivityFlag())) {
                        ToastUtils.show("活动已满员");
                    } else {
                        applyActivity(model);

                    }
                });

                //活动详情
                RxView.clicks(holder.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
                    ActionDetailActivity.start(activity, model.getActivityId());
                });
            }
        }
    }

    /**
     * Passes the event key to the analytics ToastUtil, then hands openSignUp to checkPermission
     * under the key activity_enter, which decides whether it runs.
     */
    private void applyActivity(ActionBean.ListBean model) {
        ToastUtil.showToast("ActivityPage_applyActivity");
        AppPermissionConfig.INSTANCE.checkPermission(activity, "activity_enter", () -> {
            openSignUp(model);
        });
    }

    /**
     * Loads the current user's info asynchronously. Only onNext is overridden, and a null result
     * does nothing.
     */
    private void openSignUp(ActionBean.ListBean model) {
        UserInfoSync.loadUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUserInfo((UserInformationBean) o);
            }

            public void onUserInfo(UserInformationBean data) {
                if(data != null) {
                    //是否可以报名
                    if (model.getEnterRangeCode() > data.getVipCodeInt()
                            && "1".equals(model.getPublishType())) {
                        SignInPermissionDialogFragment.Companion.newInstance(model.getEnterRangeTips())
                                .show(activity.getSupportFragmentManager(), "sign_in_permission");
                    } else {
                        //组装数据
                        ActionSignIntentParams params = new ActionSignIntentParams();
                        params.setActivityDate(model.getActivityLongDate());
                        params.setActivityType(model.getActivityType());
                        params.setCostFee(model.getCostFee());
                        params.setCostIntegral(model.getCostIntegral());
                        params.setDeposit(new BigDecimal(model.getDeposit()));
                        params.setDepositRemark(model.getDepositRemark());
                        params.setLabel(model.getLabel());
                        params.setRemark(model.getRemark());
                        params.setScheduleCostList(model.getScheduleCostList());
                        params.setTheme(model.getTheme());
                        params.setFee(model.getFee());
                        params.setActivityId(model.getActivityId());
                        params.setActivityId(model.getActivityId());
                        params.setActivityCity(model.getActivityCity());
                        params.setActivityImageUrl(model.getActivityImageUrl());
                        // getTotalNumber must hold an integer string; otherwise Integer.parseInt
                        // throws NumberFormatException and the sign-up screen is not opened.
                        params.setTotalNum(Integer.parseInt(model.getTotalNumber()));
                        params.setPublishType(model.getPublishType());

                        //打开活动报名
                        ActionSignUpActivity.start(activity, params);
                    }
                }
            }
        });
    }

    /**
     * Chooses label, background and text colour using the same state order as the tap handler.
     * Blocked states get grey #C0C0C0 on the sign_ed background; the actionable ones, pay and sign
     * up, get #F14400 on the sign_up background.
     */
    private void setSignButtonState(TextView viewET, ActionBean.ListBean model) {
        if("2".equals(model.getIsEntered()) || "4".equals(model.getIsEntered())) {
            viewET.setText("已报名");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            viewET.setTextColor(Color.parseColor("#C0C0C0"));
        } else if("3".equals(model.getIsEntered())) {
            viewET.setText("报名失败");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            viewET.setTextColor(Color.parseColor("#C0C0C0"));
        } else if("1".equals(model.getIsEntered())) {
            viewET.setText("去支付");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_up);
            viewET.setTextColor(Color.parseColor("#F14400"));
        } else if("1".equals(model.getActivityFlag())) {
            viewET.setText("报名截止");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            viewET.setTextColor(Color.parseColor("#C0C0C0"));
        } else if("2".equals(model.getActivityFlag())) {
            viewET.setText("活动满员");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_ed);
            viewET.setTextColor(Color.parseColor("#C0C0C0"));
        } else {
            viewET.setText("立即报名");
            viewET.setBackgroundResource(R.drawable.action_list_btn_sign_up);
            viewET.setTextColor(Color.parseColor("#F14400"));
        }
    }
}
