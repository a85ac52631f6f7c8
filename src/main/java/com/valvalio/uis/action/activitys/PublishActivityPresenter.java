package com.valvalio.uis.action.activitys;

import android.util.Log;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.PubActionCallbackBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;

import f.l.b_2;
import f.o;

/**
 * Presenter for publishing. Every request is added to the subscription container that refresh()
 * creates.
 */
public class PublishActivityPresenter implements PublishContract.PublishPresenter {

    private PublishContract.PublishView view;

    /**
     * Created in refresh(); publish or load calls made before it exists would throw
     * NullPointerException.
     */
    private b_2 subscriptions;

    public PublishActivityPresenter(PublishContract.PublishView view) {
        this.view = view;
        refresh();
    }

    public void publish(String parameterValue) {
        // A publish without detail sends null as detailInfo.
        publishWithDetail(parameterValue, null);
    }

    public void publishWithDetail(String parameterValue, String detailInfo) {
        // The raw parameter and detail values go to the error log on every publish.
        Log.e("info", "data->" + parameterValue);
        Log.e("info", "detail" + detailInfo);
        o subscription = ActivityApi.saveActivity(parameterValue, detailInfo, new EmbaSubscriber<ResponseInfo>() {
            public void onNext(ResponseInfo responseInfo) {
                onPublishSuccess(responseInfo);
            }

            public void requestFinish() {
                view.hideLoading();
            }

            public void onPublishSuccess(ResponseInfo responseInfo) {
                view.hideLoading();
                view.showMessage("发布成功");
            }
        });
        // Adding the subscription lets release() cancel a request that is still running.
        subscriptions.a(subscription);
    }

    @Override
    public void loadActionDetail(String activityId) {
        view.getActivityId();
        o subscription = ActivityApi.loadActivityDetailBack(activityId, new EmbaSubscriber<PubActionCallbackBean>() {
            public void onNext(PubActionCallbackBean pubActionCallbackBean) {
                onActionLoaded(pubActionCallbackBean);
            }

            // showSuccess runs on every finish, including failures, not only after a successful
            // load.
            public void requestFinish() {
                view.showSuccess();
            }

            public void onActionLoaded(PubActionCallbackBean pubActionCallbackBean) {
                view.getQuantity();
                view.showActionDetail(pubActionCallbackBean);
            }
        });
        subscriptions.a(subscription);
    }

    @Override
    public void refresh() {
        this.view.onResult(this);
        // Each refresh replaces the container, and subscriptions in the old one are not cancelled.
        this.subscriptions = new b_2();
    }

    @Override
    public void release() {
        // Unsubscribes only when b() reports true.
        if (subscriptions.b()) {
            subscriptions.unsubscribe();
        }
    }

}
