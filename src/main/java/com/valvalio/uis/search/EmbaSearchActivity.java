/*
 * Runs one keyword search screen whose hint, history, hot keywords and result screen all depend on
 * the integer searchType read from the launching intent. initViews sets the hint and wires the
 * back and search buttons. It also loads the stored history for the type off the main thread and,
 * for every type but 7, fetches hot keywords into a tag layout. Typed text, a history item and a
 * hot tag all end in doSearch, which puts the key in the box and opens the result screen for the
 * type with startActivityForResult. When that screen returns RESULT_OK, the history list is
 * reloaded.
 */
package com.valvalio.uis.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.SearchApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.HotSearchBean;
import com.valvalio.db.HistoryModel;
import com.valvalio.db.dao.HistoryDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionSearchResultActivity;
import com.valvalio.uis.help.activitys.HelpSearchResultActivity;
import com.valvalio.uis.help.activitys.ResourceSearchResultActivity;
import com.valvalio.uis.home.activitys.SchoolFellowSearchResultActivity;
import com.valvalio.uis.resource.activitys.CapitalSearchResultActivity;
import com.valvalio.uis.resource.activitys.ProfessorSearchResultActivity;
import com.valvalio.uis.user.activity.InvitationSearchResultActivity;
import com.valvalio.utils.RxSchedulers;
import com.valvalio.weight.ExpandListView;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EmbaSearchActivity extends BaseActivity {
    @BindView(R.id.tvHotTitle)
    TextView tvHotTitle;
    @BindView(R.id.tvHistoryTitle)
    TextView tvHistoryTitle;
    @BindView(R.id.flHot)
    TagFlowLayout flHot;
    @BindView(R.id.expandListView)
    ExpandListView expandListView;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.etSearchKeyword)
    EditText etSearchKeyword;
    @BindView(R.id.ivBackIcon)
    ImageView ivBackIcon;

    /**
     * Set once in handleIntent and read by the hint, history query, hot fetch, result routing and
     * analytics; -1 when the extra is missing, a value no branch of initViews or doSearch matches.
     */
    private int searchType;
    /**
     * Same value as Activity.RESULT_OK; onActivityResult reloads history only for this result
     * code.
     */
    private static final int resultOk = -1;
    /**
     * Request code handed to startActivityForResult so onActivityResult can tell returns from a
     * result screen apart from others.
     */
    private static final int requestSearch = 1;
    /**
     * One key used by start(), handleIntent and the intent sent to each result screen, so all
     * three agree on where the type travels.
     */
    public static final String searchTypeKey = "searchType";
    private HistoryAdapter historyAdapter;
    /**
     * Last list passed to showHotSearch; the tag click handler indexes it by tag position, so it
     * has to be the same list the flHot adapter shows.
     */
    private List<HotSearchBean> hotSearchList;

    @Override
    public int getLayoutId() {
        return R.layout.action_search_activity;
    }

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra(searchTypeKey, -1);
    }

    @Override
    protected void initViews() {
        //搜索类型: 1-资源（项目）;2-同学;3-活动;4-互助;5-资金;6-专家;7-同学（邀请列表）;
        if (searchType == 4) {
            etSearchKeyword.setHint("关键词");
        } else if (searchType == 3) {
            etSearchKeyword.setHint("活动名/地点/关键词");
        } else if (searchType == 6) {
            etSearchKeyword.setHint("专家姓名/地域/擅长领域");
        } else if (searchType == 5) {
            etSearchKeyword.setHint("资金项目关键词/资金规模 /关注领域");
        } else if (searchType == 1) {
            etSearchKeyword.setHint("项目关键词/项目需求/所属领域");
        } else if (searchType == 7) {
            etSearchKeyword.setHint("搜索已邀请同学");
        }
        // throttleFirst lets only the first click in each 400 ms window through, so a quick double
        // tap gives one back press or one result screen.
        RxView.clicks(ivBackIcon)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(view -> onBackPressed());
        RxView.clicks(tvSearch)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(view -> {
                    // TextUtils.isEmpty checks only for null or zero length, so text made of
                    // spaces still goes to doSearch.
                    if (TextUtils.isEmpty(etSearchKeyword.getText().toString())) {
                        ToastUtils.show("请输入需要搜索的关键字");
                    } else {
                        doSearch(etSearchKeyword.getText().toString());
                    }
                });

        historyAdapter = new HistoryAdapter(this);
        expandListView.setAdapter(historyAdapter);
        // A tapped history entry's keyword takes the same path as a typed search.
        historyAdapter.setItemClickListener(this::doSearch);

        // When the adapter clears history, the list is queried again so the title and list hide
        // once nothing is left.
        historyAdapter.setOnClearListener(this::loadHistory);
        loadHistory();

        if (7 != searchType) {//热榜搜索词
            // The response arrives as Object and is cast to a list of HotSearchBean before
            // showHotSearch stores and displays it.
            SearchApi.instance.getHotSearchList(searchType,
                    new EmbaSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            showHotSearch((List<HotSearchBean>) t);
                        }
                    }
            );

            // Returning true marks the tag click as handled; the keyword is shown in the box with
            // the cursor at its end before searching.
            flHot.setOnTagClickListener((view, position, parent) -> {
                if (hotSearchList != null && hotSearchList.get(position) != null) {
                    etSearchKeyword.setText(hotSearchList.get(position).getName());
                    etSearchKeyword.setSelection(etSearchKeyword.getText().length());
                    doSearch(hotSearchList.get(position).getName());
                }
                return true;
            });
        }
    }

    /**
     * Writes the key back into the box first so history and hot-tag searches show what was
     * searched, then picks the result screen from searchType, e.g. type 3 opens
     * ActionSearchResultActivity; a type outside 1 to 7 opens nothing.
     */
    private void doSearch(String key) {
        etSearchKeyword.setText(key);
        // The cursor goes to key.length(), the end of the text just set.
        etSearchKeyword.setSelection(key.length());
        switch (searchType) {
            case 1: {
                startResultActivity(key, ResourceSearchResultActivity.class);
            }
            break;
            case 2: {
                startResultActivity(key, SchoolFellowSearchResultActivity.class);
            }
            break;
            case 3: {
                startResultActivity(key, ActionSearchResultActivity.class);
            }
            break;
            case 4: {
                startResultActivity(key, HelpSearchResultActivity.class);
            }
            break;
            case 5: {
                startResultActivity(key, CapitalSearchResultActivity.class);
            }
            break;
            case 6: {
                startResultActivity(key, ProfessorSearchResultActivity.class);
            }
            break;
            case 7: {
                startResultActivity(key, InvitationSearchResultActivity.class);
            }
            break;
            default: {

            }
        }
    }

    /**
     * The result screen gets the keyword under "keyword" and the same type under searchTypeKey,
     * and is opened for a result with requestSearch so its return can trigger a history reload.
     */
    private void startResultActivity(String key, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(EmbaSearchActivity.this, activityClass);
        intent.putExtra("keyword", key);
        intent.putExtra(searchTypeKey, searchType);
        startActivityForResult(intent, requestSearch);
    }


    //展示热搜索词
    public void showHotSearch(List<HotSearchBean> hotSearches) {
        // Stored even when null or empty so the click handler always sees the latest response.
        hotSearchList = hotSearches;
        // A null or empty list hides both the title and the tag layout instead of showing an empty
        // block.
        if (hotSearches != null && hotSearches.size() > 0) {
            tvHotTitle.setVisibility(View.VISIBLE);
            flHot.setVisibility(View.VISIBLE);
            flHot.setAdapter(new TagAdapter<HotSearchBean>(hotSearches) {

                @Override
                public View getView(FlowLayout parent, int position, HotSearchBean hotSearch) {
                    // Each tag is a TextView inflated from the item layout and showing the
                    // keyword's name.
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_hot_tag_item, null);
                    tv.setText(hotSearch.getName());
                    return tv;
                }
            });
        } else {
            tvHotTitle.setVisibility(View.GONE);
            flHot.setVisibility(View.GONE);
        }

    }

    //获取搜索历史
    private void loadHistory() {
        // The history query runs inside the Observable, and RxSchedulers.io() sets where work and
        // results run; the subscriber changes view visibility and adapter data, so it relies on
        // results arriving on the UI thread.
        Observable.create((Observable.OnSubscribe<List<HistoryModel>>) subscriber -> {
            // No query is made when the subscriber has already unsubscribed.
            if (!subscriber.isUnsubscribed()) {
                try {
                    subscriber.onNext(HistoryDaoManager.getInstance().getHistoryLists(searchType));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).compose(RxSchedulers.io())
                .subscribe((List<HistoryModel> list) -> {
                    if (list != null && list.size() > 0) {
                        tvHistoryTitle.setVisibility(View.VISIBLE);
                        expandListView.setVisibility(View.VISIBLE);
                        // Marks only the final entry as last for the adapter; with three entries,
                        // indexes 0 and 1 get false and index 2 gets true.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                list.get(i).setLast(true);
                            } else {
                                list.get(i).setLast(false);
                            }
                        }
                        historyAdapter.setData(list);
                    } else {
                        tvHistoryTitle.setVisibility(View.GONE);
                        expandListView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the history list as it is.
        if (resultCode == resultOk && requestCode == requestSearch) {
            // 重新刷新列表的历史记录
            loadHistory();
        }
    }

    /**
     * Puts the type into a Bundle under searchTypeKey, where handleIntent reads it back with
     * getIntExtra.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EmbaSearchActivity.searchTypeKey, type);
        startActivity2(context, EmbaSearchActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only types 3 and 4 get a prefix, so every other type reports under one shared page name.
        String desc = searchType == 3 ? "活动" : (searchType == 4 ? "互助" : "");
        MobclickAgent.onPageStart(desc + "搜索页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String desc = searchType == 3 ? "活动" : (searchType == 4 ? "互助" : "");
        // The page name is built the same way as in onResume so each onPageEnd matches its
        // onPageStart.
        MobclickAgent.onPageEnd(desc + "搜索页面");
        MobclickAgent.onPause(this);
    }
}
