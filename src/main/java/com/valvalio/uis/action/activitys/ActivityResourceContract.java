/*
 * Pairs the activity resources screen with its presenter: the presenter loads the resource list
 * and the view shows it or an empty or error state, with two kinds of loading indicator.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.ActivityResourceBean;

import java.util.List;

public interface ActivityResourceContract {

    interface ActivityResourceView extends ActivityProvider<ActivityResourcePresenter> {

        void showResources(List<ActivityResourceBean> beans);

        void showLoading();

        void hideLoading();

        void showLoading2();

        void hideLoading2();

        void showEmptyView();

        void showErrorView();
    }

    interface ActivityResourcePresenter extends PageLifecycle {

        void loadResources();
    }
}
