// Stand-in for rollviewpager's RollPagerView (not served by the registry): a ViewPager that turns to the next page every play delay, with a hint view of dots over it.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private View mHintView;
    /** Padding around the hint view: left, top, right, bottom. */
    private final int[] mHintPadding = new int[4];
    private int mDelay = 4000;
    /**
     * Pages keep turning on schedule even while the user is touching the pager. The library's
     * RollPagerView holds the next turn back until a full delay has passed since the last touch.
     */
    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % mAdapter.getCount();
                mViewPager.setCurrentItem(next, true);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView instanceof HintView && realCount() > 0) {
                    ((HintView) mHintView).setCurrent(position % realCount());
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private int realCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        onAdapterChanged();
    }

    /** Called by the adapter when its data changes: back to the first page and new dots. */
    public void onAdapterChanged() {
        if (mAdapter instanceof LoopPagerAdapter) {
            mViewPager.setCurrentItem(((LoopPagerAdapter) mAdapter).getStartItem(), false);
        }
        if (mHintView instanceof HintView) {
            ((HintView) mHintView).initView(realCount(), Gravity.CENTER);
        }
        schedule();
    }

    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        if (!(hintView instanceof View)) {
            mHintView = null;
            return;
        }
        mHintView = (View) hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        mHintView.setPadding(mHintPadding[0], mHintPadding[1], mHintPadding[2], mHintPadding[3]);
        addView(mHintView, lp);
        hintView.initView(realCount(), Gravity.CENTER);
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        mHintPadding[0] = left;
        mHintPadding[1] = top;
        mHintPadding[2] = right;
        mHintPadding[3] = bottom;
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    public void setPlayDelay(int delay) {
        mDelay = delay;
        schedule();
    }

    /** The pager turns at the ViewPager's own speed; the duration is not applied. */
    public void setAnimationDurtion(int duration) {
    }

    private void schedule() {
        removeCallbacks(mTurnPage);
        if (mDelay > 0 && realCount() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, mDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }
}
