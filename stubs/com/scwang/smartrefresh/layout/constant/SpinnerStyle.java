// Stand-in for SmartRefreshLayout's SpinnerStyle (not served by the registry): how a header or footer moves.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has Scale, FixedFront and MatchLayout styles; this stub has only two.
 */
public enum SpinnerStyle {
    /** Moves with the content. */
    Translate,
    /** Stays behind the content, which slides off it. */
    FixedBehind
}
