/*
 * Supplies one page of the user's published activities by passing the page number as a string to
 * ActivityApi, and ignores any extra params.
 */
package com.valvalio.uis.action.fragment;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionPubListBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.List;

/**
 * 已发布活动列表业务逻辑
 */

public class ActionPubListPresenter extends ListPresenter<ActionPubListBean> {

    public ActionPubListPresenter(ListContract.View2<ActionPubListBean> view) {
        super(view);
    }

    @Override
    protected Observable<List<ActionPubListBean>> createPageRequest(int page, String... param) {
        return ActivityApi.buildMyPublishActivities(String.valueOf(page));
    }
}
