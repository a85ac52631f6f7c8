// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (not served by the registry): makes the header a layout without one of its own gets.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
