package com.valvalio.uis.search;

import com.valvalio.api.SearchApi;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import f.d.p;
import f.g_2;

import java.util.List;

/**
 * Generic list presenter for a search category; the factory turns the shared response into the
 * category's item list.
 */
public class PagedSearchList<T> extends ListPresenter<T> {
    private RequestFactory<T> factory;

    interface RequestFactory<T> {
        p<PlatformSearchResultBean, g_2<List<T>>> createRequest();
    }

    public PagedSearchList(ListContract.View2<T> view, RequestFactory<T> factory) {
        super(view);
        this.factory = factory;
    }

    /**
     * types must hold at least two entries, keyword first then category; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected g_2<List<T>> createPageRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    @Override
    protected g_2<List<T>> createRefreshRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    @Override
    protected g_2<List<T>> createNextPageRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    /**
     * Initial, refresh and next-page loads all issue the same request; only the page number
     * differs, sent as a string.
     */
    private g_2<List<T>> requestPage(int p, String keyword, String type) {
        g_2<PlatformSearchResultBean> call = SearchApi.INSTANCE.search(String.valueOf(p), keyword, type);
        return call.n(factory.createRequest());
    }
}
