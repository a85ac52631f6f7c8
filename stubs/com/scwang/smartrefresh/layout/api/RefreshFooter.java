// Stand-in for SmartRefreshLayout's RefreshFooter (not served by the registry): the part shown below the content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Told when the list has no more data; returns whether the footer shows that state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
