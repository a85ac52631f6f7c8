/*
 * Declares an empty home list view and a presenter type bound to it through ActivityCallback.
 */
package com.valvalio.uis.home.contract;

import com.valvalio.base.ActivityCallback;
import com.valvalio.base.BaseMarker;

public interface HomeListContract {
    interface HomeListView extends BaseMarker {

    }

    interface HomeListPresenter extends ActivityCallback<HomeListView> {
    }
}
