package com.valvalio.weight.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the copy of a list row that stays at the top while that row is scrolled away; the owner
 * fills the copy through the {@link DataCallback} with the adapter position it mirrors.
 */
public class StickyHeadContainer extends FrameLayout {

    private DataCallback dataCallback;

    /**
     * -1 matches no adapter position, so the first showHeader always asks for data.
     */
    private int dataPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Shows the header for the row at position, asking the owner for its data when the position
     * changes.
     */
    void showHeader(int position) {
        // Repeated calls for the same position, as on every frame, do not refill. hideHeader keeps
        // dataPosition, so showing that row again skips the callback too.
        if (position != dataPosition) {
            dataPosition = position;
            if (dataCallback != null) {
                dataCallback.onDataChange(position);
            }
        }
        setVisibility(VISIBLE);
    }

    void hideHeader() {
        setVisibility(GONE);
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
