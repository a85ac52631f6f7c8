/*
 * Shows the home row of recommended actions by handing the model list to an ActionScrollerView and
 * wiring a "more" link that switches the host to its actions tab.
 */
package com.valvalio.uis.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.components.ActionScrollerView;

import java.util.List;

public class RecommendActionHolder extends RecyclerView.ViewHolder {

    private FragmentActivity activity;

    RecommendActionHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    public void bind(MultiItem multiItem) {
        if (multiItem.getModel() != null && multiItem.getModel() instanceof List) {
            List dataList = (List) multiItem.getModel();
            ActionScrollerView actionScrollerView = itemView.findViewById(R.id.actionScrollerView);
            actionScrollerView.setData(dataList);

            TextView viewMore = itemView.findViewById(R.id.tvMore);
            // Casts the host to MainActivity, so this holder works only inside MainActivity; any
            // other host throws ClassCastException on the tap.
            viewMore.setOnClickListener(v -> {
                ((MainActivity) activity).selectActionTab();
            });

        }
    }
}
