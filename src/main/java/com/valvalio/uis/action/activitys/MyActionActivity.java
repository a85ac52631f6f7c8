/*
 * Shows three tabbed pages of activities in a ViewPager, with a MagicIndicator tab strip above it
 * that follows swipes and switches pages on tap. Pages 0 and 2 are ActionConcernListFragment
 * instances created with the "enter" and "concern" modes, and page 1 is an ActionPublishFragment.
 * The title bar's left button goes back, and its right button starts PublishActionActivity through
 * the callback handed to AppPermissionConfig.checkPermission. onResume and onPause report the
 * start and end of the page to MobclickAgent under the same page name.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.uis.action.fragment.ActionConcernListFragment;
import com.valvalio.uis.action.fragment.ActionPublishFragment;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ScaleTransitionPagerTitleView;
import com.valvalio.weight.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyActionActivity extends BaseActivity {
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.user_action_activity;
    }

    /**
     * Opens the screen through BaseActivity.startActivity3 without any extras.
     */
    public static void start(Context context) {
        startActivity3(context, MyActionActivity.class);
    }

    @Override
    protected void initViews() {
        // With the window background cleared, only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // Tab labels whose order must match the page order in getItem, since tab i of the strip
        // selects page i of the pager.
        final String[] titles = new String[]{"报名的活动", "发布的活动", "关注的活动"};
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 and 1 falls to the last branch, so page 2 gets the
                // "concern" list.
                if (position == 0) {
                    return ActionConcernListFragment.newInstance("enter");
                } else if (position == 1) {
                    return ActionPublishFragment.newInstance();
                } else {
                    return ActionConcernListFragment.newInstance("concern");
                }
            }

            @Override
            public int getCount() {
                // Fixed at 3, matching titles.length; the two need to change together when a page
                // is added or removed.
                return 3;
            }
        });
        // A limit of 3 with only three pages keeps every page in range, so fragments stay alive
        // once created instead of being rebuilt on tab switches.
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
                // A tap moves the pager to that tab; the toast text only depends on whether the
                // tab is the first, so tabs 1 and 2 show the same text.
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
                // Width and height are given in dp and converted to pixels for the device;
                // MODE_EXACTLY makes the line use this fixed width rather than the tab's width.
                linePagerIndicator.setLineWidth(ScreenUtils.DensityHelper.dp2pxFloat(MyActionActivity.this, 35f));//底部横线宽度
                linePagerIndicator.setLineHeight(ScreenUtils.DensityHelper.dp2pxFloat(MyActionActivity.this, 3f));//底部横线高度
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        // With adjust mode off, tabs keep their own widths and the strip can scroll instead of
        // being stretched across the screen.
        commonNavigator.setAdjustMode(false); //是否自适应
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager, so swiping pages moves the line and scales the titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        tvTitleLayout.setRightEvent("发活动", v -> {
            ToastUtil.showToast("MyActivity_publishActivity");
            // PublishActionActivity is opened only from the callback given to checkPermission, so
            // whether and when it opens is decided there.
            AppPermissionConfig.INSTANCE.checkPermission(MyActionActivity.this, "activity_publish", () -> {
                PublishActionActivity.PublishActionBuilder.builder((this)).start();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the same as in onPause, so MobclickAgent can pair the start and the end
        // of the visit.
        MobclickAgent.onPageStart("我的活动页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的活动页面");
        MobclickAgent.onPause(this);
    }
}
