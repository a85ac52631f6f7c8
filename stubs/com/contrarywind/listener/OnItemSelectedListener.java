// Stand-in for the contrarywind WheelView's selection callback (not served by the registry).
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
