/*
 * Shows school-fellow search results inside the shared search screen of
 * CommonSearchResultActivity. createAdapter builds the row adapter over schoolFellowList. search
 * sends the keyword field's text through SearchApi and replaces that list with the results, so it
 * relies on createAdapter having set adapter first.
 */
package com.valvalio.uis.home.activitys;

import com.jakewharton.rxbinding.view.RxView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.SearchApi;
import com.valvalio.beans.SchoolFellowBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索-搜索学友
 */
public class SchoolFellowSearchResultActivity extends CommonSearchResultActivity {
    /**
     * Shared by the adapter and search; search replaces the contents rather than the list object,
     * so the adapter keeps reading the same list.
     */
    private List<SchoolFellowBean> schoolFellowList = new ArrayList<>();
    private CommonAdapter<SchoolFellowBean> adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Kept in a field so search can notify it once new results arrive.
        adapter = new CommonAdapter<SchoolFellowBean>(this, R.layout.search_school_fellow_result_item, schoolFellowList) {
            @Override
            protected void convert(ViewHolder holder, SchoolFellowBean bean, int position) {
                // A null row returns early, so its recycled view keeps whatever it showed before.
                if (bean == null) {
                    return;
                }
                ((SimpleDraweeView) holder.getView(R.id.ivIcon)).setImageURI(bean.getHeadImgUrl());
                ((TextView) holder.getView(R.id.tvName)).setText(bean.getRealName());
                ((TextView) holder.getView(R.id.tvUserCompany)).setText(bean.getCustomerName());
                ((TextView) holder.getView(R.id.tvSchoolName)).setText(bean.getSchool());
                ((TextView) holder.getView(R.id.tvClassName)).setText(bean.getSessional());
                TextView tvFollow = holder.getView(R.id.tvFollow);
                RxView.clicks(tvFollow).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> {

                });
            }
        };
        return adapter;
    }

    @Override
    protected void search() {
        stateLayout.showLoading();
        // The keyword is sent exactly as typed, with no trimming or empty check.
        SearchApi.instance.searchSchoolFellows(etSearchKeyword.getText().toString(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResults((List<SchoolFellowBean>) o);
            }

            @Override
            public void requestFinish() {
                // Switches to the error view whenever the subscriber calls requestFinish.
                stateLayout.showError();
            }
            void handleResults(List<SchoolFellowBean> list) {
                // An empty result shows the empty state and leaves the previous rows in the list.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    schoolFellowList.clear();
                    schoolFellowList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
