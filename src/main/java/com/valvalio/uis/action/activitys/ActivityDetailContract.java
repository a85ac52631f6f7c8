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

        String getOtherFeeJson();

        String getStatus();

        long getActivityId();

        String getActivityType();

        String getSponsorId();

        int getCount();

        void showLoading2();

        void hideLoading2();

        /**
         * showFollowed reflects the result of a free sign-up; showRechargePrompt offers to earn
         * points or pay when the points are not enough.
         */
        void showFollowed();

        void showRechargePrompt();
    }

    interface ActivityDetailPresenter extends PageLifecycle {

        void loadDetail();

        void submit();

        void follow();

        void unfollow();
    }
}
