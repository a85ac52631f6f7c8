/*
 * Supplies a list presenter with pages of capital search hits. All three ListPresenter request
 * hooks route to one private method, which calls the search API for the given page, keyword and
 * type and then unwraps the capital list from the response. The types varargs must hold at least
 * two entries, keyword first and type second, or the indexing throws.
 */
package com.valvalio.uis.search;

import com.valvalio.api.SearchApi;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class CapitalSearchList extends ListPresenter<PlatformSearchResultBean.CapitalBean.ListBean> {
    public CapitalSearchList(ListContract.View2<PlatformSearchResultBean.CapitalBean.ListBean> view) {
        super(view);
    }

    @Override
    protected Observable<List<PlatformSearchResultBean.CapitalBean.ListBean>> createPageRequest(int page, String... types) {
        return requestCapital(page, types[0], types[1]);
    }

    @Override
    protected Observable<List<PlatformSearchResultBean.CapitalBean.ListBean>> createRefreshRequest(int page, String... types) {
        return requestCapital(page, types[0], types[1]);
    }

    @Override
    protected Observable<List<PlatformSearchResultBean.CapitalBean.ListBean>> createNextPageRequest(int page, String... types) {
        return requestCapital(page, types[0], types[1]);
    }

    private Observable<List<PlatformSearchResultBean.CapitalBean.ListBean>> requestCapital(int p, String keyword, String type) {
        Observable<PlatformSearchResultBean> call = SearchApi.instance.search(String.valueOf(p), keyword, type);
        return call.flatMap(result -> {
            List<PlatformSearchResultBean.CapitalBean.ListBean> capital;
            // A null response, a missing capital section or a null list each give an empty list,
            // so subscribers get an empty page rather than null.
            if (result != null && result.getCapital() != null && result.getCapital().getList() != null) {
                capital = result.getCapital().getList();
                return Observable.just(capital);
            }

            return Observable.just(new ArrayList<>());
        });
    }
}
