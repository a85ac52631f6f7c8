/*
 * Shows the sign-up management screen for one activity as four swipeable pages, each a
 * MyActionSignMgrFragment filtered by a sign-up status, with a scrolling tab strip above them. The
 * activity id arrives through start and handleIntent and is passed to every page. The titles array
 * fixes both the page count and the tab labels, and ViewPagerHelper keeps the selected tab and the
 * current page in step. needAuditing is read from the intent and stored.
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
import com.valvalio.uis.action.fragment.MyActionSignMgrFragment;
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

/**
 * @describe 活动报名管理
 */
public class ActionSignMgrActivity extends BaseActivity {
    private static final String ACTIVITY_ID_KEY = "activityId";
    private static final String NEED_AUDITING_KEY = "needAuditing";
    /**
     * Status codes handed to the fragments as filters; the tab order below uses them as 2, 4, 3,
     * not in numeric order.
     */
    public static final String STATUS_PENDING = "2";
    public static final String STATUS_REJECTED = "3";
    public static final String STATUS_PASSED = "4";
    private String activityId;
    private boolean needAuditing;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected void handleIntent() {
        super.handleIntent();
        activityId = getIntent().getStringExtra(ACTIVITY_ID_KEY);
        // Defaults to false when the caller did not put the extra.
        needAuditing = getIntent().getBooleanExtra(NEED_AUDITING_KEY, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_sign_mgr;
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // This order must match the position branches in getItem: index 0 is all, 1 pending, 2
        // passed and 3 rejected.
        final String[] titles = new String[]{"全部", "待审核", "报名通过", "报名未通过"};
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // A null status asks the fragment for every sign-up of the activity.
                    return MyActionSignMgrFragment.newInstance(activityId, null);
                } else if (position == 1) {
                    return MyActionSignMgrFragment.newInstance(activityId, STATUS_PENDING);
                } else if (position == 2) {
                    return MyActionSignMgrFragment.newInstance(activityId, STATUS_PASSED);
                } else {
                    return MyActionSignMgrFragment.newInstance(activityId, STATUS_REJECTED);
                }
            }

            @Override
            public int getCount() {
                //设置viewpager的页面数量
                return titles.length;
            }
        });
        // With a limit equal to the page count, all four fragments stay alive once created, so
        // switching tabs does not rebuild their lists.
        viewPager.setOffscreenPageLimit(titles.length);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F14400"));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setMinScale(0.95f);
                colorTransitionPagerTitleView.setTextSize(15);
                // Tapping a tab moves the pager there; index 0 shows one toast text and every
                // other tab shows another.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                    if (index == 0) {
                        ToastUtil.showToast("ENewsList_all");
                    } else {
                        ToastUtil.showToast("ENewsList_concerned");
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#F14400"), Color.parseColor("#F14400"));
                // The line is a fixed 35dp by 3dp, converted to pixels for this screen's density;
                // MODE_EXACTLY makes the indicator use that width rather than the title width.
                indicator.setLineWidth(ScreenUtils.DensityHelper.dp2px(ActionSignMgrActivity.this, 35));
                indicator.setLineHeight(ScreenUtils.DensityHelper.dp2px(ActionSignMgrActivity.this, 3));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their own widths and scroll, instead of being stretched
        // to split the strip equally.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator makes the indicator follow page scrolls and selections.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Packs the id and flag under the same keys that handleIntent reads back.
     */
    public static void start(Context context, String activityId, boolean needAuditing) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID_KEY, activityId);
        bundle.putBoolean(NEED_AUDITING_KEY, needAuditing);
        startActivity2(context, ActionSignMgrActivity.class, bundle);
    }
}
