/*
 * Loads pages of messages for the view's type and detail id, and sends new messages and replies
 * for it. Every list request uses the shared page counter and is added to one
 * CompositeSubscription, which release can cancel. The three list paths differ only in which
 * loading UI they drive and in whether results replace or extend the list. Send results come back
 * through ReplyRequest2 callbacks and are added to the view as single rows.
 */
package com.valvalio.uis.commons;

import com.valvalio.api.ApiClient;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.reply.ReplyRequest2;
import com.valvalio.utils.CollectionUtils;

import rx.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * Keeps a page counter that increases only after a non-empty page; refreshReplies resets it to 0.
 */
public class ReplyMorePresenter implements ReplyContract.ReplyPresenter {

    /**
     * The view also supplies the type and detail id read for each request, so these must be set
     * before any load starts.
     */
    private ReplyContract.ReplyView view;
    private int page = 0;
    private CompositeSubscription subscriptions;

    /**
     * refresh() both registers this presenter with the view and creates the subscription
     * container. It must run here, before loadData, because loadData adds to subscriptions.
     */
    ReplyMorePresenter(ReplyContract.ReplyView view) {
        this.view = view;
        refresh();
    }


    /**
     * Drives the full-screen state. An empty result shows the empty state, and a non-empty one
     * shows content, advances the page and replaces the list.
     */
    @Override
    public void loadData() {
        view.showLoading();
        subscriptions.add(ApiClient.ConcernRequest.fetchConcerns(page, view.getType(), view.getDetailId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                onListLoaded((List<MsgBean>) data);

            }

            @Override
            public void requestFinish() {
                view.hideLoading();
            }

            public void onListLoaded(List<MsgBean> messages) {
                if (CollectionUtils.isEmpty(messages)) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    page++;
                    view.showMessages(messages, false);
                }

            }
        }));
    }

    /**
     * Re-enables load more before the request. An empty result only ends the refresh animation and
     * leaves the old rows on screen.
     */
    @Override
    public void refreshReplies() {
        view.prepareRefresh();
        page = 0;
        subscriptions.add(ApiClient.ConcernRequest.fetchConcerns(page, view.getType(), view.getDetailId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object data) {
                onListLoaded((List<MsgBean>) data);

            }

            @Override
            public void requestFinish() {
                view.finishRefresh(false);
            }

            public void onListLoaded(List<MsgBean> messages) {
                view.finishRefresh(true);
                if (!CollectionUtils.isEmpty(messages)) {
                    page++;
                    view.showMessages(messages, false);
                }

            }
        }));
    }

    /**
     * For example, after pages 0 and 1 have loaded, page is 2 and that page is requested. Rows are
     * appended only when it is non-empty. An empty page turns load more off until the next
     * refresh.
     */
    @Override
    public void loadMore() {
        subscriptions.add(ApiClient.ConcernRequest.fetchConcerns(page, view.getType(), view.getDetailId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object result) {
                onListLoaded((List<MsgBean>) result);
            }

            @Override
            public void requestFinish() {
                view.finishLoadMore(false);
            }

            public void onListLoaded(List<MsgBean> messages) {
                if (!CollectionUtils.isEmpty(messages)) {
                    view.finishLoadMore(true);
                    page++;
                    view.showMessages(messages, true);
                } else {
                    view.finishLoadMoreWithNoData();
                }

            }
        }));
    }

    /**
     * The new top-level message is posted against the screen's detail id, and a returned MsgBean
     * is inserted at the top of the list. A null result only clears the loading indicator.
     */
    @Override
    public void sendMessage(String text) {
        ReplyRequest2.dispatchLoad(view.getType(), view.getDetailId(), text, new ReplyRequest2.ReplyCallback() {

            @Override
            public void onStart() {
                view.showLoading2();
            }

            @Override
            public void onMsgLoaded(MsgBean msgBean) {
                view.hideLoading2();
                if (msgBean != null) {
                    view.addMessageAtTop(msgBean);
                }
            }

            @Override
            public void onReplyLoaded(MsgReplyDataBean replyData) {
                view.hideLoading2();
            }

            @Override
            public void onFinish() {
                view.hideLoading2();
            }
        });
    }


    /**
     * Replies are posted against the reply id and user id, not the detail id. position is
     * forwarded unchanged, so it must still point at the tapped row when the reply arrives.
     */
    @Override
    public void replyToReply(String text, String replyId, String userId, int position) {
        view.showLoading2();
        ReplyRequest2.dispatchPost(view.getType(), replyId, userId, text, new ReplyRequest2.ReplyCallback() {

            @Override
            public void onStart() {
                view.showLoading2();
            }

            @Override
            public void onMsgLoaded(MsgBean msgBean) {
                view.hideLoading2();
            }

            @Override
            public void onReplyLoaded(MsgReplyDataBean replyData) {
                view.hideLoading2();
                view.showContent();
                if (replyData != null) {
                    view.addReplyAt(replyData, position);
                }
            }

            @Override
            public void onFinish() {
                view.hideLoading2();
            }
        });
    }


    /**
     * Besides handing this presenter to the view, this replaces any earlier subscription
     * container, so requests added to the old one are no longer cancelled by release.
     */
    @Override
    public void refresh() {
        view.onResult(this);
        subscriptions = new CompositeSubscription();
    }

    /**
     * Stops pending subscriptions only when the container reports true from hasSubscriptions(); release before
     * refresh() would throw because subscriptions is still null.
     */
    @Override
    public void release() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }
}
