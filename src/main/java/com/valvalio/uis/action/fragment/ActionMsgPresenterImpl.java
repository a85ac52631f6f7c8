/*
 * Loads message pages for ActionMsgFragment and runs its three write calls: deleting a message or
 * reply, posting a message, and replying at a row position. Each write shows the second loading
 * indicator and calls ActivityApi with an EmbaSubscriber. The indicator is hidden both in the
 * result handler and in requestFinish, and the parsed result goes to view3. view3 is the same
 * object the base class keeps as view, typed for the message-specific callbacks.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.template.ListPresenter;
import com.valvalio.weight.ToastUtils;

import rx.Observable;

import java.util.List;

public class ActionMsgPresenterImpl extends ListPresenter<MsgBean> implements ActionMsgContracts.ActionMsgPresenter {
    private ActionMsgContracts.ActionMsgView view3;

    public ActionMsgPresenterImpl(ActionMsgContracts.ActionMsgView view) {
        super(view);
        this.view3 = view;
    }

    @Override
    protected Observable<List<MsgBean>> createPageRequest(int nextPageNo, String... params) {
        // With fewer than two parameters, both filter values are sent as null and only the page
        // number is kept.
        if (params.length > 1) {
            return ActivityApi.buildBbsesByReplyType(params[0], params[1], String.valueOf(nextPageNo));
        } else {
            return ActivityApi.buildBbsesByReplyType(null, null, String.valueOf(nextPageNo));
        }
    }

    @Override
    public void deleteReply(String activityId, String tarType, String id) {
        this.view.showLoading2();
        ActivityApi.deleteBbs(activityId, tarType, id, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The response is cast directly, so a body of any other type throws here.
                handleDeleted((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }

            public void handleDeleted(ResponseInfo response) {
                view.hideLoading2();
                ToastUtils.show(response.getMsg());
                // tarType and id are the values captured from the call, so the view removes
                // exactly the rows that were requested.
                view3.onReplyDeleted(tarType, id);
            }
        });
    }

    @Override
    public void loadBbs(String text) {
        this.view.showLoading2();
        ActivityApi.postBbs(view3.getActivityId(), text, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleLoaded((MsgBean) o);
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }

            public void handleLoaded(MsgBean bean) {
                view.hideLoading2();
                // A null result leaves the list unchanged.
                if (bean != null) {
                    view3.onBbsLoaded(bean);
                }
            }
        });
    }

    @Override
    public void sendReply(String reply, String replyId, String replyText, int position) {
        view.showLoading2();
        ActivityApi.replyBbs(reply, replyId, replyText, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleReply((MsgReplyDataBean) o);
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }

            public void handleReply(MsgReplyDataBean bean) {
                view.hideLoading2();
                view.showContent();
                if (bean != null) {
                    // position is the row the reply was started from; insertReply uses it to place
                    // the new row.
                    view3.insertReply(bean, position);
                }
            }
        });
    }
}
