/*
 * Loads, pages and posts messages for one activity's board, reporting every step through the
 * MessageView it receives. A single page counter starting at 0 is shared by loadMore,
 * refreshMessages and loadPrevious: each requests the current page from ActivityApi.loadBbses and
 * advances the counter only when a non-empty list comes back, and refreshMessages first clears the
 * list and resets the counter. Replies and new posts go through their own API calls under the
 * loading indicator. The constructor calls refresh, which hands the presenter to the view and
 * creates the subscription set that release cancels.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class MessagePresenterImpl implements MessageContract.MessagePresenter{

    private MessageContract.MessageView view;

    /**
     * Replaced by each refresh call, so release acts only on the set created by the latest one.
     */
    private CompositeSubscription subscriptions;

    /** 页码起始是0 */
    private int page = 0;

    MessagePresenterImpl(MessageContract.MessageView view) {
        this.view = view;
        refresh();
    }

    public void refresh() {
        this.view.onResult(this);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Once a CompositeSubscription is unsubscribed, anything added to it later is unsubscribed at
     * once, so a new refresh is needed before it can hold subscriptions again.
     */
    public void release() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadMore() {
        view.showLoadMore();
        // Requests the page the counter points at; the counter moves only inside the callback,
        // after a non-empty list arrives.
        ActivityApi.loadBbses(page, view.getActivityId(), new EmbaSubscriber<List<MsgBean>>() {
            public void onNext(List<MsgBean> msgBeen) {
                handleMoreMessages(msgBeen);
            }

            public void requestFinish() {
                view.hideLoadMore();
            }

            public void handleMoreMessages(List<MsgBean> msgBeen) {
                if (!CollectionUtils.isEmpty(msgBeen)) {
                    // 先恢复内容界面
                    view.showContent();

                    // 显示内容
                    view.showMessages(msgBeen, false);
                    // With page at 2, a list of 10 messages moves it to 3, while an empty list
                    // keeps it at 2 and shows the no-more prompt instead.
                    page++;
                } else {
                    // 无更多消息
                    view.showNoMoreMessages();
                }
            }
        });

    }

    // ==========================================
    // 此处需要使用下拉刷新对应的处理
    // ==========================================
    public void refreshMessages() {
        // Clearing the list and resetting the counter before the request makes the first page
        // replace what was shown rather than extend it; a non-empty response then sets page to 1.
        view.resetList();
        page = 0;

        ActivityApi.loadBbses(page, view.getActivityId(), new EmbaSubscriber<List<MsgBean>>() {
            public void onNext(List<MsgBean> msgBeen) {
                handleRefreshedMessages(msgBeen);
            }

            public void requestFinish() {
                view.setRefreshing(false);
            }

            public void handleRefreshedMessages(List<MsgBean> msgBeen) {
                // Runs as soon as data arrives, whether or not the list is empty; requestFinish
                // sets the refreshing state back to false.
                view.setRefreshing(true);

                // An empty first page leaves the cleared list empty and the counter at 0, with no
                // prompt shown.
                if (!CollectionUtils.isEmpty(msgBeen)) {
                    view.showMessages(msgBeen, false);
                    page++;
                }
            }
        });
    }

    // ==========================================
    // 此处需要使用上拉加载对应的处理
    // ==========================================
    public void loadPrevious() {
        // Shares the counter with loadMore, so the two advance the same paging; only this path
        // passes true to showMessages.
        ActivityApi.loadBbses(page, view.getActivityId(), new EmbaSubscriber<List<MsgBean>>() {
            public void onNext(List<MsgBean> msgBeen) {
                handleNextPage(msgBeen);
            }

            public void requestFinish() {
                view.setLoadingMore(false);
            }

            public void handleNextPage(List<MsgBean> msgBeen) {
                if (!CollectionUtils.isEmpty(msgBeen)) {
                    view.setLoadingMore(true);

                    view.showMessages(msgBeen, true);
                    page++;
                } else {
                    // 无新消息
                    view.showNoNewMessages();
                }
            }

        });
    }

    /**
     * atIndex is declared final so the anonymous subscriber can capture it; it reaches
     * showReplyResult untouched, while the other three arguments go to replyBbs.
     */
    @Override
    public void replyToMessage(String replyUserId, String users, String content, final int atIndex) {
        view.showLoading2();
        ActivityApi.replyBbs(replyUserId, users, content, new EmbaSubscriber<MsgReplyDataBean>() {
            public void onNext(MsgReplyDataBean msgReplyDataBean) {
                onReplySent(msgReplyDataBean);
            }

            public void requestFinish() {
                view.hideLoading2();
            }

            public void onReplySent(MsgReplyDataBean msgReplyDataBean) {
                view.hideLoading2();

                // 显示内容
                view.showContent();

                // A null reply leaves the list unchanged, although loading has already been hidden
                // and content shown.
                if (msgReplyDataBean != null) {
                    // 回复结果写到界面中
                    view.showReplyResult(msgReplyDataBean, atIndex);
                }
            }
        });
    }

    @Override
    public void sendMessage(String contents) {
        view.showLoading2();
        // Posts to the activity id the view reports at call time, and a non-null returned message
        // is handed to showSentMessage.
        ActivityApi.postBbs(
                view.getActivityId(),
                contents,
                new EmbaSubscriber<MsgBean>() {
                    public void onNext(MsgBean msgBean) {
                        handleSentMessage(msgBean);
                    }

                    public void requestFinish() {
                        view.hideLoading2();
                    }

                    public void handleSentMessage(MsgBean msgBean) {
                        view.hideLoading2();

                        if (msgBean != null) {
                            // 发表消息成功的回掉，将消息显示到界面上
                            view.showSentMessage(msgBean);
                        }
                    }

                });
    }
}
