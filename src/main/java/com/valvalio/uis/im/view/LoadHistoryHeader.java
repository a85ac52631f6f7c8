package com.valvalio.uis.im.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvalio.R;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.k;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Refresh header that only shows the load_history layout; every state and drag callback is left
 * empty, so it never animates.
 */
public class LoadHistoryHeader extends LinearLayout implements i {
    public LoadHistoryHeader(Context context) {
        super(context);
        initView(context);
    }

    public LoadHistoryHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadHistoryHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.load_history, this);
    }

    @NonNull
    @Override
    public View getView() {
        // The header is this layout itself, so the refresh container places this view directly.
        return this;
    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        // Translate style: the header moves with the content while it is pulled.
        return c_2.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(l refreshLayout, b_2 oldState, b_2 newState) {

    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public int a(@NonNull l refreshLayout, boolean success) {
        // The value 500 is returned as the finish-delay for every result, success or not.
        return 500;
    }

    @Override
    public void b(@NonNull l refreshLayout, int offset, int extendHeight) {

    }

    @Override
    public void a(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void a(@NonNull k kernel, int height, int extendHeight) {

    }

    @Override
    public void a(l refreshLayout, int height, int extendHeight) {

    }
}
