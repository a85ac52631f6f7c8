// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (not served by the registry): makes the footer a layout without one of its own gets.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
