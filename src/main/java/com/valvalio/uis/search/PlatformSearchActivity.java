/*
 * Serves as the platform-wide search entry. A SearchView handles free-text search, and six
 * category labels each open PlatformSearchResultActivity. A free-text search logs analytics
 * events, rejects an empty keyword and passes the keyword on its own. Each label passes a fixed
 * category key together with its own displayed text. onResume and onPause report the page start
 * and end to Umeng analytics under names taken from string resources.
 */
package com.valvalio.uis.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.uis.components.SearchView;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 平台模式 统一搜索页
 */

public class PlatformSearchActivity extends BaseActivity {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.tvSearchAction)
    TextView tvSearchAction;
    @BindView(R.id.tvSearchProject)
    TextView tvSearchProject;
    @BindView(R.id.tvSearchHelp)
    TextView tvSearchHelp;
    @BindView(R.id.tvSearchExpert)
    TextView tvSearchExpert;
    @BindView(R.id.tvSearchCapital)
    TextView tvSearchCapital;
    @BindView(R.id.tvSearchCompany)
    TextView tvSearchCompany;

    @Override
    public int getLayoutId() {
        return R.layout.search_platform_activity;
    }

    @Override
    protected void initViews() {
        searchView.setOnBackListener(v -> this.onBackPressed());
        // Both the ToastUtil call and the Umeng event run before the empty check, so even a
        // rejected empty search is recorded.
        searchView.setOnSearchListener(keyWord -> {
            ToastUtil.showToast("MainSearchPage_search");
            MobclickAgent.onEvent(this, "首页_搜索_搜索按钮");
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.show("请输入需要搜索的关键字");
            } else {
                PlatformSearchResultActivity.start(PlatformSearchActivity.this, keyWord);
            }
        });
        // Each label uses the three-argument start, passing a fixed category key and the label's
        // current text as the keyword.
        tvSearchAction.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_activity");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "activity", tvSearchAction.getText().toString());
        });
        tvSearchHelp.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_cooperation");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "help", tvSearchHelp.getText().toString());
        });
        tvSearchCompany.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_company");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "company", tvSearchCompany.getText().toString());
        });
        tvSearchExpert.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_expert");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "expert", tvSearchExpert.getText().toString());
        });
        tvSearchCapital.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_capital");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "capital", tvSearchCapital.getText().toString());
        });
        // The project label sends the category key "resource", not "project".
        tvSearchProject.setOnClickListener(v -> {
            ToastUtil.showToast("MainSearchPage_project");
            PlatformSearchResultActivity.start(PlatformSearchActivity.this, "resource", tvSearchProject.getText().toString());
        });
    }

    /**
     * Opens the page through the base-class helper with no extras, since the page reads nothing
     * from its intent.
     */
    public static void start(Context context) {
        startActivity3(context, PlatformSearchActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end names come from two separate string resources, so they pair up only
        // if those resources hold the same name.
        MobclickAgent.onPageStart(getString(R.string.mobclickagent_search_pg_resume));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mobclickagent_search_pg_pause));
        MobclickAgent.onPause(this);
    }
}
