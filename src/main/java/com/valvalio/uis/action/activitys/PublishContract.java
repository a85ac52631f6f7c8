/*
 * Declares the publish page's contract: a view with loading, message, success and detail
 * callbacks, and a presenter, tied to PageLifecycle, that publishes an activity with or without
 * extra detail and loads an existing activity's detail. PublishActivityPresenter implements the
 * presenter and calls back into the view.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.PubActionCallbackBean;

/**
 * MVP - 活动发布契约接口
 */
public interface PublishContract {

    /**
     * onResult, inherited from ActivityProvider, is how PublishActivityPresenter hands itself to
     * this view.
     */
    interface PublishView extends ActivityProvider<PublishPresenter> {
        void hideLoading2();

        void getActivityId();

        void getQuantity();

        void showMessage(String message);

        void showActionDetail(PubActionCallbackBean bean);

        void showSuccess();

        void showLoading2();

        void showRechargePrompt();
    }

    interface PublishPresenter extends PageLifecycle {

        /**
         * 发布活动
         *
         * @param parameterValue 对应的参数值信息
         */
        void publish(String parameterValue);

        /**
         * 使用活动详情发布
         *
         * @param parameterValue 对应的参数值信息
         * @param detailInfo     业务需要的信息
         */
        void publishWithDetail(String parameterValue, String detailInfo);

        /**
         * 读取活动详情
         */
        void loadActionDetail(String activityId);
    }

}
