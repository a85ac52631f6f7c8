/*
 * A clickable text span that paints its text in a colour fixed at construction and drops the
 * underline, leaving the click action to subclasses.
 */
package com.valvalio.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 设置ClickableSpan的字体颜色，并去除下划线
 */

public abstract class ColorClickableSpan extends ClickableSpan {
    //自己定义颜色
    private int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call sets the default link look first; the next two lines then override its
        // colour and underline.
        super.updateDrawState(ds);

        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
