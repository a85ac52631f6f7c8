/*
 * Pairs the action-management list screen with its presenter: the view shows list pages, loading,
 * error, empty, refresh and no-more states plus an audit result, and the presenter loads,
 * refreshes and pages the list and sends an audit decision with a pass value and a reason.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.ActionMgrBean;

import java.util.List;

public interface ActionMgrContract {

    interface ActionMgrView extends ActivityProvider<ActionMgrPresenter> {

        void showLoading();

        void showList(List<ActionMgrBean> data, boolean bottom);

        void showError();

        void showEmpty();

        void setRefreshing(boolean refreshing);

        void hideLoading();

        void setLoadingMore(boolean load);

        void showRefreshing();

        void showNoMore();

        void hideRefresh();

        void hideEmpty();

        void showAuditResult(ActionMgrBean bean);
    }

    interface ActionMgrPresenter extends PageLifecycle {

        void loadList();

        void loadMore();

        void refreshList();

        void auditEnter(ActionMgrBean bean, String pass, String reason);
    }
}
