/*
 * Fills carousel rows of item type 101 with the same layout and TemplateSlideLoopAdapter as
 * RollBannerDelegate, but sets no padding or timing options. Any List model is accepted; any other
 * model leaves the row as it was.
 */
package com.valvalio.uis.home.adapter;

import android.content.Context;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 轮播图适配器
 */
public class SlideBannerDelegate implements ItemViewDelegate<MultiItem> {
    private Context context;

    public SlideBannerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_slide_banner;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return item.getItemType() == 101;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof List)) return;

        List slides = (List) item.getModel();
        RollPagerView slideView = (RollPagerView) holder.getView(R.id.rpvHomeSlide);

        // The indicator colors are ARGB values: opaque red for the selected dot and opaque green
        // for the others.
        slideView.setHintView(new ColorPointHintView(context, 0xFFFF0000, 0xFF00FF00));
        slideView.setAdapter(new TemplateSlideLoopAdapter(slideView, slides));
    }
}
