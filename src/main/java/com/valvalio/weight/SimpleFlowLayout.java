/*
 * Tag container that rebuilds its children from a TagAdapter whenever the adapter is set or
 * reports a change, and leaves their placement to FlowLayout.
 */
package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 简易标签容器
 */
public class SimpleFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter adapter;

    public SimpleFlowLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFlowLayout(Context context) {
        super(context);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registers this layout as the adapter's change listener before the first build, so later
        // data changes rebuild it.
        this.adapter.setOnDataChangedListener(this);
        refreshViews();
    }

    @Override
    public void onChanged() {
        refreshViews();
    }

    private void refreshViews() {
        // Rebuilds from scratch: every child is removed and the adapter supplies a new view for
        // each position.
        removeAllViews();
        TagAdapter adpt = this.adapter;
        for (int i = 0; i < adpt.getCount(); i++) {
            View tagView = adpt.getView(this, i, adpt.getItem(i));
            // Children take their pressed and selected states from this layout instead of tracking
            // their own.
            tagView.setDuplicateParentStateEnabled(true);
            addView(tagView);
        }
    }
}
