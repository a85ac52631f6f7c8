/*
 * Builds the page requests for the sign-up management list: the ListPresenter base supplies the
 * next page number and the view's params, which are forwarded to ActivityApi.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.MyActionSignMgrBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

/**
 * 功能描述：活动报名管理列表presenter
 */
public class MyActionSignListPresenter extends ListPresenter<MyActionSignMgrBean> {

    public MyActionSignListPresenter(ListContract.View2<MyActionSignMgrBean> view) {
        super(view);
    }

    @Override
    protected Observable<List<MyActionSignMgrBean>> createPageRequest(int nextPage, String... params) {
        // Needs at least two params, the activity id then the enter flag; a shorter array throws.
        return ActivityApi.buildMyEntersList(String.valueOf(nextPage), params[0], params[1]);
    }
}
