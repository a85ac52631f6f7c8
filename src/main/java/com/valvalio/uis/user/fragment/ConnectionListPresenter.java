/*
 * Supplies the requests for a paged connections list. ListPresenter calls the first-page, refresh
 * and next-page hooks, and each builds the same user-connections observable from the start offset.
 * Any extra params are ignored.
 */
package com.valvalio.uis.user.fragment;

import com.valvalio.api.UserRequest;
import com.valvalio.beans.ConnectionBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

public class ConnectionListPresenter extends ListPresenter<ConnectionBean> {

    public ConnectionListPresenter(ListContract.View2<ConnectionBean> view) {
        super(view);
    }

    /**
     * The start offset is sent as decimal text, so 20 becomes "20".
     */
    @Override
    protected Observable<List<ConnectionBean>> createPageRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserConnectionsObservable(String.valueOf(start));
    }

    @Override
    protected Observable<List<ConnectionBean>> createRefreshRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserConnectionsObservable(String.valueOf(start));
    }

    @Override
    protected Observable<List<ConnectionBean>> createNextPageRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserConnectionsObservable(String.valueOf(start));
    }
}
