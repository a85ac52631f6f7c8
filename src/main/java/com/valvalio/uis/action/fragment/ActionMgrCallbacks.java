/*
 * Pairs a list view and a list presenter that both handle a sign-state change for one
 * ActionMgrBean, carrying a sign code and an optional reason.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.beans.ActionMgrBean;
import com.valvalio.uis.template.ListContract;

public interface ActionMgrCallbacks {
    interface ActionMgrListCallback<T> extends ListContract.View2<T> {
        void onSignChanged(ActionMgrBean bean, String signCode, String reason);
    }

    interface ActionMgrCallback extends ListContract.Presenter {
        void onSignChanged(ActionMgrBean bean, String signCode, String reason);
    }
}
