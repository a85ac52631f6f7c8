/*
 * Sets out the two sides of the reply list screen. User actions on the view (first load, pull to
 * refresh, load more, send, reply) call the presenter, and the presenter calls back into the view
 * with loading states, page results and single new rows. The view also supplies the type and
 * detail id that the presenter puts into its list and send requests.
 */
package com.valvalio.uis.commons;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;

import java.util.List;

public interface ReplyContract {
    interface ReplyView extends ActivityProvider<ReplyPresenter> {

        void addMessageAtTop(MsgBean msgBean);

        /**
         * position is an index into the view's row list; the presenter passes back the value it
         * was given in replyToReply.
         */
        void addReplyAt(MsgReplyDataBean replyData,int position);

        /**
         * The presenter passes append as false for the first load and for refresh, and true for
         * load more.
         */
        void showMessages(List<MsgBean> messages, boolean append);

        void finishRefresh(boolean finish);

        void finishLoadMore(boolean finish);

        String getType();

        String getDetailId();

        void showLoading2();

        void hideLoading2();

        void hideLoading();

        void showLoading();

        void showEmpty();

        void finishLoadMoreWithNoData();

        void prepareRefresh();

        void showContent();
    }

    interface ReplyPresenter extends PageLifecycle {

        void loadData();

        void sendMessage(String text);

        /**
         * position is the row index of the tapped item, and it is handed back unchanged to
         * addReplyAt once the reply is returned.
         */
        void replyToReply(String text, String replyId, String userId, int position);

        void refreshReplies();

        void loadMore();
    }
}
