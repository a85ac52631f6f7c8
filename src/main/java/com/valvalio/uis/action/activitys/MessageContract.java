/*
 * Declares both halves of the message board screen. The view shows loading, refresh and load-more
 * states, renders message lists, reply results and sent messages, and supplies the activity id.
 * The presenter offers paging, reply and send operations on top of PageLifecycle.
 * MessagePresenterImpl fills the presenter role and calls these view methods from its network
 * callbacks.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;

import java.util.List;

/**
 * MVP - 消息界面使用的Contract契约接口
 */
public interface MessageContract {

    interface MessageView extends ActivityProvider<MessagePresenter> {

        /**
         * 展示加载开始界面
         */
        void showLoading2();

        /**
         * 关闭加载界面
         */
        void hideLoading2();

        /**
         * Restores the content layout; the presenter calls it before showing a loaded page and
         * after a reply arrives.
         */
        void showContent();

        /**
         * 设置是否加载更多
         */
        void setLoadingMore(boolean status);

        /**
         * 设置是否为刷新状态
         */
        void setRefreshing(boolean status);

        /**
         * 展示刷新消息
         */
        void showMessages(List<MsgBean> list, boolean yes);

        /**
         * 展示加载更多
         */
        void showLoadMore();

        /**
         * 隐藏加载控件
         */
        void hideLoadMore();

        /**
         * 重置列表
         */
        void resetList();

        /**
         * 展示一个没有消息的提示
         */
        void showNoNewMessages();

        /**
         * 展示没有更多消息的提示
         */
        void showNoMoreMessages();

        /**
         * 展示回复结果
         */
        void showReplyResult(MsgReplyDataBean responsesBean, int atIndex);

        /**
         * 获得活动id
         */
        String getActivityId();

        /**
         * Receives the message returned after posting, and only when it is non-null.
         */
        void showSentMessage(MsgBean msgBean);
    }

    interface MessagePresenter extends PageLifecycle {
        void loadMore();

        void refreshMessages();

        void loadPrevious();

        /**
         * MessagePresenterImpl names these replyUserId, users, content and atIndex, and uses the
         * int only as the index it hands to showReplyResult.
         */
        void replyToMessage(String users, String content, String activityId, int status);

        void sendMessage(String msg);
    }

}
