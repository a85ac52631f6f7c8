/*
 * Builds each page of the user's followed activities for the generic ListPresenter, flattening
 * each response into its detail list.
 */
package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActivityConcernBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;
import com.valvalio.utils.CollectionUtils;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class ActivityConcernListPresenter extends ListPresenter<ActivityConcernBean.Item> {

    public ActivityConcernListPresenter(ListContract.View2<ActivityConcernBean.Item> view) {
        super(view);
    }

    @Override
    protected Observable<List<ActivityConcernBean.Item>> createPageRequest(int pageIndex,
                                                                    String... params) {
        // params[0] must be present and goes first, before the page index; calling with no
        // parameters throws ArrayIndexOutOfBoundsException.
        return ActivityApi.buildMyConcerns(params[0], String.valueOf(pageIndex)).flatMap(bean -> {
            if (!CollectionUtils.isEmpty(bean.getDetail())) {
                // The response-level number is copied onto the first item of the page only; an
                // empty detail list yields an empty list rather than null.
                bean.getDetail().get(0).setNumber(bean.getNumber());
                return Observable.just(bean.getDetail());
            } else {
                return Observable.just(new ArrayList<ActivityConcernBean.Item>());
            }
        });
    }
}
