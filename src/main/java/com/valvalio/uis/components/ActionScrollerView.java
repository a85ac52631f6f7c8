/*
 * Shows recommended activities in a horizontal RecyclerView that drifts sideways on its own. A
 * Handler message re-posts itself to scroll a few pixels per tick. Attaching to a window starts
 * the loop, and detaching or stopScroll removes the pending message, which ends it. setData
 * refreshes the list the adapter was built with.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.RecomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ActionScrollerView extends RelativeLayout {

    private static final int SCROLL_MESSAGE = 1;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private RecommendActionAdapter adapter;

    /**
     * Shared with the adapter by reference, so setData must change it in place rather than assign
     * a new list.
     */
    private List<RecomActionBean> actions = new ArrayList<>();

    private Handler scrollHandler;

    private volatile boolean running = true;

    public ActionScrollerView(Context context) {
        this(context, null);
    }

    public ActionScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.action_scroller_view, this, true);
        ButterKnife.bind(this, view);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The context must be a FragmentActivity; otherwise this cast throws ClassCastException
        // during inflation.
        adapter = new RecommendActionAdapter((FragmentActivity) context, actions);
        recycleView.setAdapter(adapter);
        // 每 50ms 横向滚动 2px，形成自动滚动效果
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == SCROLL_MESSAGE) {
                    // Rescheduling from inside handleMessage keeps the loop alive until
                    // SCROLL_MESSAGE is removed. The net speed is about 40 px per second.
                    recycleView.scrollBy(2, 0);
                    sendEmptyMessageDelayed(SCROLL_MESSAGE, 50);
                }
            }
        };
    }

    /**
     * The first tick comes 100 ms later instead of at once.
     */
    public void startScrollDelayed() {
        running = true;
        scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, 100);
    }

    public void startScroll() {
        running = true;
        scrollHandler.sendEmptyMessage(SCROLL_MESSAGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    /**
     * removeMessages drops the one pending tick, so handleMessage does not run again and the
     * self-rescheduling chain stops.
     */
    public void stopScroll() {
        running = false;
        scrollHandler.removeMessages(SCROLL_MESSAGE);
    }

    /**
     * list must be non-null, since addAll throws on null. Clearing and then adding replaces every
     * item, and notifyDataSetChanged redraws the whole list.
     */
    public void setData(List<RecomActionBean> list) {
        actions.clear();
        actions.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
