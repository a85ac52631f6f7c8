/*
 * Builds each page request for the concern list from the first list parameter and the page number,
 * turned into a string, and passes both to the activity-list API. Paging and delivery stay in
 * ListPresenter.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionConcernEnterBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

public class ActionConcernEnterPresenter extends ListPresenter<ActionConcernEnterBean> {

    public ActionConcernEnterPresenter(ListContract.View2<ActionConcernEnterBean> view) {
        super(view);
    }

    @Override
    protected Observable<List<ActionConcernEnterBean>> createPageRequest(int nextPageNo, String... params) {
        // params must hold at least one element. ActionConcernListFragment always supplies its
        // type here.
        return ActivityApi.buildMyActivityList(params[0], String.valueOf(nextPageNo));
    }
}
