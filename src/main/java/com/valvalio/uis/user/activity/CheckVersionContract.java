/*
 * Pairs a version-check view with its presenter: the presenter follows the page lifecycle, checks
 * the version, logs out and reports the cache size, and the view shows the results and a loading
 * state.
 */
package com.valvalio.uis.user.activity;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.CheckVersionBean;

public interface CheckVersionContract {
    interface View2 extends ActivityProvider<CheckVersionContract.Presenter> {
        void showVersion(CheckVersionBean version);

        void onLogoutSuccess();

        void showLoading2();

        void hideLoading2();
    }

    interface Presenter extends PageLifecycle {
        void checkVersion();

        void logout();

        String getCacheSize();

    }
}
