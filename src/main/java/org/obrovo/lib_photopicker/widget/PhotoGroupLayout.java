/*
 * Shows a bottom-anchored panel with a RecyclerView of albums that slides in and out by scrolling
 * its own content with a Scroller. On every size change it resizes itself to 76% of the display
 * height and snaps closed. expand and collapse then animate the scroll offset by that height, and
 * computeScroll applies the offset frame by frame. setData builds the album adapter and reports
 * taps to one listener, and getSelectedAlbum maps the adapter's selected index back to the album
 * list.
 */
package org.obrovo.lib_photopicker.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.List;

import com.valvalio.R;
import org.obrovo.lib_photopicker.GroupAdapter;
import org.obrovo.lib_photopicker.model.Album;

public class PhotoGroupLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private Scroller scroller;
    /**
     * Both the panel's height and the scroll distance between open and closed; it is 0 until the
     * first onSizeChanged.
     */
    private int panelHeight;
    private OnSelectedChangedListener listener;
    private List<Album> albums;
    private GroupAdapter groupAdapter;

    public PhotoGroupLayout(Context context) {
        this(context, null);
    }

    public PhotoGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoGroupLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.__pk_photo_group, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        scroller = new Scroller(context);
    }

    public void collapseInstantly(){
        // Starts at y 0 and ends at -panelHeight, which moves the content one panel height down
        // and out of view; the 1 ms duration makes it effectively immediate.
        scroller.startScroll(scroller.getFinalX(), 0, 0, -panelHeight, 1);
        invalidate();
    }

    public void collapse() {
        // Same target as collapseInstantly over 800 ms; it restarts from y 0 rather than from the
        // current offset.
        scroller.startScroll(scroller.getFinalX(), 0, 0, -panelHeight, 800);
        invalidate();
    }

    public  void expand(){
        // Starts from where the previous animation was heading, so from the collapsed -panelHeight
        // it ends at 0, the open position.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), 0, panelHeight, 800);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(outMetrics);
        // Taken from the whole display, not from w or h: a 2000 px tall display gives (int)(0.76 ×
        // 2000) = 1520 px. Without a window service the metrics stay zero and the height is 0.
        panelHeight = (int) (0.76f * outMetrics.heightPixels);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
        lp.gravity = Gravity.BOTTOM;
        // Replacing the params requests a new layout; the resulting size change calls this method
        // again, which computes the same height and so settles.
        this.setLayoutParams(lp);
        // Every size change closes the panel and discards any open state.
        collapseInstantly();
    }


    public void setData(List<Album> data) {
        albums = data;
        groupAdapter = new GroupAdapter(getContext(), data);
        // A tapped album is handed on to the listener, which reads it from getSelectedAlbum.
        groupAdapter.setOnAlbumClickListener(position -> {
            if (listener != null) listener.onSelectedChanged();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupAdapter);
    }

    public Album getSelectedAlbum() {
        // The adapter's selected index is used against albums without a bounds check, so it must
        // lie within the list.
        return albums == null || albums.isEmpty() ? null : albums.get(groupAdapter.getSelected());
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener){
        this.listener=listener;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true until the animation ends; each frame applies the
        // current offset and posts another redraw to keep the animation going.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged();
    }
}
