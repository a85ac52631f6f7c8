/*
 * Binds the header row of an activity details list, taking items whose type is TYPE_HEADER and
 * whose model is an ActionDetailsBean. convert fills the banner, title, dates, location, price,
 * labels, entry badge and interest button straight from the bean. It then wires click handlers for
 * the map screen and the interest toggle. The sign-in QR entry is decided separately, inside a
 * subscriber that UserInfoSync.loadUserInfo calls with the current user. Tapping the interest
 * button marks the bean as interested and runs the VoidCallback passed to the constructor.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.SignInQrParams;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionLocationActivity;
import com.valvalio.uis.action.activitys.SignInQrActivity;
import com.valvalio.uis.action.callback.VoidCallback;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActionHeaderDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * Built once in the constructor and shared by every label TextView the tag adapter inflates.
     */
    private LinearLayout.LayoutParams layoutParams;
    private VoidCallback listener; // 点选感兴趣回调

    /**
     * Package-private, so only classes in this package can create it.
     */
    ActionHeaderDelegate(FragmentActivity activity, VoidCallback callback) {
        this.listener = callback;
        this.activity = activity;
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0.0F), 0);
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailsAdapter.TYPE_HEADER == item.getItemType();
    }

    @Override
    public void convert(final ViewHolder holder, MultiItem item, int position) {
        Object object = item.getModel();
        // instanceof is already false for null, so a missing model or any other model type makes
        // the row bind nothing.
        if(object == null || !(object instanceof ActionDetailsBean)) return;
        // 获取model
        final ActionDetailsBean details = (ActionDetailsBean) item.getModel();
        if(details == null) return;

        final TextView tvQrCode = holder.getView(R.id.tvActionQrCode);
        // QR visibility is set only when this subscriber's onNext runs. Until then the view keeps
        // whatever visibility it already had.
        UserInfoSync.loadUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                UserInformationBean information = (UserInformationBean) o; // 个人信息
                // Only users whose operation flag is "1" can see the QR entry; a null result hides
                // it as well.
                if(information == null || !"1".equals(information.getOperationFlag())) {
                    tvQrCode.setVisibility(View.GONE);
                    return;
                }
                // 仅发布类型为1或3的活动显示签到二维码
                if(!"1".equals(details.getPublishType()) && !"3".equals(details.getPublishType())) {
                    tvQrCode.setVisibility(View.GONE);
                } else {
                    tvQrCode.setVisibility(View.VISIBLE);
                }

                // The click listener is attached even when the view was just hidden, but a GONE
                // view cannot be tapped.
                tvQrCode.setOnClickListener(v -> {
                    SignInQrActivity.start(activity, SignInQrParams.newInstance(details));
                });
            }
        });

        // 设置值
        SimpleDraweeView sdvBanner = holder.getView(R.id.ivActionBanner); // banner
        sdvBanner.setImageURI(details.getActivityImageUrl());

        TextView tvTitle = holder.getView(R.id.tvActionTitle); // 标题
        tvTitle.setText(details.getTheme());

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime); // 创建时间
        tvCreateTime.setText(details.getCreateDate());

        TextView tvReadNum = holder.getView(R.id.tvReadNum); // 阅读数量
        tvReadNum.setText(String.valueOf(details.getReadNum()));

        TextView tvActivityDate = holder.getView(R.id.tvActivityDate); // 活动时间
        tvActivityDate.setText(activity.getString(R.string.activity_details_time, details.getActivityDate()));

        // 活动地点
        TextView tvActionOtherFee = holder.getView(R.id.tvOtherFee); // 其他费用
        TextView tvActionSpace = holder.getView(R.id.tvActionSpaceV2);
        TextView tvActionLocation = holder.getView(R.id.tvActionLocation);
        RelativeLayout rlLocation = holder.getView(R.id.rlActionLocation); // 地点
        // An empty or null place hides both the spacer and the location row, and that row also
        // carries the map click set below.
        if(TextUtils.isEmpty(details.getHoldPalce())) {
            tvActionSpace.setVisibility(View.GONE);
            rlLocation.setVisibility(View.GONE);
        } else {
            tvActionSpace.setVisibility(View.VISIBLE);
            rlLocation.setVisibility(View.VISIBLE);
            tvActionLocation.setText(details.getHoldPalce());
        }
        // 活动规模
        TextView tvActivityScale = holder.getView(R.id.tvActivityScale);
        tvActivityScale.setText(activity.getString(R.string.activity_details_Scale, details.getTotalNumber()));
        // 活动费用
        TextView tvActivityFee = holder.getView(R.id.tvActivityFee);
        TextView tvActivityDelFee = holder.getView(R.id.tvOriginalFee); // 原价
        TextView tvActivityScore = holder.getView(R.id.tvActivityScore); // 积分
        TextView tvRemarks = holder.getView(R.id.tvRemarks);
        // Fee display depends on the activity type: 30 is free, 10 cash, 20 points, 40 cash plus
        // points and 50 deposit. Any other type leaves the fee views as they are. In these
        // branches the extra views (other fee, original price, points, remarks) are only ever made
        // visible, never hidden.
        if("30".equals(details.getActivityType())) { // 免费活动
            tvActivityFee.setText("免费");
        } else if("10".equals(details.getActivityType())) { // 现金活动
            tvActivityFee.setText(activity.getString(R.string.activity_details_fee_money, details.getFee()));
            // Other costs appear only when the schedule cost list has entries.
            if(!CollectionUtils.isEmpty(details.getScheduleCostList())) {
                tvActionOtherFee.setVisibility(View.VISIBLE);
                tvActionOtherFee.setText(details.getScheduleCostString());
            }
        } else if("20".equals(details.getActivityType())) { // 积分活动
            tvActivityFee.setText(activity.getString(R.string.activity_details_fee_score, details.getCostIntegral()));
            // The struck-through original price appears only when a fee is set.
            if(!TextUtils.isEmpty(details.getFee())) {
                tvActivityDelFee.setVisibility(View.VISIBLE);
                tvActivityDelFee.setText(activity.getString(R.string.action_origin_price, details.getFee()));
                tvActivityDelFee.getPaint().setFlags
                        (Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else if("40".equals(details.getActivityType())) { // 混合模式
            // In mixed mode the cost fee is shown as it is, and the points amount goes in its own
            // view.
            tvActivityFee.setText(details.getCostFee());

            tvActivityScore.setVisibility(View.VISIBLE);
            tvActivityScore.setText(activity.getString(R.string.action_fee_integral, details.getCostIntegral()));

            if(!TextUtils.isEmpty(details.getFee())) {
                tvActivityDelFee.setVisibility(View.VISIBLE);
                tvActivityDelFee.setText(activity.getString(R.string.action_origin_price, details.getFee()));
                tvActivityDelFee.getPaint().setFlags
                        (Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // 是否显示备注
            if(details.isShowRemark()) {
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText(details.getRemark());
            }
            if(!CollectionUtils.isEmpty(details.getScheduleCostList())) {
                tvActionOtherFee.setVisibility(View.VISIBLE);
                tvActionOtherFee.setText(details.getScheduleCostString());
            }
        } else if("50".equals(details.getActivityType())) { // 押金模式
            // The deposit is turned into text with String.valueOf before it is formatted.
            tvActivityFee.setText(activity.getString(R.string.activity_details_fee_money, String.valueOf(details.getDeposit())));
            tvActivityDelFee.setVisibility(View.VISIBLE);
            // The deposit remark is wrapped in parentheses: "abc" becomes "(abc)".
            tvActivityDelFee.setText(String.format("(%s)", details.getDepositRemark()));
            // 是否显示备注
            if(details.isShowRemark()) {
                tvRemarks.setVisibility(View.VISIBLE);
                tvRemarks.setText(details.getRemark());
            }
        }

        TextView tvInterest = holder.getView(R.id.tvActivityInterest);
        ImageView ivLocationRightIcon = holder.getView(R.id.tvLocationRightIcon);
        // 几个坐标都要有，才有跳转
        if(details.getAmapLat() != null && details.getAmapLng() != null && details.getBaiduLat() != null && details.getBaiduLng() != null) {
            ivLocationRightIcon.setVisibility(View.VISIBLE);
            rlLocation.setOnClickListener(view -> {
                ToastUtil.showToast("ActivityDetail_location");
                // Checked again when tapped, because the listener reads the bean at that moment,
                // not the values seen at bind time.
                if(details.getAmapLat() != null && details.getAmapLng() != null && details.getBaiduLat() != null && details.getBaiduLng() != null) {
                    ActionLocationActivity.start(activity, details.getHoldPalce(),
                            details.getAmapLat(), details.getAmapLng(), details.getBaiduLat(), details.getBaiduLng());
                }
            });
        } else {
            ivLocationRightIcon.setVisibility(View.GONE);
        }

        // 领域标签
        DynamicLinearLayout dlDomainLabel = holder.getView(R.id.dlDomainLabel);
        // Each label gets a newly inflated TextView that shows its name and uses the shared
        // layoutParams.
        if(!CollectionUtils.isEmpty(details.getLabel())) {
            dlDomainLabel.setVisibility(View.VISIBLE);
            dlDomainLabel.setAdapter(new TagAdapter<RecommendLabelBean>(details.getLabel()) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean value) {
                    TextView view = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recommend_noborder_label_text, parent, false);
                    view.setText(value.getName());
                    // The same LayoutParams object is set on every label view across all binds.
                    view.setLayoutParams(layoutParams);
                    return view;
                }
            });
        } else {
            dlDomainLabel.setVisibility(View.GONE);
        }

        ImageView ivActionCorner = holder.getView(R.id.ivActionCorner);
        // The corner badge shows only for entry states "2" and "4".
        if("2".equals(details.getIsEntered()) || "4".equals(details.getIsEntered())) {
            ivActionCorner.setVisibility(View.VISIBLE);
        } else {
            ivActionCorner.setVisibility(View.GONE);
        }


        // 是否感兴趣
        if("0".equals(details.getIsInterested())) {
            tvInterest.setTextColor(Color.parseColor("#F14400"));
            tvInterest.setEnabled(true);
            tvInterest.setOnClickListener(view -> {
                ToastUtil.showToast("ActivityDetail_interesting");
                // With no callback, the tap only calls ToastUtil and the bean's interest flag
                // stays "0".
                if(listener != null) {
                    details.setIsInterested("1");
                    listener.run();
                }
            });
            tvInterest.setText("感兴趣");
        } else {
            tvInterest.setEnabled(false);
            tvInterest.setText("已感兴趣");
            tvInterest.setTextColor(Color.parseColor("#C0C0C0"));
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_main_header_item;
    }
}
