package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.MyActionSignUserInfo;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;

/**
 * Drives the sign-up review screen: the constructor immediately hands itself to the view via
 * refresh, signIn loads one user's sign-up info and passes it to showSignUser, and
 * signInWithReason submits a reason for that user and reports the server message through
 * showSignResult. Each call shows a loading state before the request and hides it from the
 * callbacks.
 */
public class MyActionSignPresenter implements ActionSignContracts.ActionSignPresenter {
    private ActionSignContracts.ActionSignView2 view;

    public MyActionSignPresenter(ActionSignContracts.ActionSignView2 view) {
        super();
        this.view = view;
        refresh();
    }

    @Override
    public void signInWithReason(String activityId, String userId, String reason) {
        view.showLoading2();
        ActivityApi.updateMyEnterInfo(activityId, userId, reason, new EmbaSubscriber() {

            @Override
            public void onNext(Object o) {
                // onNext casts the result; a different payload type throws ClassCastException.
                handleResult((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }

            public void handleResult(ResponseInfo o) {
                view.hideLoading2();
                view.showSignResult(o.getMsg(), userId);
            }
        });
    }

    @Override
    public void signIn(String activityId, String userId) {
        view.showRefreshing();
        ActivityApi.loadMyEnter(activityId, userId, new EmbaSubscriber() {

            @Override
            public void onNext(Object o) {
                // Refreshing starts before the request and is hidden here once the data arrives.
                handleUserInfo((MyActionSignUserInfo) o);
            }

            @Override
            public void requestFinish() {
                view.hideLoading();
            }

            public void handleUserInfo(MyActionSignUserInfo o) {
                view.hideRefreshing();
                view.showSignUser(o);
            }
        });
    }

    @Override
    public void refresh() {
        view.onResult(this);
    }

    @Override
    public void release() {

    }
}
