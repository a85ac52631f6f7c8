/*
 * Binds a banner row: when the row's model is a non-empty list, it sets up the RollPagerView's dot
 * indicator and feeds the list to an ActionBannerAdapter.
 */
package com.valvalio.uis.action.adapter;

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

public class BannerItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public BannerItemDelegate(FragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_BANNER == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Rows whose model is missing or not a List are left as they are; an empty list also falls
        // through without touching the view.
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;
        List list = (List) item.getModel();

        if (list != null && list.size() > 0) {
            RollPagerView rpvActionBanner = (RollPagerView) holder.getView(R.id.rollPagerView);

            //设置轮播
            rpvActionBanner.setHintView(new ColorPointHintView(activity, Color.parseColor("#FFFFFF"), Color.parseColor("#80D8D8D8")));
            // The hint dots use opaque white and a half-transparent grey, set just above; these
            // paddings are given in dp and converted to pixels so they scale with screen density.
            rpvActionBanner.setHintPadding(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15.0F), ScreenUtils.DensityHelper.dp2px(activity, 120.0F));
            rpvActionBanner.setAdapter(new ActionBannerAdapter(rpvActionBanner, list, activity));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_slide_item;
    }

}
