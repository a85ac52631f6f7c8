package com.valvalio.uis.action.activitys;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActivityConcernBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;
import com.valvalio.utils.CollectionUtils;

import f.g_2;

import java.util.ArrayList;
import java.util.List;

public class ActivityConcernListPresenter extends ListPresenter<ActivityConcernBean.Item> {

    public ActivityConcernListPresenter(ListContract.View2<ActivityConcernBean.Item> view) {
        super(view);
    }

    @Override
    protected g_2<List<ActivityConcernBean.Item>> createPageRequest(int pageIndex,
                                                                    String... params) {
        // Requires at least one param, since params[0] is read without a length check. The page
        // total is copied onto the first item only. An empty detail list yields an empty page.
        return ActivityApi.buildMyConcerns(params[0], String.valueOf(pageIndex)).n(bean -> {
            if (!CollectionUtils.isEmpty(bean.getDetail())) {
                bean.getDetail().get(0).setNumber(bean.getNumber());
                return g_2.a(bean.getDetail());
            } else {
                return g_2.a(new ArrayList<ActivityConcernBean.Item>());
            }
        });
    }
}
