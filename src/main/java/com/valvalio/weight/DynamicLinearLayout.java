/*
 * Binds a TagAdapter to this layout and builds one child view per adapter item. setAdapter stores
 * the adapter, registers this layout as its change listener and builds the children at once; each
 * later onChanged call repeats the same rebuild. A rebuild discards every existing child and asks
 * the adapter for count, item and view in index order, so no view carries over between rebuilds.
 */
package com.valvalio.weight;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout that rebuilds all of its children from a TagAdapter whenever that adapter reports
 * a change.
 */
public class DynamicLinearLayout extends LinearLayout implements TagAdapter.OnDataChangedListener{
    /**
     * Set only through setAdapter; refreshViews reads it without a null check, so it must be set
     * before any rebuild.
     */
    private TagAdapter adapter;

    public DynamicLinearLayout(Context context) {
        super(context);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DynamicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdapter(TagAdapter adapter){
        this.adapter=adapter;
        // Registered before the first build so that later adapter changes also reach refreshViews.
        this.adapter.setOnDataChangedListener(this);
        refreshViews();
    }

    @Override
    public void onChanged() {
        refreshViews();
    }

    private void refreshViews() {
        // Clearing first keeps the child count equal to the adapter count; without it each change
        // would append another copy of every view.
        removeAllViews();
        TagAdapter adapter=this.adapter;
        for(int i=0;i<adapter.getCount();i++){
            Object item=adapter.getItem(i);
            View view=adapter.getView(this,i,item);
            // Each child takes its pressed and selected drawable state from this layout, so state
            // drawables on the item views follow the parent.
            view.setDuplicateParentStateEnabled(true);
            addView(view);
        }
    }
}
