/*
 * Feeds the action-management list through the generic ListPresenter by building one page request
 * per index, and sends audit changes for a single entry. After the server accepts a change it
 * updates the bean in place and reports it to the list callback.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionMgrBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.fragment.ActionMgrCallbacks;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

public class ActionMgrListPresenter extends ListPresenter<ActionMgrBean>
        implements ActionMgrCallbacks.ActionMgrCallback {

    private ActionMgrCallbacks.ActionMgrListCallback<ActionMgrBean> listCallback;

    public ActionMgrListPresenter(ActionMgrCallbacks.ActionMgrListCallback<ActionMgrBean> listCallback) {
        super(listCallback);
        this.listCallback = listCallback;
    }

    @Override
    protected Observable<List<ActionMgrBean>> createPageRequest(int pageIndex,
                                                         String... params) {
        // The first extra parameter, if any, goes as the second argument; pageIndex 2 with params
        // {"x"} calls buildEntersList("2", "x").
        if (params.length > 0) {
            return ActivityApi.buildEntersList(String.valueOf(pageIndex), params[0]);
        }
        // With no parameters a null String is passed; the cast selects the String overload.
        return ActivityApi.buildEntersList(String.valueOf(pageIndex), (String) null);
    }

    @Override
    public void onSignChanged(ActionMgrBean bean, String pass, String reason) {
        view.showLoading2();
        ActivityApi
                .updateEnterInfo(bean.getEnterId(), pass, reason, new EmbaSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo ri) {
                        view.hideLoading2();
                        // The bean changes only after the server accepts the update, so the local
                        // entry matches what was saved.
                        bean.setEnterFlag(pass);
                        bean.setReturnReason(reason);
                        listCallback.onSignChanged(bean, pass, reason);
                    }

                    @Override
                    public void requestFinish() {
                        view.hideLoading2();
                    }
                });
    }
}
