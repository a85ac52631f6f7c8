/*
 * Pairs a paged list of users who entered an action: the view shows pages, refresh and load-more
 * states and supplies the action id, and the presenter issues the page requests.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.ActionEnterUserBean;

import java.util.List;

public interface ActionEnterUserContract {

    interface ActionEnterUserView extends ActivityProvider<ActionEnterUserPresenter> {

        /**
         * bottom is false for first-page and refresh results and true when loadMoreUsers appends.
         */
        void showUsers(List<ActionEnterUserBean> users, boolean bottom);

        void setRefreshing(boolean refreshing);

        void setLoadingMore(boolean load);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void hideEmptyView();

        void showRefreshing();

        void showNoMore();

        String getActionId();
    }

    interface ActionEnterUserPresenter extends PageLifecycle {

        void loadNextPage();

        void refreshUsers();

        void loadMoreUsers();
    }
}
