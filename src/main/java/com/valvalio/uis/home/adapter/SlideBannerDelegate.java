package com.valvalio.uis.home.adapter;

import android.content.Context;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

import java.util.List;

/**
 * 轮播图适配器
 */
public class SlideBannerDelegate implements a_2<MultiItem> {
    private Context context;

    public SlideBannerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        return R.layout.item_slide_banner;
    }

    @Override
    public boolean a(MultiItem item, int position) {
        return item.getItemType() == 101;
    }

    @Override
    public void a(c_2 holder, MultiItem item, int position) {
        // Only a List model is bound; its element type is not checked here and is passed as is to
        // the loop adapter.
        if (item.getModel() == null || !(item.getModel() instanceof List)) return;

        List slides = (List) item.getModel();
        RollPagerView slideView = (RollPagerView) holder.a(R.id.rpvHomeSlide);

        // The hint dots use two fixed opaque colours, red and green, given as ARGB.
        slideView.setHintView(new ColorPointHintView(context, 0xFFFF0000, 0xFF00FF00));
        slideView.setAdapter(new TemplateSlideLoopAdapter(slideView, slides));
    }
}
