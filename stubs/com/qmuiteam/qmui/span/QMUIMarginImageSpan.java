// Stand-in for QMUI's QMUIMarginImageSpan (not served by the registry): a middle-aligned image span with space on its left and right.
package com.qmuiteam.qmui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class QMUIMarginImageSpan extends QMUIAlignMiddleImageSpan {

    private final int mSpanMarginLeft;
    private final int mSpanMarginRight;

    public QMUIMarginImageSpan(Drawable d, int verticalAlignment, int marginLeft, int marginRight) {
        super(d, verticalAlignment);
        mSpanMarginLeft = marginLeft;
        mSpanMarginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + mSpanMarginLeft + mSpanMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + mSpanMarginLeft, top, y, bottom, paint);
    }
}
