/*
 * Base for paged search screens built on SimpleListActivity. The keyword comes from the intent, is
 * shown in the search view and is replaced by each non-empty search. getRequestParams pairs the
 * keyword with the subclass's getSearchParam. initAfterCreate hands onResult a PagedSearchList
 * built on the subclass's createRequest, and each loaded page is appended through the adapter that
 * buildAdapter supplies.
 */
package com.valvalio.uis.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.SearchView;
import com.valvalio.uis.template.SimpleListActivity;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public abstract class BaseSearchResultActivity<T> extends SimpleListActivity<T, T> {
	private static final String KEYWORD_EXTRA = "keyword";
	@BindView(R.id.searchView)
	SearchView searchView;

	private String keyword;
	private MultiItemTypeAdapter<T> adapter;

	@Override
	protected void handleIntent() {
		keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
	}

	@Override
	protected void initViews() {
		super.initViews();
		searchView.setKeyWord(keyword);
		searchView.setOnBackListener(v -> onBackPressed());
		// An empty entry shows a toast; otherwise the new keyword is stored and the first page is
		// loaded with getRequestParams, which reads it.
		searchView.setOnSearchListener(keyword -> {
			if (TextUtils.isEmpty(keyword)) {
				ToastUtils.show("请输入需要搜索的关键字");
			} else {
				this.keyword = keyword;
				getPresenter().loadFirstPage(getRequestParams());
			}
		});
	}

	@Override
	protected void initAfterCreate() {
		// The subclass's request factory is passed as a method reference and is not called here.
		onResult(new PagedSearchList(this, this::createRequest));
	}

	protected abstract Func1<PlatformSearchResultBean, Observable<List<T>>> createRequest();

	/**
	 * Starts any activity class with the keyword stored under the same extra that handleIntent
	 * reads.
	 */
	public static void startSearchActivity(Context context, Class<? extends Activity> clazz, String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString(KEYWORD_EXTRA, keyword);
		startActivity2(context, clazz, bundle);
	}

	@Override
	protected String[] getRequestParams() {
		// The order is fixed: the keyword comes first, then the subclass's search parameter.
		return new String[]{keyword, getSearchParam()};
	}

	protected String getKeyword() {
		return keyword;
	}

	protected abstract String getSearchParam();

	@Override
	protected void mergeItems(List<T> target, List<T> items) {
		// Appends pages instead of replacing them. It needs createAdapter to have run first,
		// because adapter is set only there.
		target.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected MultiItemTypeAdapter<T> createAdapter(List<T> dataSource) {
		adapter = buildAdapter(dataSource);
		return adapter;
	}

	protected abstract MultiItemTypeAdapter<T> buildAdapter(List<T> dataSource);

	@Override
	protected int getLayoutId() {
		return R.layout.base_search_result_activity;
	}
}
