// Stand-in for SmartRefreshLayout's RefreshState (not served by the registry): the states the layout passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library has more states, such as PullDownCanceled and TwoLevel; this stub never reports
 * them.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
