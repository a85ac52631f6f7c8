/*
 * Binds the home banner row: when the item's model is a list, the RollPagerView inside the row
 * gets dot hints, timing and a TemplateSlideLoopAdapter over that list. The constructor fixes the
 * row's width and side margins once, and bind may run again for the same holder when it is
 * recycled.
 */
package com.valvalio.uis.home.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.ScreenUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    private FragmentActivity activity;

    BannerViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        // Full width with 12 dp left and right margins, so the carousel is inset from the screen
        // edges, while WRAP_CONTENT lets the slide layout decide the height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.DensityHelper.dp2px(activity, 12);
        params.rightMargin = ScreenUtils.DensityHelper.dp2px(activity, 12);
        itemView.setLayoutParams(params);
        this.activity = activity;
    }

    public void bind(final MultiItem item) {
        if (item.getModel() != null && item.getModel() instanceof List) {
            List list = (List) item.getModel();
            RollPagerView rpvHomeDlide = (RollPagerView) itemView.findViewById(R.id.rpvHomeSlide);
            rpvHomeDlide.setHintPadding(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 10), ScreenUtils.DensityHelper.dp2px(activity, 5));
            rpvHomeDlide.setHintView(new ColorPointHintView(activity, Color.parseColor("#FFFFFF"), Color.parseColor("#80D8D8D8")));
            TemplateSlideLoopAdapter adapter = new TemplateSlideLoopAdapter(rpvHomeDlide, list);
            // Each slide stays for 5000 ms, and the change to the next one animates over 500 ms.
            rpvHomeDlide.setAnimationDurtion(500);
            rpvHomeDlide.setPlayDelay(5000);
            rpvHomeDlide.setAdapter(adapter);
        }
    }
}
