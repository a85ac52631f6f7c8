package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;

/**
 * View and presenter contract for the activity detail screen.
 */
public interface ActivityDetailContract {

    interface ActivityDetailView extends ActivityProvider<ActivityDetailPresenter> {

        void setActivityId(long id);

        /**
         * Shows one labelled detail entry as a key and value pair.
         */
        void showInfo(String key, String value);

        void showTitle(String title);

        void showStatus(String color, String text);

        String getTitle();

        String getStatus();

        long getActivityId();

        String getUserId();

        String getSponsorId();

        int getCount();

        void showLoading();

        void hideLoading();

        /**
         * showFollowed and showUnfollowed reflect the result of follow and unfollow.
         */
        void showFollowed();

        void showUnfollowed();
    }

    interface ActivityDetailPresenter extends PageLifecycle {

        void loadDetail();

        void refresh3();

        void follow();

        void unfollow();
    }
}
