/*
 * Shows a screen with two swipeable pages under a tab strip: page 0 comes from FansFragment and
 * page 1 from ConnectionListFragment. initViews sets the pager adapter, builds a CommonNavigator
 * that draws one title per entry of the titles array plus a single line indicator, and attaches it
 * to magicIndicator. ViewPagerHelper.bind then keeps the indicator in step with swipes, and
 * tapping a title moves the pager. The navigator takes its count from the titles array while the
 * pager's count is fixed at 2, so adding a page means changing both.
 */
package com.valvalio.uis.user.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.uis.user.fragment.ConnectionListFragment;
import com.valvalio.uis.user.fragment.FansFragment;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FansAndConnectActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initViews() {
        // Index order must match FansPagerAdapter positions: titles[0] labels page 0 and titles[1]
        // labels page 1.
        String[] titles = {"我的粉丝", "我的人脉"};
        viewPager.setAdapter(new FansPagerAdapter(getSupportFragmentManager()));
        // The back arrow runs the normal back handling, which closes this screen.
        ivBack.setOnClickListener(v -> onBackPressed());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title blends from the normal colour to the selected colour as its page is
                // selected, and scales with it.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(
                        context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F14400"));
                simplePagerTitleView.setText(titles[index]);
                // An unselected title is drawn at 95% of its full size, so the 18sp text shrinks
                // by about 0.9sp while its page is not selected.
                simplePagerTitleView.setMinScale(0.95f);
                simplePagerTitleView.setTextSize(18);
                // Each view captures its own index, so tapping the second title calls
                // setCurrentItem(1); the bound indicator then follows the page change.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#F14400"),
                        Color.parseColor("#F14400"));
                // The width is given in dp and converted to pixels so the line looks the same on
                // every screen density; at density 2.0, 75 dp gives about 150 px and the 3 dp
                // height about 6 px.
                linePagerIndicator.setLineWidth(ScreenUtils.DensityHelper.dp2px(FansAndConnectActivity.this, 75));
                linePagerIndicator.setLineHeight(ScreenUtils.DensityHelper.dp2px(FansAndConnectActivity.this, 3));
                linePagerIndicator.setMode(2);
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Registers the indicator with the pager so page scroll and selection events move the tab
        // strip; without it, swiping would leave the indicator still.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * A FragmentStatePagerAdapter may destroy pages that are off screen and save their state, so
     * getItem can run again for the same position and must return a new fragment each time.
     */
    public static class FansPagerAdapter extends FragmentStatePagerAdapter {
        public FansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gives the connection list, so the adapter relies on
            // getCount staying 2.
            if (position == 0) {
                return FansFragment.newInstance();
            }
            return ConnectionListFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Opens this screen through the base class helper without any extras.
     */
    public static void start(Context context) {
        startActivity3(context, FansAndConnectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_and_connect;
    }
}
