/*
 * The text size set at construction, from the layout or theme, becomes the largest size. Each
 * layout pass measures the text from that size down in 1px steps until it fits or reaches the
 * minimum. The minimum starts equal to the largest, so nothing shrinks until setMinTextSize is
 * called.
 */
package com.valvalio.weight;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line TextView that shrinks its text, down to the minimum size (sp), until it fits its
 * width.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        setMaxLines(1);
    }

    /**
     * The smallest size, in sp, the text may shrink to.
     */
    public void setMinTextSize(float minTextSize) {
        // Stored in px to match getTextSize; requestLayout makes the next onLayout fit the text
        // again.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize,
                getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void fitText(int availableWidth) {
        if (availableWidth <= 0 || getText() == null) {
            return;
        }
        String text = getText().toString();
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && paint.measureText(text) > availableWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
        // A new size from setTextSize requests another layout, and that pass runs fitText again
        // from the largest size. With a largest size of 48px and a minimum of 30.5px, the loop
        // ends at 30, so Math.max sets 30.5.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
        }
    }
}
