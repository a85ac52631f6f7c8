// Stand-in for rollviewpager's HintView (not served by the registry): the page marks shown over a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {

    void initView(int length, int gravity);

    void setCurrent(int current);
}
