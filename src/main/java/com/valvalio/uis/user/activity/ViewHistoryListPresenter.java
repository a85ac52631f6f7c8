/*
 * Gives the ListPresenter base its three request factories for the recently viewed list. All three
 * build the same request from UserRequest, so first load, refresh and paging differ only in the
 * page they pass.
 */
package com.valvalio.uis.user.activity;

import com.valvalio.api.UserRequest;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

/**
 * 查看历史列表
 * 交互层
 */
public class ViewHistoryListPresenter extends ListPresenter<ViewHistoryBean> {

    public ViewHistoryListPresenter(ListContract.View2<ViewHistoryBean> view) {
        super(view);
    }

    @Override
    protected Observable<List<ViewHistoryBean>> createPageRequest(int page, String... filter) {
        // The page goes out as its decimal string, for example 3 as "3"; filter is not used.
        return UserRequest.INSTANCE.buildRencentlyViewsObservable(String.valueOf(page));
    }

    @Override
    protected Observable<List<ViewHistoryBean>> createRefreshRequest(int page, String... filter) {
        return UserRequest.INSTANCE.buildRencentlyViewsObservable(String.valueOf(page));
    }

    @Override
    protected Observable<List<ViewHistoryBean>> createNextPageRequest(int page, String... filter) {
        return UserRequest.INSTANCE.buildRencentlyViewsObservable(String.valueOf(page));
    }
}
