/*
 * Loads the users who entered an action page by page and drives the view's loading, empty, refresh
 * and load-more states. Each of the three load methods requests page pageIndex for the view's
 * action id and adds the request to one CompositeSubscription, which release cancels. pageIndex is
 * the shared state: a non-empty page advances it, and refreshUsers resets it to zero.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionEnterUserBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.util.List;

public class ActionEnterUserPresenterImpl implements ActionEnterUserContract.ActionEnterUserPresenter {

    private ActionEnterUserContract.ActionEnterUserView view;

    /**
     * Next page to request, zero-based; after a first non-empty page it is 1, so loadMoreUsers
     * then asks for page 1.
     */
    private int pageIndex = 0;

    private CompositeSubscription subscriptions;

    ActionEnterUserPresenterImpl(ActionEnterUserContract.ActionEnterUserView view) {
        this.view = view;
        // refresh hands the presenter to the view and creates the subscription set, so later loads
        // have somewhere to be tracked.
        refresh();
    }

    @Override
    public void refresh() {
        view.onResult(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void release() {
        // Unsubscribing also closes the set: in RxJava 1, anything added to an unsubscribed
        // CompositeSubscription is unsubscribed at once.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadNextPage() {
        view.showLoading();
        Subscription subscription = ActivityApi.loadEnterUsersPage(pageIndex, view.getActionId(),
                new EmbaSubscriber<List<ActionEnterUserBean>>() {
                    @Override
                    public void requestFinish() {
                        view.hideEmptyView();
                    }

                    @Override
                    public void onNext(List<ActionEnterUserBean> users) {
                        // An empty page shows the empty view and leaves pageIndex alone; only a
                        // non-empty page hides the loading view.
                        if (CollectionUtils.isEmpty(users)) {
                            view.showEmpty();
                        } else {
                            view.hideLoading();
                            pageIndex++;
                            view.showUsers(users, false);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void refreshUsers() {
        view.showRefreshing();
        // Reset before the request so the refreshed list starts again from page 0.
        pageIndex = 0;
        Subscription subscription = ActivityApi.loadEnterUsersPage(pageIndex, view.getActionId(),
                new EmbaSubscriber<List<ActionEnterUserBean>>() {
                    @Override
                    public void requestFinish() {
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<ActionEnterUserBean> users) {
                        view.setRefreshing(true);
                        if (!CollectionUtils.isEmpty(users)) {
                            pageIndex++;
                            view.showUsers(users, false);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreUsers() {
        Subscription subscription = ActivityApi.loadEnterUsersPage(pageIndex, view.getActionId(),
                new EmbaSubscriber<List<ActionEnterUserBean>>() {
                    @Override
                    public void requestFinish() {
                        view.setLoadingMore(false);
                    }

                    @Override
                    public void onNext(List<ActionEnterUserBean> users) {
                        // On an empty page pageIndex is not advanced, so a later load-more asks
                        // for the same page again.
                        if (!CollectionUtils.isEmpty(users)) {
                            view.setLoadingMore(true);
                            pageIndex++;
                            view.showUsers(users, true);
                        } else {
                            view.showNoMore();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
