/*
 * A ViewPager whose swiping can be turned off with setScanScroll. When it is off, touch handling
 * returns false and never reaches ViewPager, so pages can change only from code. Swiping is on by
 * default.
 */
package com.valvalio.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScollerViewpager extends ViewPager {

    private boolean scanScroll = true;

    public NoScollerViewpager(Context context) {
        super(context);
    }

    public NoScollerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        scanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The short-circuit skips the superclass when scrolling is off. ViewPager then never
        // starts a drag, and the events go on to the children.
        return scanScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false here means the pager does not consume the touch while swiping is
        // disabled.
        return scanScroll && super.onTouchEvent(ev);
    }


}
