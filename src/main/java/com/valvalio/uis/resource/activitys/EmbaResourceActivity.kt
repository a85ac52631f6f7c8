/*
 * Shows a two-page screen: a ViewPager of fragments from ResourceFragmentFactory, with a
 * MagicIndicator tab strip above it that scales the titles and draws a line under the selected
 * one. bindEventWithLayout wires the back button, sets the pager adapter, builds the
 * CommonNavigator and then binds the indicator to the pager, so swipes and title taps stay in
 * step. Titles are looked up by page position, so the title array and the adapter's fixed count of
 * 2 have to match. start opens the screen through BaseActivity.
 */
package com.valvalio.uis.resource.activitys

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.valvalio.R
import com.valvalio.analytics.ToastUtil
import com.valvalio.base.BaseActivity
import com.valvalio.uis.resource.fragment.ResourceFragmentFactory
import com.valvalio.utils.ScreenUtils
import com.valvalio.weight.ScaleTransitionPagerTitleView
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.user_emba_resource_activity.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class EmbaResourceActivity : BaseActivity() {
    // 设置内容区域
    override fun getLayoutId(): Int {
        return R.layout.user_emba_resource_activity
    }

    // 在这里做点击事件监听
    override fun bindEventWithLayout() {
        val mDataList = arrayOf("全部资讯", "已关注的")
        // Only the first tap in each 400 ms window reaches onBackPressed, so a quick double tap
        // does not go back twice.
        RxView.clicks(ivBack)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe { onBackPressed() }
        val adapter = EmbaResourceFragmentPagerAdapter(supportFragmentManager)
        viewPager.setAdapter(adapter)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from the title array, while the pager adapter separately
                // returns 2. Changing one without the other misaligns the tabs and the pages.
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F14400"))
                simplePagerTitleView.setText(mDataList[index])
                simplePagerTitleView.setMinScale(0.95f)
                // A tap selects the page at the same index, then sends ToastUtil one string for
                // index 0 and another for any other index.
                simplePagerTitleView.setOnClickListener {
                    viewPager.setCurrentItem(index)
                    if (index == 0) {
                        ToastUtil.showToast("ENewsList_all")
                    } else {
                        ToastUtil.showToast("ENewsList_concerned")
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context).apply {
                    setColors(Color.parseColor("#F14400"), Color.parseColor("#F14400"))
                    // With MODE_EXACTLY the line is drawn at this fixed 13 dp width, converted to
                    // pixels, instead of following the title's width.
                    lineWidth = ScreenUtils.DensityHelper.dp2pxFloat(this@EmbaResourceActivity, 13f)
                    lineHeight = ScreenUtils.DensityHelper.dp2pxFloat(this@EmbaResourceActivity, 3f)
                    mode = LinePagerIndicator.MODE_EXACTLY
                }
                return indicator
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        // Binding after setNavigator lets the pager's scroll and selection events drive the title
        // scaling and the indicator position.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    internal class EmbaResourceFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Position 0 passes true and position 1 passes false. FragmentStatePagerAdapter can
            // destroy pages and call getItem again, so each call must build a fresh fragment.
            return ResourceFragmentFactory.create(position == 0)
        }

        override fun getCount() = 2
    }

    companion object {
        fun start(context: Context) {
            BaseActivity.startActivity3(context, EmbaResourceActivity::class.java)
        }
    }
}
