/*
 * Declares the recommend page view, whose methods set its display state, pass on activity results
 * and open the VIP and search pages, plus a provider that also exposes the RecommendFragment.
 */
package com.valvalio.uis.home.fragment;

import android.content.Intent;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;

/**
 * 首页推荐
 */

public interface RecommendContract {

    interface RecommendView extends PageLifecycle {
        void showProgress();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void showContent();

        void showEmpty();

        void showError();

        void openVipPage();

        void openSearchPage();
    }

    interface RecommendPresenterProvider extends ActivityProvider<RecommendView> {
        RecommendFragment getFragment();
    }
}
