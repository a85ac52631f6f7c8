/*
 * Vertical index bar that draws the letters A–Z and '#' in equal slices and reports which one the
 * finger is over. The touch position maps to a slice, and selectedIndex records that slice so
 * onDraw can highlight it. The optional hint TextView shows the current letter until the finger
 * lifts.
 */
package com.valvalio.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    // 触摸事件
    private OnTouchingLetterChangedListener listener;

    // 26个字母
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is selected; otherwise it is an index into LETTERS.
     */
    private int selectedIndex = -1; // 选中
    private Paint paint = new Paint();
    /**
     * Optional; it shows the current letter while the bar is being touched.
     */
    private TextView textHint;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public void setTextView(TextView textHint) {
        this.textHint = textHint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight(); // 获取自定义View的高度
        int width = getWidth(); // 获取自定义View的宽度
        // 获取每一个单位的高度
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Paint is reset at the end of each pass, so every property is set again here and the
            // highlight color and bold never carry over to the next letter.
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Text baseline at the bottom of slice i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelect = selectedIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // Maps y to a slice, e.g. height 540 and y=100 give 100/540*27 = 5, which is 'F'. A y at
        // or past the height gives 27 or more.
        int index = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            // Only ACTION_UP clears the selection and hides the hint; every other action goes to
            // the default branch.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (textHint != null) {
                    textHint.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the slice changes, so holding on one letter reports
                // it once; an out-of-range index keeps the previous selection.
                if (oldSelect != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetter(LETTERS[index]);
                        }
                        if (textHint != null) {
                            textHint.setText(LETTERS[index]);
                            textHint.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    // 接口
    public interface OnTouchingLetterChangedListener {
        // 触摸字母的时候
        void onTouchingLetter(String letter);
    }

    /**
     * 设置touch字母监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
