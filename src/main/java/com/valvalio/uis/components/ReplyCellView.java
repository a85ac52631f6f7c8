/*
 * A RelativeLayout whose constructors all funnel into initView, which adds no children or
 * behaviour, so it shows only children given to it elsewhere.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReplyCellView extends RelativeLayout {
    public ReplyCellView(Context context) {
        this(context,null);
    }

    public ReplyCellView(Context context, AttributeSet attrs) {
        this(context,attrs ,0);
    }

    public ReplyCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }
}
