/*
 * Fills the home carousel row (item type 1) by passing the row's slide list to a
 * TemplateSlideLoopAdapter on a RollPagerView. The pager is styled with white and translucent grey
 * indicator dots, a 500 ms page animation and 3000 ms between automatic page changes. A new
 * adapter is created on every bind.
 */
package com.valvalio.uis.home.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.ScreenUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 轮播图适配器
 */
public class RollBannerDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;


    RollBannerDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_slide_banner;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // CompanyIntroItemDelegate also answers true for item type 1, so each of the two claims
        // every item of that type.
        return 1 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof List)) return;
        // A raw List: the element type is left for TemplateSlideLoopAdapter to handle.
        List slides = (List) item.getModel();
        RollPagerView slideView = (RollPagerView) holder.getView(R.id.rpvHomeSlide);

        // Indicator dots sit 10 dp from the right and 5 dp from the bottom, for example 20 px and
        // 10 px on a screen with density 2.0.
        slideView.setHintPadding(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 10F), ScreenUtils.DensityHelper.dp2px(activity, 5F));
        slideView.setHintView(new ColorPointHintView(activity, Color.parseColor("#FFFFFF"), Color.parseColor("#80D8D8D8")));

        TemplateSlideLoopAdapter adapter = new TemplateSlideLoopAdapter(slideView, slides);
        slideView.setAnimationDurtion(500);
        //设置播放间隔（毫秒）
        slideView.setPlayDelay(3000);

        // The adapter is set after the animation and delay options.
        slideView.setAdapter(adapter);
    }


}
