/*
 * Publishes an activity and loads an existing activity's detail for the publish page, reporting
 * through a PublishView. Both publish paths end in ActivityApi.saveActivity, with publish passing
 * a null detail. Each request's Subscription is added to a CompositeSubscription so that release
 * can cancel whatever is still running. refresh, run by the constructor, hands the presenter to
 * the view and creates that composite, so it must run before any request.
 */
package com.valvalio.uis.action.activitys;

import android.util.Log;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.PubActionCallbackBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class PublishActivityPresenter implements PublishContract.PublishPresenter {

    private PublishContract.PublishView view;

    private CompositeSubscription subscriptions;

    public PublishActivityPresenter(PublishContract.PublishView view) {
        this.view = view;
        refresh();
    }

    public void publish(String parameterValue) {
        publishWithDetail(parameterValue, null);
    }

    public void publishWithDetail(String parameterValue, String detailInfo) {
        // Both values are written to the log at error level under the tag "info" before the
        // request is made.
        Log.e("info", "data->" + parameterValue);
        Log.e("info", "detail" + detailInfo);
        Subscription subscription = ActivityApi.saveActivity(parameterValue, detailInfo, new EmbaSubscriber<ResponseInfo>() {
            public void onNext(ResponseInfo responseInfo) {
                onPublishSuccess(responseInfo);
            }

            public void requestFinish() {
                view.hideLoading2();
            }

            public void onPublishSuccess(ResponseInfo responseInfo) {
                view.hideLoading2();
                // Success shows a fixed confirmation text and does not read the response body.
                view.showMessage("发布成功");
            }
        });
        // Adding the subscription lets release cancel a save that is still in flight; after
        // release, a later add is unsubscribed immediately by the composite.
        subscriptions.add(subscription);
    }

    @Override
    public void loadActionDetail(String activityId) {
        view.getActivityId();
        Subscription subscription = ActivityApi.loadActivityDetailBack(activityId, new EmbaSubscriber<PubActionCallbackBean>() {
            public void onNext(PubActionCallbackBean pubActionCallbackBean) {
                onActionLoaded(pubActionCallbackBean);
            }

            // A failed load shows the error view, from which it can be retried.
            public void requestFinish() {
                view.getQuantity();
            }

            public void onActionLoaded(PubActionCallbackBean pubActionCallbackBean) {
                view.showSuccess();
                view.showActionDetail(pubActionCallbackBean);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {
        this.view.onResult(this);
        // Each call replaces the composite, so release only reaches subscriptions added since the
        // latest refresh.
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void release() {
        // Unsubscribes only when hasSubscriptions() reports true.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

}
