/*
 * Loads the fans list for the list template. ListPresenter's next-page, refresh and first-page
 * hooks all call the user-fans observable with the start offset as a string and ignore extra
 * params. FansFragment creates it with itself as the view.
 */
package com.valvalio.uis.user.fragment;

import com.valvalio.api.UserRequest;
import com.valvalio.beans.FansBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

public class FansListLoader extends ListPresenter<FansBean> {

    public FansListLoader(ListContract.View2<FansBean> view) {
        super(view);
    }

    /**
     * The start offset is sent as decimal text, so 0 becomes "0".
     */
    @Override
    protected Observable<List<FansBean>> createNextPageRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserFansObservable(String.valueOf(start));
    }

    @Override
    protected Observable<List<FansBean>> createRefreshRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserFansObservable(String.valueOf(start));
    }

    @Override
    protected Observable<List<FansBean>> createPageRequest(int start, String... params) {
        return UserRequest.INSTANCE.buildUserFansObservable(String.valueOf(start));
    }
}
