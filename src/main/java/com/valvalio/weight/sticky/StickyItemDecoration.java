package com.valvalio.weight.sticky;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the {@link StickyHeadContainer} while the list has scrolled past a row of the sticky view
 * type, and hides it while that row (or no such row) is at or below the top.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int stickyViewType;

    public StickyItemDecoration(StickyHeadContainer container, int stickyViewType) {
        this.container = container;
        this.stickyViewType = stickyViewType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs on every redraw, so the header follows scrolling without a scroll listener.
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only LinearLayoutManager and its subclasses such as GridLayoutManager are handled.
        // Otherwise the header is left as it is.
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            container.hideHeader();
            return;
        }
        int stickyPosition = -1;
        // Walks back from the first visible row to the nearest sticky row; the cost grows with the
        // distance, down to position 0.
        for (int i = first; i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyViewType) {
                stickyPosition = i;
                break;
            }
        }
        if (stickyPosition == -1) {
            container.hideHeader();
            return;
        }
        // The first child is taken as the first visible row. A top below 0 means the sticky row
        // has begun to leave, so the copy shows.
        View firstView = parent.getChildAt(0);
        // The sticky row itself still shows at the top: no copy is needed.
        if (stickyPosition == first && firstView != null && firstView.getTop() >= 0) {
            container.hideHeader();
            return;
        }
        container.showHeader(stickyPosition);
    }
}
