/*
 * Binds the closing row of the list: TextStyleUtils.setClickableSpan fills tvClickRefresh from two
 * text parts in two colors, with a click action that calls the listener's onMoreClick.
 */
package com.valvalio.uis.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.utils.TextStyleUtils;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    private RecommendAdapter.RecommendItemListener listener;

    FooterViewHolder(View itemView, RecommendAdapter.RecommendItemListener listener) {
        super(itemView);
        itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        // The item view must be a LinearLayout, because the cast fails for any other root; its
        // gravity centers the text row.
        LinearLayout root = (LinearLayout) itemView;
        root.setGravity(Gravity.CENTER);
        this.listener = listener;
    }

    public void bind() {
        TextView tvClickRefresh = (TextView) itemView.findViewById(R.id.tvClickRefresh);
        String firstText = "这是一条底线，";
        String secondText = "点击页面刷新";
        TextStyleUtils.setClickableSpan(
                tvClickRefresh,
                firstText,
                secondText,
                Color.parseColor("#999999"),
                Color.parseColor("#0EB7FD"), () -> {
                    // With no listener, a tap on the clickable part does nothing.
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                });
    }
}
