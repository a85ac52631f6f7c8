/*
 * A list footer that switches between a loading view and a complete view. It records which one is
 * showing so callers can ask isLoading before starting another load.
 */
package com.valvalio.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;

/**
 * 加载更多布局
 */
public class LoadMoreLayout extends FrameLayout {
    @BindView(R.id.rlLoading)
    LinearLayout rlLoading;
    @BindView(R.id.rlComplete)
    RelativeLayout rlComplete;

    /**
     * This flag is false until showLoading is called. It becomes true only in showLoading and
     * false only in showComplete.
     */
    private boolean loading;
    public LoadMoreLayout(@NonNull Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_load_more,this);
        ButterKnife.bind(this,contentView);
    }


    public void showLoading()
    {
        rlLoading.setVisibility(VISIBLE);
        rlComplete.setVisibility(GONE);
        // Gravity is set again on every call, so each child is centred whatever the layout file
        // declares.
        rlLoading.setGravity(Gravity.CENTER);
        loading = true;
    }

    public void showComplete()
    {
        rlLoading.setVisibility(GONE);
        rlComplete.setVisibility(VISIBLE);
        rlComplete.setGravity(Gravity.CENTER);
        loading = false;
    }

    public boolean isLoading()
    {
        return loading;
    }
}
