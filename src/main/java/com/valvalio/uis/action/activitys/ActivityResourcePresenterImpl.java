/*
 * Loads the activity resource list in one request and routes the result to the view's content,
 * empty or error state. The request's subscription is kept in a CompositeSubscription that refresh
 * creates and release cancels.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActivityResourceBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.util.List;

public class ActivityResourcePresenterImpl implements ActivityResourceContract.ActivityResourcePresenter {

    private ActivityResourceContract.ActivityResourceView view;

    private CompositeSubscription subscriptions;

    public ActivityResourcePresenterImpl(ActivityResourceContract.ActivityResourceView view) {
        this.view = view;
        // Creates the subscription set and registers with the view before any load is added.
        refresh();
    }

    @Override
    public void loadResources() {
        view.showLoading();
        Subscription subscription =
                ActivityApi.loadResources(new EmbaSubscriber<List<ActivityResourceBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request prints its stack trace and shows the error view instead
                        // of the list.
                        ThrowableExtension.printStackTrace(e);
                        view.showErrorView();
                    }

                    @Override
                    public void onNext(List<ActivityResourceBean> beans) {
                        // Only a non-empty list hides the loading view; an empty one switches to
                        // the empty view.
                        if (!CollectionUtils.isEmpty(beans)) {
                            view.hideLoading();
                            view.showResources(beans);
                        } else {
                            view.showEmptyView();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {
        // Created before onResult, so a load started while the view receives the presenter can be
        // tracked.
        subscriptions = new CompositeSubscription();
        view.onResult(this);
    }

    @Override
    public void release() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
