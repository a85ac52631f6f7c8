/*
 * Each overload packs its parts and colours into matching arrays and hands them to colored.
 * colored lays the parts end to end in one SpannableStringBuilder with a colour span over each.
 * setClickableSpan builds its first part the same way, then appends a clickable second part and
 * turns on link movement so taps reach it.
 */
package com.valvalio.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Texts made of parts, each part in its own colour ("合计：" grey, "47.5元" red).
 */
public class TextStyleUtils {

    public static void setColoredText(TextView textView, String text, int color) {
        textView.setText(colored(new String[]{text}, new int[]{color}));
    }

    public static void setColoredText(TextView textView, String first, String second, int firstColor, int secondColor) {
        textView.setText(colored(new String[]{first, second}, new int[]{firstColor, secondColor}));
    }

    public static void setColoredText(TextView textView, String first, String second, String third,
                                      int firstColor, int secondColor, int thirdColor) {
        textView.setText(colored(new String[]{first, second, third}, new int[]{firstColor, secondColor, thirdColor}));
    }

    public static void setColoredText(TextView textView, String first, String second, String third, String fourth,
                                      int firstColor, int secondColor, int thirdColor, int fourthColor) {
        textView.setText(colored(new String[]{first, second, third, fourth},
                new int[]{firstColor, secondColor, thirdColor, fourthColor}));
    }

    /**
     * Two parts; tapping the second one runs onClick.
     */
    public static void setClickableSpan(TextView textView, String first, String second, int firstColor, int secondColor,
                                        Runnable onClick) {
        // The second part's span starts where the coloured first part ends; a null second part
        // adds nothing and leaves a zero-length span.
        SpannableStringBuilder builder = colored(new String[]{first}, new int[]{firstColor});
        int start = builder.length();
        builder.append(second == null ? "" : second);
        builder.setSpan(new ColorClickableSpan(secondColor) {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Without LinkMovementMethod a TextView does not pass taps to clickable spans, so onClick
        // would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * colors needs at least as many entries as parts. Each span covers just its own part: for
     * "合计：" and "47.5元" the spans are [0,3) and [3,8). EXCLUSIVE_EXCLUSIVE keeps the next append
     * out of the previous span.
     */
    private static SpannableStringBuilder colored(String[] parts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i] == null ? "" : parts[i]);
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
