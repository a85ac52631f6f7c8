/*
 * Hosts two activity-management tabs, the audit list fragment first and the enrol management
 * fragment second. A ViewPager and a MagicIndicator tab bar both take their count from the titles
 * array. Pending counts arrive in the launching intent through start and handleIntent, and later
 * from outside through setBubble. Each tab title is wrapped in a BadgePagerTitleView kept in
 * badgeViews, and updateBadge shows or clears a count badge on the view at the tab's index.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionBubbleBean;
import com.valvalio.uis.action.fragment.ActionMgrFragment;
import com.valvalio.uis.action.fragment.AuditEnterListFragment;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.weight.ScaleTransitionPagerTitleView;
import com.valvalio.weight.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class ActionMgrActivity extends BaseActivity {


  @BindView(R.id.tvTitleLayout)
  TitleLayout tvTitleLayout;
  @BindView(R.id.magicIndicator)
  MagicIndicator magicIndicator;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  /**
   * Filled by getTitleView in creation order. updateBadge indexes it by tab position, so position
   * i must already have been added.
   */
  private List<BadgePagerTitleView> badgeViews = new ArrayList<>();
  /**
   * Pending counts. When null, getTitleView sets neither badges nor badge placement rules.
   */
  private ActionBubbleBean bubble;

  @Override
  protected void handleIntent() {
    super.handleIntent();
    // Reads the extra that start stores under the key bubble. getTitleView reads this field when
    // the tabs are built.
    bubble = (ActionBubbleBean) getIntent().getSerializableExtra("bubble");
  }

  @Override
  protected void initViews() {
    tvTitleLayout.setLeftEvent(v -> onBackPressed());
    tvTitleLayout.setRightEvent(R.drawable.icon_action_mgr_search, view -> SearchActionSignActivity.start(this));
    String[] titles = new String[]{
        "活动审核",
        "活动报名管理"};
    // Position 0 returns the audit list fragment and every other position the management fragment.
    // A new instance is created each time the adapter asks for one.
    viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        if (position == 0) {
          return AuditEnterListFragment.newInstance();
        }
        return ActionMgrFragment.newInstance();
      }

      @Override
      public int getCount() {
        return titles.length;
      }
    });
    // The offscreen limit equals the tab count, so both fragments stay alive while switching tabs.
    viewPager.setOffscreenPageLimit(titles.length);
    CommonNavigator navigator = new CommonNavigator(this);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int i) {
        BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
        // Added before updateBadge below, so badgeViews.get(i) finds this view when titles are
        // built in order 0, then 1.
        badgeViews.add(badgeView);
        ScaleTransitionPagerTitleView colorTransitionPagerTitleView =
            new ScaleTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F14400"));
        colorTransitionPagerTitleView.setText(titles[i]);
        colorTransitionPagerTitleView.setMinScale(0.95f);
        colorTransitionPagerTitleView.setTextSize(15);
        // The click selects the page, then passes tab 0 and tab 1 different fixed strings to
        // ToastUtil.
        colorTransitionPagerTitleView.setOnClickListener(v -> {
          viewPager.setCurrentItem(i);
          if (i == 0) {
            ToastUtil.showToast("ENewsList_all");
          } else {
            ToastUtil.showToast("ENewsList_concerned");
          }
        });
        if (bubble != null) {
          updateBadge(i, bubble);
          // Places the badge 2dp to the right of the title's right content edge, level with its
          // top.
          badgeView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2.0)));
          badgeView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
        }

        badgeView.setInnerPagerTitleView(colorTransitionPagerTitleView);
        // With auto-cancel off, a badge stays after its tab is selected; only updateBadge with a
        // zero count removes it.
        badgeView.setAutoCancelBadge(false);
        return badgeView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#F14400"), Color.parseColor("#F14400"));
        // The indicator line is fixed at 35dp wide and 3dp high, in the same orange as the
        // selected title.
        indicator.setLineWidth(DensityHelper.dp2pxFloat(ActionMgrActivity.this, 35.0F));
        indicator.setLineHeight(DensityHelper.dp2pxFloat(ActionMgrActivity.this, 3.0F));
        indicator.setMode(1);
        return indicator;
      }
    });
    // Adjust mode spreads the two titles evenly across the bar width.
    navigator.setAdjustMode(true);
    magicIndicator.setNavigator(navigator);
    // Keeps tab selection and pager position in step in both directions.
    ViewPagerHelper.bind(magicIndicator, viewPager);
  }

  /**
   * Inflated with a null parent, so layout params on the badge layout's root are not applied.
   */
  private TextView createCountBadge(int num) {
    TextView textView =
        (TextView) LayoutInflater.from(this).inflate(R.layout.simple_count_badge_layout,
            null);
    textView.setText(String.valueOf(num));
    return textView;
  }

  /**
   * Position 0 uses the unaudited activities count and any other position the unaudited entries
   * count. A zero count removes the badge; for example, a count of 3 on tab 1 shows a badge
   * reading 3.
   */
  private void updateBadge(int position, ActionBubbleBean bubble) {
    if (position == 0) {
      if (bubble.getNoAuditActivitiesCount() == 0) {
        badgeViews.get(position).setBadgeView(null);
      } else {
        badgeViews.get(position).setBadgeView(createCountBadge(bubble.getNoAuditActivitiesCount()));
      }
    } else {
      if (bubble.getNoAuditEnterCount() == 0) {
        badgeViews.get(position).setBadgeView(null);
      } else {
        badgeViews.get(position).setBadgeView(createCountBadge(bubble.getNoAuditEnterCount()));
      }
    }
  }

  /**
   * Stores the counts for title views built later. If the tab views already exist, it redraws only
   * the badge at position, and the other tab keeps its old badge. position must be a valid index
   * into badgeViews, or get throws IndexOutOfBoundsException.
   */
  public void setBubble(int position, ActionBubbleBean mBubble) {
    bubble = mBubble;
    if (!CollectionUtils.isEmpty(badgeViews)) {
      updateBadge(position, mBubble);
    }
  }

  /**
   * The bubble travels as a Serializable extra under the key that handleIntent reads.
   */
  public static void start(Context c, ActionBubbleBean activity) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("bubble", activity);
    startActivity2(c, ActionMgrActivity.class, bundle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_action_mgr;
  }
}
