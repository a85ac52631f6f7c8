/*
 * Binds a row that holds a horizontal RecommendHorView and a mask panel. Items from the
 * HorViewBean go into the view with a click callback to the listener, and the mask is sized from
 * the screen height and then shown or hidden by the bean's flag.
 */
package com.valvalio.uis.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.HorViewBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.components.RecommendHorView;
import com.valvalio.utils.ScreenUtils;

public class HorViewHolder extends RecyclerView.ViewHolder {
    private FragmentActivity activity;
    private RecommendAdapter.RecommendItemListener listener;

    public HorViewHolder(FragmentActivity activity, View itemView, RecommendAdapter.RecommendItemListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
    }

    public void bind(final MultiItem item) {
        if (item.getModel() != null && item.getModel() instanceof HorViewBean) {
            HorViewBean horViewBean = (HorViewBean) item.getModel();
            if (horViewBean != null) {
                RecommendHorView recommendHorView = (RecommendHorView) itemView.findViewById(R.id.recommendHorView);
                // Taps call listener.onHorViewItemClick directly, so the holder needs a non-null
                // listener whenever items can be tapped.
                recommendHorView.setItems(horViewBean.getHorViewItemList(), horItem -> listener.onHorViewItemClick(horItem));

                TextView tvMaskPanel = (TextView) itemView.findViewById(R.id.tvMaskPanel);
                // The mask height is the screen height minus 292 dp; on a 1920 px screen where 292
                // dp is 876 px, the mask is 1044 px tall.
                int topHeight = ScreenUtils.DensityHelper.getScreenHeight(activity) - ScreenUtils.DensityHelper.dp2px(activity, 292);
                tvMaskPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight));
                // Visibility is set both ways on every bind, so a recycled row never keeps the
                // previous item's mask state.
                if (horViewBean.isShowMaskPanel()) {
                    tvMaskPanel.setVisibility(View.VISIBLE);
                } else {
                    tvMaskPanel.setVisibility(View.GONE);
                }
            }
        }
    }
}
