/*
 * Paging presenter that turns page requests into view updates. The constructor hands itself to the
 * view and opens a subscription set. Each of the three load methods builds an observable through
 * an overridable factory, subscribes through EmbaRequest and stores the subscription so release
 * can cancel it. One page counter, shared by all three, is reset by the first-page and next-page
 * loads and advanced after every non-empty result, so refreshPage asks for the page after the last
 * one received.
 */
package com.valvalio.uis.template;

import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class ListPresenter<T> implements ListContract.Presenter {

    private CompositeSubscription subscriptions;

    protected ListContract.View2<T> view;

    /**
     * Number of non-empty pages received since the last reset. Example: loadFirstPage requests
     * page 0 and moves the counter to 1 on data; refreshPage then requests 1 and moves it to 2.
     */
    private int page = 0;

    public ListPresenter(ListContract.View2<T> view) {
        this.view = view;
        // Runs refresh so the view receives this presenter and subscriptions is non-null before
        // any load call.
        refresh();
    }

    @Override
    public void refresh() {
        view.onResult(this);
        // A fresh set is needed after release, because an unsubscribed CompositeSubscription
        // immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void release() {
        // Only unsubscribes when hasSubscriptions() reports true.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadFirstPage(String... params) {
        view.showLoading();
        page = 0;
        // The page argument is read at this call, so this request always asks for page 0.
        Subscription subscription = EmbaRequest.with()
                .setObservable(createPageRequest(page, params),
                        new EmbaSubscriber<List<T>>() {
                            @Override
                            public void requestFinish() {
                                view.hideLoading();
                            }

                            @Override
                            public void onNext(List<T> items) {
                                handleItems(items);
                            }

                            public void handleItems(List<T> items) {
                                if (!CollectionUtils.isEmpty(items)) {
                                    view.showContent();
                                    view.showData(items, false);
                                    ++page;
                                } else {
                                    view.showEmpty();
                                }
                            }
                        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadNextPage(String... params) {
        view.resetRefresh();
        // Pull-down restarts paging: the load-more flags are reset and page 0 is requested through
        // createNextPageRequest.
        page = 0;
        Subscription subscription = EmbaRequest.with()
                .setObservable(createNextPageRequest(page, params),
                        new EmbaSubscriber<List<T>>() {
                            @Override
                            public void requestFinish() {
                                view.setLoadMoreEnabled(false);
                            }

                            @Override
                            public void onNext(List<T> items) {
                                handleItems(items);
                            }

                            // Unlike loadFirstPage, an empty result here neither shows the empty
                            // state nor advances page.
                            public void handleItems(List<T> items) {
                                view.setLoadMoreEnabled(true);
                                if (!CollectionUtils.isEmpty(items)) {
                                    view.showData(items, false);
                                    ++page;
                                }
                            }
                        });
        subscriptions.add(subscription);
    }

    protected Observable<List<T>> createNextPageRequest(int page, String... params) {
        return createPageRequest(page,params);
    }

    @Override
    public void refreshPage(String... params) {
        // Does not reset page, so it requests the page after the last one received; isRefresh true
        // in showData makes the views append. An empty result calls finishLoading, which the shown
        // views use to end load-more with no more data.
        Subscription subscription = EmbaRequest.with()
                .setObservable(createRefreshRequest(page, params),
                        new EmbaSubscriber<List<T>>() {
                            @Override
                            public void requestFinish() {
                                view.setRefreshEnabled(false);
                            }

                            @Override
                            public void onNext(List<T> items) {
                                handleItems(items);
                            }

                            public void handleItems(List<T> items) {
                                if (!CollectionUtils.isEmpty(items)) {
                                    view.setRefreshEnabled(true);
                                    view.showData(items, true);
                                    ++page;
                                } else {
                                    view.finishLoading();
                                }
                            }
                        });
        subscriptions.add(subscription);
    }

    protected Observable<List<T>> createRefreshRequest(int page, String... params) {
        return createPageRequest(page,params);
    }

    /**
     * Subclasses override this to supply the actual request; the next-page and refresh factories
     * delegate here unless they are overridden themselves.
     */
    protected Observable<List<T>> createPageRequest(int page, String... params) {
        return null;
    }
}
