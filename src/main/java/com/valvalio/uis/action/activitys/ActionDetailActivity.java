/*
 * Shows one activity's details in a two-page pager with a tab indicator, plus bottom buttons for
 * collecting, sharing, signing up, posting a meeting share and viewing more replies. The launch
 * intent supplies either an activity id or a preview flag, and every action button checks the
 * preview flag first and only shows a toast in preview. The pager's fragments receive the id and
 * flag. Details arrive through bindDetails, which stores the bean that the click handlers read and
 * sets the sign-up button and collect icon. The collected flag is changed by the collect API
 * results, by bindDetails and by BooleanHolder events on the bus, which is registered in initViews
 * and unregistered in onDestroy.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.ShareDialogFragment;
import com.valvalio.dialog.SignInPermissionDialogFragment;
import com.valvalio.event.ActionCollectChangedEvent;
import com.valvalio.event.BooleanHolder;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.fragment.ActionDetailsDescFragment;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionDetailActivity extends BaseActivity {

    /**
     * Intent keys. start fills only the id and startPreview only the flag, so a preview screen has
     * a null actionId.
     */
    private static final String EXTRA_ACTION_ID = "action_id";
    private static final String EXTRA_ACTION_PREVIEW = "action_preview";
    @BindView(R.id.rlLeftIcon)
    RelativeLayout rlLeftIcon;
    @BindView(R.id.ivActionCollection)
    ImageView ivActionCollection;
    @BindView(R.id.ivActionShare)
    ImageView ivActionShare;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.contentPager)
    ViewPager contentPager;
    @BindView(R.id.tvActionSponsor)
    TextView tvActionSponsor;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    @BindView(R.id.tvMeetingShare)
    public TextView tvMeetingShare;
    @BindView(R.id.rlSignUp)
    RelativeLayout rlSignUp;
    @BindView(R.id.ivMeetLw)
    ImageView ivMeetLw;

    /**
     * Null until bindDetails runs. Click handlers that need it do nothing, or fall back to
     * defaults, while it is null.
     */
    private ActionDetailsBean details;
    /**
     * Every assignment in this class also sets the collect icon, so the flag and icon stay in
     * step. The flag is passed on to the more-replies screen.
     */
    private boolean collected = false;
    /**
     * Per instance so DetailPagerAdapter, an inner class, reads this screen's values when it
     * creates fragments.
     */
    private String actionId;
    /**
     * True only for startPreview launches; the false default keeps start() launches in normal
     * mode.
     */
    private boolean preview;

    @Override
    protected void handleIntent() {
        actionId = getIntent().getStringExtra(EXTRA_ACTION_ID);
        preview = getIntent().getBooleanExtra(EXTRA_ACTION_PREVIEW, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy.
        actionId = null;
        preview = false;
        // Pairs with the register call in initViews so the bus keeps no reference to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Encodes the bitmap as PNG into a byte array. PNG is lossless, so the quality argument 100
     * has no effect. Recycling happens after compression, so with isRecycled true the caller must
     * not draw the bitmap again.
     */
    public static byte[] bitmapToBytes(Bitmap bm, boolean isRecycled) {//单位长度能够存储8个bit，即8个比特（位），一个字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 底层：byte数组缓冲数据
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);//压缩
        if (isRecycled) {
            bm.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the try only satisfies the checked
            // IOException.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        getWindow().setBackgroundDrawable(null);

        rlLeftIcon.setOnClickListener(view -> onBackPressed());
        // This button and the other action buttons are blocked in preview mode, where actionId is
        // null.
        ivActionCollection.setOnClickListener(v -> {
                    if (preview) {
                        ToastUtils.show("对不起,预览模式不支持");
                    } else {
                        toggleCollect();
                    }
                }
        );
        ivActionShare.setOnClickListener(v -> {
            if (preview) {
                ToastUtils.show("对不起,预览模式不支持");
            } else {
                ToastUtil.showToast("ActivityDetail_share");
                // Default text, used when details are not bound yet or have an empty description.
                // The dialog opens only when a share URL exists, so before bindDetails a tap only
                // calls ToastUtil.showToast.
                String shareContent = "找活动、找项目、找资金、找专家、发互助，来E盟";
                if (details != null && !TextUtils.isEmpty(details.getDetails())) {
                    shareContent = details.getDetails();
                }
                if (details != null && !TextUtils.isEmpty(details.getH5ShareUrl())) {
                    ShareDialogFragment.newInstance(details.getH5ShareUrl(), details.getTheme(),
                            shareContent, details.getActivityImageUrl(),
                            details.getActivityId()).showDialog(getSupportFragmentManager());
                }
            }
        });

        // Tab titles. Their count must match DetailPagerAdapter.getCount (2), and title i maps to
        // page i, with the main page first.
        final String[] TITLES = {"活动", "详情"};

        CommonNavigator indicatorNavigator = new CommonNavigator(this);
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#272727"));
                colorTransitionPagerTitleView.setTextSize(18);
                // 35dp of padding on each side widens each title view beyond its text.
                colorTransitionPagerTitleView.setPadding(ScreenUtils.DensityHelper.dp2px(ActionDetailActivity.this, 35), 0, ScreenUtils.DensityHelper.dp2px(ActionDetailActivity.this, 35), 0);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F14400"));
                colorTransitionPagerTitleView.setText(TITLES[index]);
                // Tapping title i moves the pager to page i. ViewPagerHelper.bind below feeds the
                // pager's scrolling back to the indicator.
                colorTransitionPagerTitleView.setOnClickListener(v -> contentPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#F14400"), Color.parseColor("#F14400"));
                indicator.setLineWidth(ScreenUtils.DensityHelper.dp2pxFloat(ActionDetailActivity.this, 90));
                indicator.setLineHeight(ScreenUtils.DensityHelper.dp2pxFloat(ActionDetailActivity.this, 3));
                // MODE_EXACTLY keeps the line at the fixed 90dp width instead of following the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(indicatorNavigator);

        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(magicIndicator, contentPager);

        tvMeetingShare.setOnClickListener(v -> {
            if (preview) {
                ToastUtils.show("对不起,预览模式不支持");
            } else {
                ToastUtil.showToast("ActivityDetail_submitComment");
                if (details != null) {
                    // Needs bound details for the activity id; before bindDetails the tap only
                    // calls ToastUtil.showToast.
                    PublishMeetingShareActivity.start(ActionDetailActivity.this, details.getActivityId());
                }
            }
        });

        ivMeetLw.setOnClickListener(v -> {
            if (preview) {
                ToastUtils.show("对不起,预览模式不支持");
            } else {
                ToastUtil.showToast("ActivityDetail_submitComment");
                if (details != null) {
                    ToastUtil.showToast("ActivityDetail_moreComment");
                    // Passes the current collected flag and the share fields so the replies screen
                    // starts with the same collect and share data. Both showToast keys are called
                    // on this path.
                    ActionReplyMoreActivity.start(ActionDetailActivity.this, details.getActivityId(),
                            details.getIsEntered(), details.getDetails(),
                            details.getH5ShareUrl(), details.getTheme(), details.getActivityImageUrl(), collected);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyActionRefresh2(BooleanHolder bean) {
        if (bean != null) {
            if (bean.getActive()) {
                ivActionCollection.setImageResource(R.drawable.icon_collection_checked);
                collected = true;
            } else {
                collected = false;
                ivActionCollection.setImageResource(R.drawable.icon_details_collect);
            }
        }

    }

    /**
     * FragmentStatePagerAdapter may recreate fragments later, reading this screen's id and flag at
     * that moment.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {

        DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the main page and every other position is the description page. Both
            // read the id and preview flag at creation time.
            if (position == 0) {
                return ActionDetailsMainFragment.newInstance(ActionDetailActivity.this.actionId, ActionDetailActivity.this.preview);
            }
            return ActionDetailsDescFragment.newInstance(ActionDetailActivity.this.actionId, ActionDetailActivity.this.preview);
        }

        @Override
        public int getCount() {
            // Fixed at two to match the TITLES array in initViews.
            return 2;
        }
    }

    public void showSponsor() {
        // The sponsor label stays hidden until this is called; repeat calls just replace the click
        // listener.
        tvActionSponsor.setVisibility(View.VISIBLE);
        tvActionSponsor.setOnClickListener((view) -> {
            ToastUtil.showToast("ActivityDetail_sponsor");
            // The sponsor screen opens only after the permission check passes, using this screen's
            // actionId.
            AppPermissionConfig.INSTANCE.checkPermission(this, "activity_sponsor", () -> SponsorPublishActivity.start(this, actionId, false));
        });
    }

    public boolean isCollected() {
        return collected;
    }

    public void toggleCollect() {
        ToastUtil.showToast("ActivityDetail_collect");
        // Without an id (preview) or bound details, the method returns after the showToast call
        // and makes no request.
        if (TextUtils.isEmpty(actionId) || details == null) return;

        // The current flag chooses the request: false concerns the activity and true cancels the
        // concern.
        if (!collected) {
            ActivityApi.concernActivity(actionId, new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo responseInfo) {
                    ToastUtils.show("关注成功");
                    // The flag and icon change only on success. ActionCollectChangedEvent tells
                    // other subscribers that the collected set changed.
                    collected = true;
                    ivActionCollection.setImageResource(R.drawable.icon_collection_checked);
                    EventBus.getDefault().post(new ActionCollectChangedEvent());
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        } else {
            ActivityApi.cancelActivityConcern(actionId, new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo responseInfo) {
                    ToastUtils.show("已取消关注");
                    collected = false;
                    ivActionCollection.setImageResource(R.drawable.icon_details_collect);
                    EventBus.getDefault().post(new ActionCollectChangedEvent());
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    /**
     * Stores the bean that the click handlers read, then picks the sign-up button state. isEntered
     * is tested before activityFlag, so an entered user sees their own state even when sign-up is
     * closed or full. For example, isEntered "1" with activityFlag "2" shows the pay label, not
     * the full label. Grey backgrounds mark states that cannot proceed; orange marks the pay and
     * open states.
     */
    public void bindDetails(ActionDetailsBean detailsBean) {
        details = detailsBean;
        // isEntered "2" or "4" shows the signed-up label and swaps the sign-up button for the
        // meeting-share button.
        if ("2".equals(details.getIsEntered()) || "4".equals(details.getIsEntered())) {
            tvSignUp.setText("已报名");
            tvSignUp.setBackgroundColor(Color.parseColor("#C0C0C0"));
            tvMeetingShare.setVisibility(View.VISIBLE);
            tvSignUp.setVisibility(View.GONE);
        } else if ("3".equals(details.getIsEntered())) {
            tvMeetingShare.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setText("报名失败");
            tvSignUp.setBackgroundColor(Color.parseColor("#C0C0C0"));
        } else if ("1".equals(details.getIsEntered())) {
            tvMeetingShare.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setText("去支付");
            tvSignUp.setBackgroundColor(Color.parseColor("#F14400"));
        } else if ("1".equals(details.getActivityFlag())) {
            tvMeetingShare.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setText("报名截止");
            tvSignUp.setBackgroundColor(Color.parseColor("#C0C0C0"));
        } else if ("2".equals(details.getActivityFlag())) {
            tvSignUp.setText("活动满员");
            tvMeetingShare.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setBackgroundColor(Color.parseColor("#C0C0C0"));
        } else {
            tvMeetingShare.setVisibility(View.GONE);
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setText("立即报名");
            tvSignUp.setBackgroundColor(Color.parseColor("#F14400"));
        }
        // isConcern "1" marks the activity as collected. Any other value, null included, shows it
        // as uncollected.
        if ("1".equals(details.getIsConcern())) {
            ivActionCollection.setImageResource(R.drawable.icon_collection_checked);
            collected = true;
        } else {
            collected = false;
            ivActionCollection.setImageResource(R.drawable.icon_details_collect);
        }
        // throttleFirst drops further taps within 400 ms of an accepted one, so a double tap
        // cannot open two screens. The checks follow the label order but add isEnd and isPayed
        // before activityFlag. Only when none of them applies does the qualification check run.
        RxView.clicks(tvSignUp).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (preview) {
                ToastUtils.show("对不起,预览模式不支持");
            } else {
                ToastUtil.showToast("ActivityDetail_apply");
                if (details != null) {
                    if ("2".equals(details.getIsEntered()) || "4".equals(details.getIsEntered())) {
                        ToastUtils.show(getString(R.string.entryed_message));
                    } else if ("3".equals(details.getIsEntered())) {
                        // A failed entry shows the bean's return reason as the toast text.
                        ToastUtils.show(details.getReturnReason());
                    } else if ("1".equals(details.getIsEntered())) {
                        ActionPayStatesActivity.Companion.start(ActionDetailActivity.this, details.getEnterFee(),
                                details.getActivityId(), false, details.getPublishType());
                    } else if ("1".equals(details.getIsEnd())) {
                        ToastUtils.show(getString(R.string.end_message));
                    } else if ("1".equals(details.getIsPayed())) {
                        ToastUtils.show(getString(R.string.pay_message));
                    } else if ("1".equals(details.getActivityFlag())) {
                        ToastUtils.show(getString(R.string.end_message));
                    } else if ("2".equals(details.getActivityFlag())) {
                        ToastUtils.show("活动已满员");
                    } else {
                        checkEnterQualification();
                    }


                }
            }

        });
    }

    /**
     * Runs in order: the permission check for activity_enter, then a user fetch, then a level
     * comparison. A null user does nothing.
     */
    private void checkEnterQualification() {
        AppPermissionConfig.INSTANCE.checkPermission(this, "activity_enter", () -> UserInfoSync.fetchAndCacheUserThen(new EmbaSubscriber<UserInformationBean>() {

            @Override
            public void onNext(UserInformationBean userInfo) {
                if (userInfo != null) {
                    // Example: enterRangeCode 3, vipCode 2 and publishType "1" show the permission
                    // dialog with the range tips. With publishType "2", or with vipCode 3, sign-up
                    // opens.
                    if (details.getEnterRangeCode() > userInfo.getVipCodeInt() && "1".equals(details.getPublishType())) {
                        SignInPermissionDialogFragment.Companion.newInstance(details.getEnterRangeTips())
                                .show(getSupportFragmentManager(), "sign_in_permission");
                    } else {
                        goToSignUp();
                    }
                }
            }
        }));
    }

    /**
     * Copies the bound details into the sign-up parameters. details is non-null here because the
     * only caller path runs inside the details != null check of the sign-up click.
     */
    private void goToSignUp() {
        ActionSignIntentParams intentParams = new ActionSignIntentParams();
        intentParams.setActivityDate(details.getActivityDate());
        intentParams.setActivityType(details.getActivityType());
        intentParams.setCostFee(details.getCostFee());
        intentParams.setCostIntegral(details.getCostIntegral());
        intentParams.setDeposit(new BigDecimal(details.getDeposit()));
        intentParams.setDepositRemark(details.getDepositRemark());
        intentParams.setLabel(details.getLabel());
        intentParams.setRemark(details.getRemark());
        intentParams.setScheduleCostList(details.getScheduleCostList());
        intentParams.setTheme(details.getTheme());
        intentParams.setFee(details.getFee());
        intentParams.setActivityCity(details.getActivityCity());
        intentParams.setActivityImageUrl(details.getActivityImageUrl());
        intentParams.setActivityId(details.getActivityId());
        intentParams.setActivityId(details.getActivityId());
        // totalNumber must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        intentParams.setTotalNum(Integer.parseInt(details.getTotalNumber()));
        intentParams.setPublishType(details.getPublishType());

        ActionSignUpActivity.startFromDetails(ActionDetailActivity.this, intentParams, true);
    }

    /**
     * Launches in normal mode: the preview extra is absent and handleIntent reads it as false.
     */
    public static void start(Context context, String actionId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACTION_ID, actionId);
        startActivity2(context, ActionDetailActivity.class, bundle);
    }

    /**
     * Launches without an id, so the preview checks keep every id-dependent action off.
     */
    public static void startPreview(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_ACTION_PREVIEW, true);
        startActivity2(context, ActionDetailActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls pair up across onResume and onPause under the same page name,
        // so the two names must stay identical.
        MobclickAgent.onPageStart("活动详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.action_details_activity;
    }
}
