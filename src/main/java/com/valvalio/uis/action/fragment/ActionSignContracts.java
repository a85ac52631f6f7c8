/*
 * Declares a sign-in screen's contract. A lifecycle-aware presenter submits a code for an
 * activity, optionally with a reason. The view shows loading and refresh states, the sign-in
 * result as a code and message, and the signed user's info.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.MyActionSignUserInfo;

public interface ActionSignContracts {
    interface ActionSignPresenter extends PageLifecycle {
        void signIn(String activityId, String code);

        void signInWithReason(String activityId, String code, String reason);
    }

    interface ActionSignView2 extends ActivityProvider<ActionSignPresenter> {
        void showLoading();

        void hideLoading();

        void showLoading2();

        void hideLoading2();

        void showRefreshing();

        void hideRefreshing();

        void showSignResult(String code, String msg);

        void showSignUser(MyActionSignUserInfo info);
    }
}
