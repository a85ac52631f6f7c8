/*
 * Builds a title bar entirely in code. A back text sits at the left and the title is centred. At
 * the right, a text button and an icon share the same place; each starts hidden, and each
 * setRightEvent overload shows its own view and hides the other. The title comes either from
 * android:text in the layout, read once in the constructor, or from a later setTitle call.
 */
package com.valvalio.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.utils.ScreenUtils;

/**
 * 标题栏: a back button on the left and a centred title. The title may come from android:text in
 * the layout or from setTitle.
 */
public class TitleLayout extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to px. The back and right texts use it on their sides only; the icon uses
        // it on all four sides.
        int padding = ScreenUtils.DensityHelper.dp2px(context, 12);

        tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvBack.setGravity(Gravity.CENTER_VERTICAL);
        tvBack.setPadding(padding, 0, padding, 0);
        // Full bar height makes the whole height tappable; the CENTER_VERTICAL gravity keeps the
        // text in the middle of it.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(tvBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar, not on the space between the side
        // buttons.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, padding, 0);
        // Stays hidden until the text overload of setRightEvent is given a non-empty text.
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);

        ivRight = new ImageView(context);
        ivRight.setPadding(padding, padding, padding, padding);
        ivRight.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Same right-edge place as tvRight; the setRightEvent overloads keep just one of the two
        // visible.
        iconParams.addRule(ALIGN_PARENT_RIGHT);
        iconParams.addRule(CENTER_VERTICAL);
        addView(ivRight, iconParams);

        if (attrs != null) {
            // Only android:text is requested, so index 0 of the array is that attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            // The array is recycled after the text has already been read out of it.
            a.recycle();
            // Without the attribute, the title stays empty until setTitle is called.
            if (title != null) {
                tvTitle.setText(title);
            }
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftEvent(View.OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    /**
     * The right-hand button as an icon; it replaces a text button set before.
     */
    public void setRightEvent(int iconRes, View.OnClickListener listener) {
        tvRight.setVisibility(GONE);
        ivRight.setImageResource(iconRes);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(VISIBLE);
    }

    /**
     * The right-hand button as a text; an empty text hides it.
     */
    public void setRightEvent(CharSequence text, View.OnClickListener listener) {
        ivRight.setVisibility(GONE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        // The listener is set even when the text is null or empty, but the button is then hidden.
        // For example, "" hides it.
        tvRight.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Changes the text of the right-hand text button and keeps its listener.
     */
    public void setRightTitle(CharSequence text) {
        // Visibility is left as it is, so a hidden right button stays hidden.
        tvRight.setText(text);
    }

    /**
     * The right-hand text button in a given colour and size (sp).
     */
    public void setRightText(CharSequence text, int color, int textSize, View.OnClickListener listener) {
        // Goes through setRightEvent first, so the icon is hidden and the empty-text rule applies
        // before the colour and size are set.
        setRightEvent(text, listener);
        tvRight.setTextColor(color);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTvRightButtonEnable(boolean enable) {
        tvRight.setEnabled(enable);
        // A disabled button is drawn at 40% opacity.
        tvRight.setAlpha(enable ? 1f : 0.4f);
    }

    public View getRightIcon() {
        return ivRight;
    }
}
