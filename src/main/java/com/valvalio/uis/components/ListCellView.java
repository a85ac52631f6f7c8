/*
 * A reusable settings-style row that inflates its own child layout, caches the child views, then
 * applies XML attributes through the same public setters that code can call later. Every setter
 * writes straight to one cached child, so setters only work after the constructor has run
 * initViews, and the last call wins whether it came from XML or from code.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;

public class ListCellView extends RelativeLayout {

    private ImageView iconView;
    private TextView labelView;
    private ImageView arrowView;
    private TextView lineView;
    private TextView descView;

    public ListCellView(Context context) {
        this(context, null);
    }

    public ListCellView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public ListCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ListCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * Every constructor ends here, so the children exist before any setter can run; inflate
     * attaches the layout to this view, which is why findViewById on this view finds them.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_list_cell_view, this);

        iconView = findViewById(R.id.ivListIcon);
        labelView = findViewById(R.id.tvListLabel);
        arrowView = findViewById(R.id.ivListRight);
        lineView = findViewById(R.id.tvBottomLine);
        descView = findViewById(R.id.tvDesc);

        // Without attributes, as with the one-argument constructor used from code, the layout's
        // own defaults stay in force and none of the setters below run.
        if(attrs == null) {
            return;
        }

        // Indices into R.styleable.ListCellView
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListCellView);
        // Absent boolean attributes fall back to showing the arrow and icon and hiding the
        // description; the bottom line is not touched here, so its visibility is whatever the
        // layout sets until setShowLine is called.
        setShowArrow(typedArray.getBoolean(5, true));
        setShowIcon(typedArray.getBoolean(4, true));
        setShowDesc(typedArray.getBoolean(6, false));
        // getString and getDrawable return null for a missing attribute, so an unset label or
        // description clears that text and an unset icon clears the image.
        setLabel(typedArray.getString(7));
        setDesc(typedArray.getString(0));
        setIcon(typedArray.getDrawable(3));
        setLabelColor(typedArray.getColor(8, Color.parseColor("#333333")));
        // getDimension returns pixels, so the sizes below are applied in pixel units; the fallbacks
        // are given in sp and converted to pixels.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        setDescColor(typedArray.getColor(1, Color.parseColor("#999999")));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));

        // The TypedArray is a pooled object; it is handed back after the last read and must not be
        // read afterwards.
        typedArray.recycle();
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelFontSize(int sizePixel) {
        labelView.setTextSize(sizePixel);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDescColor(int color) {
        descView.setTextColor(color);
    }

    public void setDescFontSize(int sizePixel) {
        descView.setTextSize(sizePixel);
    }

    public void setShowIcon(boolean showIcon) {
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    public void setShowDesc(boolean showDesc) {
        descView.setVisibility(showDesc ? View.VISIBLE : View.GONE);
    }

    public void setShowArrow(boolean showRight) {
        arrowView.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }

    public void setShowLine(boolean showLine) {
        lineView.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

}
