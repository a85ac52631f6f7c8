/*
 * Runs a keyword search across the platform and shows the results as one mixed list, with entries
 * from seven categories grouped in a fixed order. The keyword, category type and hint come from
 * intent extras written by the two start methods and read in handleIntent. initViews then wires
 * the search view and the RecyclerView, and searches at once if a keyword was passed. Each
 * response replaces the contents of the shared items list with one MultiItem per entry, tagged
 * with a numeric view type. It also lets a resource entry be followed or unfollowed through
 * accept.
 */
package com.valvalio.uis.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.SearchApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.callback.ValueCallback;
import com.valvalio.uis.components.SearchView;
import com.valvalio.uis.search.items.SearchResultAdapter;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ValueCallback so a resource entry can be handed back to accept, which switches its
 * follow state on the server and in the list.
 */
public class PlatformSearchResultActivity extends BaseActivity implements ValueCallback<PlatformSearchResultBean.ResourceBean.ListBean> {

    /**
     * Extra keys shared by the start methods, which write them, and handleIntent, which reads them
     * back; changing one side alone leaves the field null.
     */
    private static final String KEYWORD_EXTRA = "keyword";
    private static final String TYPE_EXTRA = "type";
    private static final String KEYWORD_HINT_EXTRA = "keyword_hint";

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.searchView)
    SearchView searchView;

    /**
     * Backing list given to the adapter at construction; handleResult refills it and then calls
     * notifyDataSetChanged, so the list must be mutated rather than reassigned.
     */
    private List<MultiItem> items = new ArrayList<>();
    private SearchResultAdapter adapter;

    /**
     * Holds only the keyword from the intent; later searches typed into the search view pass their
     * keyword straight to loadSearchResult and leave this field unchanged.
     */
    private String keyword;
    /**
     * Null or empty when the activity was started by keyword alone; any non-empty value is sent
     * with every search and stops the add methods from marking category headers.
     */
    private String type;
    private String keywordHint;

    @Override
    public int getLayoutId() {
        return R.layout.search_result_platform_activity;
    }

    /**
     * Any extra not put into the bundle reads back as null, which the TextUtils.isEmpty checks
     * below treat the same as an empty string.
     */
    @Override
    protected void handleIntent() {
        this.keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
        this.type = getIntent().getStringExtra(TYPE_EXTRA);
        this.keywordHint = getIntent().getStringExtra(KEYWORD_HINT_EXTRA);
    }

    @Override
    protected void initViews() {
        // The hint replaces the search view's own hint only when one was supplied, so a
        // keyword-only start keeps the default hint.
        if (!TextUtils.isEmpty(this.keywordHint)) {
            this.searchView.setSearchHint(this.keywordHint);
        }

        this.searchView.setKeyWord(this.keyword);
        this.searchView.setOnBackListener(view -> onBackPressed());
        // An empty submission shows a toast and sends no request; any non-empty text starts a new
        // search that replaces the current results.
        this.searchView.setOnSearchListener(s -> {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show("\u8bf7\u8f93\u5165\u9700\u8981\u641c\u7d22\u7684\u5173\u952e\u5b57");
            } else {
                loadSearchResult(s);
            }
        });

        this.recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with this activity and the items list before any search runs, so
        // the first result only has to fill the list and notify.
        this.adapter = new SearchResultAdapter(this, items);
        this.recycleView.setAdapter(adapter);
        // With start(context, "design") the search runs at once with type null and headers marked;
        // with start(context, "expert", hint) the keyword is null, so nothing loads until the user
        // submits text.
        if (!TextUtils.isEmpty(this.keyword)) {
            loadSearchResult(this.keyword);
        }
    }

    /**
     * The loading state is shown before the request starts; handleResult later replaces it with
     * the empty or content state.
     */
    private void loadSearchResult(String keyword) {
        this.stateLayout.showLoading();
        SearchApi.instance.search(keyword, this.type, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {handleResult((PlatformSearchResultBean) o);}

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            // A null category object and a category with an empty list count the same, and the
            // empty state is shown only when all seven categories are empty; the old items stay in
            // the list in that case.
            public void handleResult(PlatformSearchResultBean result) {
                // No category returned any results
                if ((result.getActivity() == null || CollectionUtils.isEmpty(result.getActivity().getList())) &&
                        (result.getSchoolUsers() == null || CollectionUtils.isEmpty(result.getSchoolUsers().getList())) &&
                        (result.getResource() == null || CollectionUtils.isEmpty(result.getResource().getList())) &&
                        (result.getHelp() == null || CollectionUtils.isEmpty(result.getHelp().getList())) &&
                        (result.getExpert() == null || CollectionUtils.isEmpty(result.getExpert().getList())) &&
                        (result.getCompany() == null || CollectionUtils.isEmpty(result.getCompany().getList())) &&
                        (result.getCapital() == null || CollectionUtils.isEmpty(result.getCapital().getList()))) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // The previous results are cleared only once at least one category has
                    // entries, so each search replaces the list instead of appending to it.
                    items.clear();

                    // Calling order sets the on-screen order of the categories: resources,
                    // capitals, experts, users, helps, activities, then companies.
                    addResources(result, keyword);
                    addCapitals(result, keyword);
                    addExperts(result, keyword);
                    addUsers(result, keyword);
                    addHelps(result, keyword);
                    addActivities(result, keyword);
                    addCompanies(result, keyword);

                    // One extra item with view type 8 and null data is always appended after the
                    // categories whenever content is shown.
                    items.add(new MultiItem(8, null));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds one MultiItem of view type 7 for each resource entry, keeping the server's order; a
     * null category or empty list adds nothing.
     */
    private void addResources(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.ResourceBean resourceBean = result.getResource();
        if (resourceBean != null && !CollectionUtils.isEmpty(resourceBean.getList())) {
            for (int i = 0; i < resourceBean.getList().size(); i++) {
                PlatformSearchResultBean.ResourceBean.ListBean listBean =
                        resourceBean.getList().get(i);
                // Only the first entry of a category is marked as its header, with the show-more
                // flag and title copied from the category object, and only when no type was given;
                // for a three-entry list, index 0 is marked and indices 1 and 2 are not.
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(resourceBean.getShowMore());
                    listBean.setCategoryTitle(resourceBean.getBigTitle());
                }
                // Every entry gets the keyword, not just the first, so each row has the keyword it
                // was found with.
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        7,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern as addResources for capital entries, using view type 5.
     */
    private void addCapitals(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.CapitalBean capitalBean = result.getCapital();
        if (capitalBean != null && !CollectionUtils.isEmpty(capitalBean.getList())) {
            for (int i = 0; i < capitalBean.getList().size(); i++) {
                PlatformSearchResultBean.CapitalBean.ListBean listBean =
                        capitalBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(capitalBean.getShowMore());
                    listBean.setCategoryTitle(capitalBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        5,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern for expert entries, using view type 1.
     */
    private void addExperts(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.ExpertBean expertBean = result.getExpert();
        if (expertBean != null && !CollectionUtils.isEmpty(expertBean.getList())) {
            for (int i = 0; i < expertBean.getList().size(); i++) {
                PlatformSearchResultBean.ExpertBean.ListBean listBean =
                        expertBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(expertBean.getShowMore());
                    listBean.setCategoryTitle(expertBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        1,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern for the schoolUsers category, using view type 3.
     */
    private void addUsers(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.UsersBean userBean = result.getSchoolUsers();
        if (userBean != null && !CollectionUtils.isEmpty(userBean.getList())) {
            for (int i = 0; i < userBean.getList().size(); i++) {
                PlatformSearchResultBean.UsersBean.ListBean listBean =
                        userBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(userBean.getShowMore());
                    listBean.setCategoryTitle(userBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        3,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern for help entries, using view type 2.
     */
    private void addHelps(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.HelpBean helpBean = result.getHelp();
        if (helpBean != null && !CollectionUtils.isEmpty(helpBean.getList())) {
            for (int i = 0; i < helpBean.getList().size(); i++) {
                PlatformSearchResultBean.HelpBean.ListBean listBean =
                        helpBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(helpBean.getShowMore());
                    listBean.setCategoryTitle(helpBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        2,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern for activity entries with view type 6, except the header entry receives the
     * category title through setBigTitle instead of setCategoryTitle.
     */
    private void addActivities(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.ActivityBean activityBean =
                result.getActivity();
        if (activityBean != null && !CollectionUtils.isEmpty(activityBean.getList())) {
            for (int i = 0; i < activityBean.getList().size(); i++) {
                PlatformSearchResultBean.ActivityBean.ListBean listBean =
                        activityBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(activityBean.getShowMore());
                    listBean.setBigTitle(activityBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        6,
                        listBean
                ));
            }
        }
    }

    /**
     * Same pattern for company entries, using view type 4.
     */
    private void addCompanies(PlatformSearchResultBean result, String keyword) {
        PlatformSearchResultBean.CompanyBean companyBean =
                result.getCompany();
        if (companyBean != null && !CollectionUtils.isEmpty(companyBean.getList())) {
            for (int i = 0; i < companyBean.getList().size(); i++) {
                PlatformSearchResultBean.CompanyBean.ListBean listBean =
                        companyBean.getList().get(i);
                if (i == 0 && TextUtils.isEmpty(type)) {
                    listBean.setFirst(true);
                    listBean.setShowMore(companyBean.getShowMore());
                    listBean.setCategoryTitle(companyBean.getBigTitle());
                }
                listBean.setkeyword(keyword);
                items.add(new MultiItem(
                        4,
                        listBean
                ));
            }
        }
    }

    /**
     * Starts a search limited to one type with no keyword, so the screen opens empty with the
     * given hint and waits for the user to submit text.
     */
    public static void start(Context context, String type, String keywordHint) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_EXTRA, type);
        bundle.putString(KEYWORD_HINT_EXTRA, keywordHint);
        startActivity2(context, PlatformSearchResultActivity.class, bundle);
    }

    /**
     * Starts an unrestricted search that runs immediately for the keyword and marks the first
     * entry of each category.
     */
    public static void start(Context context, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD_EXTRA, keyword);
        startActivity2(context, PlatformSearchResultActivity.class, bundle);
    }

    /**
     * Only the exact string "1" in isConcern counts as followed; null or any other value leads to
     * a follow request.
     */
    @Override
    public void accept(PlatformSearchResultBean.ResourceBean.ListBean listBean) {
        if("1".equals(listBean.getIsConcern())) {
            unfollow(listBean);
        } else {
            follow(listBean);
        }
    }

    /**
     * The loading indicator is hidden in both requestFinish and handleResponse, so it closes
     * whether or not a response arrives.
     */
    private void follow(PlatformSearchResultBean.ResourceBean.ListBean listBean) {
        showLoading2();
        ActivityApi.concernResource(listBean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResponse(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("\u5173\u6ce8\u6210\u529f");
                // The local flag is flipped only after the server response, so a failed request
                // leaves the row showing its old state.
                listBean.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirror of follow: cancels the follow on the server, then sets isConcern to "0" and redraws
     * the list.
     */
    private void unfollow(PlatformSearchResultBean.ResourceBean.ListBean listBean) {
        showLoading2();
        ActivityApi.cancelResourceConcern(listBean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResponse(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("\u5df2\u53d6\u6d88\u5173\u6ce8");
                listBean.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The Umeng page start and session resume are paired with the matching calls in onPause, which
     * use the same page name string.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("\u9996\u9875-\u641c\u7d22\u7ed3\u679c\u9875\u9762");
        MobclickAgent.onResume(this);
    }

    /**
     * Must use the same page name as onResume for the analytics page duration to be paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u9996\u9875-\u641c\u7d22\u7ed3\u679c\u9875\u9762");
        MobclickAgent.onPause(this);
    }
}
