/*
 * Base for search result screens with an edit box, a search button and a back icon. handleIntent
 * reads the keyword and search type. initViews fills the box, records the keyword in history,
 * installs the subclass's adapter and runs the subclass's search once. Later taps on the search
 * button record the typed text under the same search type and search again. Both back paths set
 * RESULT_OK.
 */
package com.valvalio.uis.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.db.dao.HistoryDaoManager;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.ToastUtils;

import java.util.concurrent.TimeUnit;

public abstract class CommonSearchResultActivity extends BaseActivity {
	/**
	 * Used when the intent carries no search type.
	 */
	protected static final int DEFAULT_SEARCH_TYPE = -1;
	protected static final String KEYWORD_EXTRA = "keyword";
	protected static final String SEARCH_TYPE_EXTRA = "searchType";
	@BindView(R.id.rvSearchResult)
	protected RecyclerView rvSearchResult;
	@BindView(R.id.stateLayout)
	protected StatusLayout stateLayout;
	@BindView(R.id.tvSearch)
	protected TextView tvSearch;
	@BindView(R.id.etSearchKeyword)
	protected EditText etSearchKeyword;
	@BindView(R.id.ivBackIcon)
	protected ImageView ivBackIcon;
	protected String keyword;
	protected int searchType;

	@Override
	protected void handleIntent() {
		keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
		searchType = getIntent().getIntExtra(SEARCH_TYPE_EXTRA, DEFAULT_SEARCH_TYPE);
	}

	@Override
	protected void initViews() {
		etSearchKeyword.setText(keyword);
		// Puts the cursor at the end of the prefilled text; keyword must be non-null at this
		// point.
		etSearchKeyword.setSelection(keyword.length());
		// Taps are throttled to one per 400 ms. The keyboard is hidden before the text is checked,
		// so it closes even when the input is empty.
		RxView.clicks(tvSearch)
				.throttleFirst(400, TimeUnit.MILLISECONDS)
				.subscribe(v -> {
					KeyboardUtils.hideKeyboard(CommonSearchResultActivity.this, etSearchKeyword);
					if (!TextUtils.isEmpty(etSearchKeyword.getText().toString())) {
						HistoryDaoManager.getInstance().insertHistory(etSearchKeyword.getText().toString(), searchType);
						search();
					} else {
						ToastUtils.show("请输入搜索内容关键字");
					}
				});
		RxView.clicks(ivBackIcon)
				.throttleFirst(400, TimeUnit.MILLISECONDS)
				.subscribe(v -> {
					setResult(RESULT_OK);
					finish();
				});
		// The keyword from the intent is recorded once before the first search; the search button
		// records the typed text instead.
		HistoryDaoManager.getInstance().insertHistory(keyword, searchType);
		rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
		// createAdapter runs before search, so a subclass's adapter already exists when results
		// arrive.
		rvSearchResult.setAdapter(createAdapter());
		search();
	}

	protected abstract void search();

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_search_result_activity;
	}

	protected abstract RecyclerView.Adapter createAdapter();
}
