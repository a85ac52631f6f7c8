/*
 * Text view that shows a string with the first occurrence of a search key in a separate color.
 */
package com.valvalio.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valvalio.utils.TextStyleUtils;

/**
 * Description:搜索结果文本展示控件
 */
public class SearchResultTextView extends android.support.v7.widget.AppCompatTextView {

    public SearchResultTextView(Context context) {
        super(context);
    }

    public SearchResultTextView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultTextView(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置文本并高亮搜索关键字
     */
    public void setHighlightText(String text, String highlightKey, int defaultColor, int highlightColor) {
        // Empty text, or text without the key, is shown plain. An empty key is found in any text
        // and gives an empty highlighted part.
        if (TextUtils.isEmpty(text) || !text.contains(highlightKey)) {
            setText(text);
            return;
        }
        // Only the first match is split out: 'apple pie apple' with key 'apple' gives '', 'apple'
        // and ' pie apple', so the second match keeps the default color.
        int start = text.indexOf(highlightKey);
        String defaultOne = text.substring(0, start);
        String defaultTwo = text.substring(start + highlightKey.length(), text.length());
        TextStyleUtils.setColoredText(this, defaultOne, highlightKey, defaultTwo, defaultColor, highlightColor, defaultColor);
    }
}
