/*
 * Shows the messages of one activity on two tabbed pages, using ActionMsgFragment in the "recent"
 * and "other" modes. The id comes from the "activityId" extra, is read in handleIntent, and is
 * read from the field each time the pager creates a page, so it must be set before the first page
 * is requested. A MagicIndicator tab strip, with the tabs sharing its width, is bound to the pager
 * so taps and swipes stay in step. start packs the id into a Bundle and opens the screen through
 * BaseActivity.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.uis.action.fragment.ActionMsgFragment;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ScaleTransitionPagerTitleView;
import com.valvalio.weight.TitleLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyActionLeaveMgrActivity extends BaseActivity {
    /**
     * Key shared by start and handleIntent; both must use this same string.
     */
    private static final String EXTRA_ACTIVITY_ID = "activityId";
    private String activityId;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void handleIntent() {
        super.handleIntent();
        // Null when the extra is missing, and that null is passed on unchanged to both pages.
        activityId = getIntent().getStringExtra(EXTRA_ACTIVITY_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_action_leave_mgr;
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        tvTitleLayout.setTitle("留言管理");

        // Both adapters take their count from this array; a third title would get another "other"
        // page, because every position above 0 takes the second branch of getItem.
        final String[] titles = new String[]{"最新", "未回复"};
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return ActionMsgFragment.newInstance("recent", activityId);
                } else {
                    return ActionMsgFragment.newInstance("other", activityId);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // The limit equals the page count, so both pages stay alive once created.
        viewPager.setOffscreenPageLimit(titles.length);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F14400"));//title颜色
                simplePagerTitleView.setText(titles[index]);//title内容
                simplePagerTitleView.setMinScale(0.95f);//最小放大比例
                simplePagerTitleView.setTextSize(15);//设置字体大小
                // A tap switches the pager to that tab; the toast text only distinguishes the
                // first tab from the other.
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                    if (index == 0) {
                        ToastUtil.showToast("ENewsList_all");
                    } else {
                        ToastUtil.showToast("ENewsList_concerned");
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#F14400"), Color.parseColor("#F14400"));//底部横线颜色
                linePagerIndicator.setLineWidth(ScreenUtils.DensityHelper.dp2pxFloat(MyActionLeaveMgrActivity.this, 35f));//底部横线宽度
                linePagerIndicator.setLineHeight(ScreenUtils.DensityHelper.dp2pxFloat(MyActionLeaveMgrActivity.this, 3f));//底部横线高度
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        // With adjust mode on, the two tabs share the strip's width equally instead of keeping
        // their text widths.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * activityId may be null; it is stored as-is and read back in handleIntent.
     */
    public static void start(Context context, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACTIVITY_ID, activityId);
        startActivity2(context, MyActionLeaveMgrActivity.class, bundle);
    }
}
