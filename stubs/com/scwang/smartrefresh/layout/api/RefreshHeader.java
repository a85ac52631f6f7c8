// Stand-in for SmartRefreshLayout's RefreshHeader (not served by the registry): the part shown above the content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
