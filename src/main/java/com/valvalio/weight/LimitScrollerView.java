package com.valvalio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical list of rows built from a {@link DataAdapter}; the rows are built when the adapter is
 * set and again once the view has laid out, so items given to the adapter right after it is set
 * are shown too.
 */
public class LimitScrollerView extends LinearLayout {

    private DataAdapter adapter;

    public LimitScrollerView(Context context) {
        this(context, null);
    }

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataAdapter(DataAdapter adapter) {
        this.adapter = adapter;
        rebuild();
        // The posted rebuild runs after the current message, so items the caller adds right after
        // this call show too. Both passes start by clearing.
        post(this::rebuild);
    }

    /**
     * A null row from getView is skipped. Each row gets the full width and its own height.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i);
            if (row != null) {
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Supplies the rows: their number and the view of each.
     */
    public interface DataAdapter {
        int getCount();

        View getView(int index);
    }
}
