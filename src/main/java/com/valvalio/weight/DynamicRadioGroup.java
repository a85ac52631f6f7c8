package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Radio group that rebuilds all of its buttons from a TagAdapter whenever that adapter reports a
 * change, as DynamicLinearLayout does for plain children.
 */
public class DynamicRadioGroup extends RadioGroup implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;

    public DynamicRadioGroup(Context context) {
        super(context);
    }

    public DynamicRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes this group the adapter's only listener, replacing any earlier one, and builds the
     * buttons at once. A null adapter throws here.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);
        refreshViews();
    }

    @Override
    public void onChanged() {
        refreshViews();
    }

    /**
     * Every change removes all buttons and asks the adapter for each one again.
     */
    private void refreshViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
        }
    }
}
