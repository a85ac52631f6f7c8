// Stand-in for SmartRefreshLayout's RefreshKernel (not served by the registry): the layout as seen by its header and footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    /**
     * The library's kernel also lets a part move the spinner and set the state; this one only
     * returns the layout.
     */
    RefreshLayout getRefreshLayout();
}
