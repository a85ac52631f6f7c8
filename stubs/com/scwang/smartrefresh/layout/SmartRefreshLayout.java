// Stand-in for SmartRefreshLayout (not served by the registry): lays out its content with a header and footer (its own children, else the app's defaults), pulls to refresh and to load more, and calls its listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /** Drag distance that triggers a refresh or a load when the part has no height of its own. */
    private static final int DEFAULT_TRIGGER_DP = 60;

    /** Make the header and footer of every layout that has none of its own (the app sets them once). */
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /** Set once setEnableLoadMore is called; a load-more listener then no longer enables it. */
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    /** Load more by itself when the list inside reaches its end. */
    private boolean mEnableAutoLoadMore = true;
    private RefreshState mState = RefreshState.None;
    /** Puts a finished part back; waits for the delay the part asked for (see settle()). */
    private Runnable mPendingReset;

    /** How far the content is moved: above 0 pulled down, below 0 pulled up. */
    private int mSpinner;
    private final int mTouchSlop;
    private float mTouchStartY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        watchContentEnd();
    }

    /** Like the library, a layout with no header or footer of its own gets the default ones here. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooter.setNoMoreData(mNoMoreData);
        }
    }

    /** Like the library, loads more by itself when a list inside is scrolled to its end. */
    private void watchContentEnd() {
        RecyclerView list = findRecyclerView(mContent);
        if (list == null) {
            return;
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                    autoLoadMore();
                }
            }
        });
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(left, top + mSpinner, left + mContent.getMeasuredWidth(),
                    top + mSpinner + mContent.getMeasuredHeight());
            bottom = top + mContent.getMeasuredHeight();
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            int h = v.getMeasuredHeight();
            // Every style other than FixedBehind is laid out as if it moved with the content, so a
            // Scale part is shifted rather than stretched, unlike in the library.
            int headerBottom = mHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind
                    ? top + h : top + mSpinner;
            v.layout(left, headerBottom - h, left + v.getMeasuredWidth(), headerBottom);
            if (changed) {
                // The largest drag passed on here is twice the part's height. The library passes
                // the height times its max drag rate, which is 2.5 by default.
                mHeader.onInitialized(this, h, h * 2);
            }
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            int h = v.getMeasuredHeight();
            int footerTop = mFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind
                    ? bottom - h : bottom + mSpinner;
            v.layout(left, footerTop, left + v.getMeasuredWidth(), footerTop + h);
            if (changed) {
                mFooter.onInitialized(this, h, h * 2);
            }
        }
    }

    private int triggerHeight(RefreshInternal part) {
        int h = part == null ? 0 : part.getView().getMeasuredHeight();
        if (h > 0) {
            return h;
        }
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The content and its parts jump straight to the new offset through a relayout. The library
     * animates the spinner back, or to the part's height, so here a release or a finish shows no
     * motion.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
    }

    // ---- dragging ----

    /** Whether the content, or any view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPullDown() {
        return mEnableRefresh && mState == RefreshState.None && !canScroll(mContent, -1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.None && !canScroll(mContent, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                settle();
                mTouchStartY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchStartY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                settle();
                mTouchStartY = ev.getY();
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's travel with no further slowing. The
                // library damps the pull more and more once it passes the part's height.
                onDrag((int) ((ev.getY() - mTouchStartY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(int offset) {
        boolean pullingDown = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        boolean pullingUp = mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
        if (pullingDown || (mState == RefreshState.None && offset > 0 && canPullDownIgnoringState())) {
            offset = Math.max(0, offset);
            int trigger = triggerHeight(mHeader);
            setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mHeader != null) {
                mHeader.onPulling(offset / (float) trigger, offset, trigger, trigger * 2);
            }
            moveSpinner(offset);
        } else if (pullingUp || (mState == RefreshState.None && offset < 0 && mEnableLoadMore && !mNoMoreData)) {
            offset = Math.min(0, offset);
            int trigger = triggerHeight(mFooter);
            setState(-offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mFooter != null) {
                mFooter.onPulling(-offset / (float) trigger, -offset, trigger, trigger * 2);
            }
            moveSpinner(offset);
        }
    }

    private boolean canPullDownIgnoringState() {
        return mEnableRefresh && !canScroll(mContent, -1);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            RefreshInternal part = mState == RefreshState.PullDownToRefresh ? mHeader : mFooter;
            if (part != null) {
                int trigger = triggerHeight(part);
                part.onReleasing(0, 0, trigger, trigger * 2);
            }
            moveSpinner(0);
            setState(RefreshState.None);
        }
    }

    // ---- states ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        int trigger = triggerHeight(mHeader);
        if (mHeader != null) {
            mHeader.onReleased(this, trigger, trigger * 2);
        }
        moveSpinner(mHeader == null ? 0 : trigger);
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, trigger, trigger * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int trigger = triggerHeight(mFooter);
        if (mFooter != null) {
            mFooter.onReleased(this, trigger, trigger * 2);
        }
        moveSpinner(mFooter == null ? 0 : -trigger);
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, trigger, trigger * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** Shows the finished part for the delay it asks for, then puts the content back. */
    private void finish(RefreshInternal part, RefreshState finishState, boolean success) {
        int delay = part == null ? 0 : part.onFinish(this, success);
        setState(finishState);
        Runnable reset = new Runnable() {
            @Override
            public void run() {
                removeCallbacks(this);
                mPendingReset = null;
                if (mState == finishState) {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        };
        if (delay > 0) {
            mPendingReset = reset;
            postDelayed(reset, delay);
        } else {
            reset.run();
        }
    }

    /**
     * A part still showing its result goes back at once when the next pull or auto call comes: on
     * a device the user cannot act before the delay is over, while a test's clock may stand still.
     */
    private void settle() {
        if (mPendingReset != null) {
            mPendingReset.run();
        }
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Here the refresh finishes at once, even right after it started. The library's
        // no-argument form first waits until the header has been shown for about 300 ms.
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            finish(mHeader, RefreshState.RefreshFinish, success);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            finish(mFooter, RefreshState.LoadFinish, success);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    /** Starts refreshing as if the user had pulled; returns false when it cannot start now. */
    @Override
    public boolean autoRefresh() {
        settle();
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        // The refresh starts and onRefresh runs before this returns. The library first animates
        // the header open and calls the listener only when that animation ends.
        startRefresh();
        return true;
    }

    /** Starts loading more as if the user had pulled up; returns false when it cannot start now. */
    @Override
    public boolean autoLoadMore() {
        settle();
        if (!mEnableLoadMore || mNoMoreData || mState != RefreshState.None) {
            return false;
        }
        // Loading starts and onLoadMore runs before this returns, whereas the library first
        // animates the footer open.
        startLoadMore();
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
