/*
 * Generic form of the capital presenter: each of the three list hooks calls the search API with
 * the page number, keyword and type, and maps the response through a function from the injected
 * factory. The factory decides which section of the result becomes the list, so one presenter
 * class can serve any result type.
 */
package com.valvalio.uis.search;

import com.valvalio.api.SearchApi;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.ListPresenter;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public class PagedSearchList<T> extends ListPresenter<T> {
    private RequestFactory<T> factory;

    interface RequestFactory<T> {
        Func1<PlatformSearchResultBean, Observable<List<T>>> createRequest();
    }

    public PagedSearchList(ListContract.View2<T> view, RequestFactory<T> factory) {
        super(view);
        this.factory = factory;
    }

    @Override
    protected Observable<List<T>> createPageRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    @Override
    protected Observable<List<T>> createRefreshRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    @Override
    protected Observable<List<T>> createNextPageRequest(int page, String... types) {
        return requestPage(page, types[0], types[1]);
    }

    /**
     * createRequest is called on each request. The types passed to the hooks must hold the keyword
     * first and the type second.
     */
    private Observable<List<T>> requestPage(int p, String keyword, String type) {
        Observable<PlatformSearchResultBean> call = SearchApi.instance.search(String.valueOf(p), keyword, type);
        return call.flatMap(factory.createRequest());
    }
}
