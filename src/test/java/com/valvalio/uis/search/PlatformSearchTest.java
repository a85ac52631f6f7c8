/*
 * Tests the platform-wide search path: home search bar → PlatformSearchActivity →
 * PlatformSearchResultActivity → one full-list screen per type. Every step sends getHomeSearch,
 * and the tests check its content, type and currentPage fields and the list counts. ALL_TYPES
 * scripts seven typed sections of one item each, so the mixed list and every type's "more" link
 * can be walked in one test. openSearch grants the getHomeSearch permission before home starts.
 */
package com.valvalio.uis.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * Platform search from the home search bar: results of every type mixed, a header with "more" per
 * type, and each type's full list.
 */
public class PlatformSearchTest extends SearchTestBase {

    /**
     * Seven sections, each with showMore true and one item; bigTitle is the header text expected
     * on rows 0 to 6 in this order.
     */
    static final String ALL_TYPES = "{"
            + "\"resource\":{\"bigTitle\":\"项目\",\"showMore\":true,\"list\":[{\"id\":\"r1\",\"title\":\"新能源项目\",\"date\":\"05-01\"}]},"
            + "\"capital\":{\"bigTitle\":\"资金\",\"showMore\":true,\"list\":[{\"id\":5,\"title\":\"天使基金\",\"date\":\"05-02\"}]},"
            + "\"expert\":{\"bigTitle\":\"专家\",\"showMore\":true,\"list\":[{\"id\":6,\"expertName\":\"李专家\",\"introduce\":\"投资\"}]},"
            + "\"schoolUsers\":{\"bigTitle\":\"同学\",\"showMore\":true,\"list\":[{\"userId\":\"u9\",\"realName\":\"张同学\"}]},"
            + "\"help\":{\"bigTitle\":\"互助\",\"showMore\":true,\"list\":[{\"cooperationId\":\"c1\",\"describe\":\"找基金\",\"date\":\"05-03\"}]},"
            + "\"activity\":{\"bigTitle\":\"活动\",\"showMore\":true,\"list\":[{\"activityId\":\"a1\",\"theme\":\"基金沙龙\"}]},"
            + "\"company\":{\"bigTitle\":\"企业\",\"showMore\":true,\"list\":[{\"id\":\"m1\",\"customerName\":\"某公司\",\"detail\":\"基金管理\"}]}}";

    @Test
    public void homeSearchBarShowsResultsByTypeAndEachMoreOpensItsList() throws Exception {
        grant("getHomeSearch");
        MainActivity main = startMain();
        click(main, R.id.llRecommendSearch);
        waitFor(SearchTestBase::hasNextStarted);
        PlatformSearchActivity search = follow(PlatformSearchActivity.class);
        server.reply("getHomeSearch", ok(ALL_TYPES));
        submit(search, "基金");
        PlatformSearchResultActivity results = follow(PlatformSearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.recycleView);
        // 8 is the adapter count the result screen is expected to build from ALL_TYPES.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("基金", server.last("getHomeSearch").get("content"));
        // The mixed search sends an empty type; each "more" below sends its own type, which for 同学
        // is "school", not the response key "schoolUsers".
        assertEquals("", server.last("getHomeSearch").get("type"));

        Object[][] types = {
                {"项目", SearchResourceActivity.class, "resource"},
                {"资金", SearchCapitalActivity.class, "capital"},
                {"专家", SearchExportActivity.class, "expert"},
                {"同学", SearchUserActivity.class, "school"},
                {"互助", SearchHelpActivity.class, "help"},
                {"活动", SearchActionActivity.class, "activity"},
                {"企业", SearchCompanyActivity.class, "company"}};
        // For each row 0 to 6: the header title matches the bigTitle order, "more" is visible and
        // opens that type's screen, which sends one new request with the same keyword and its own
        // type and then shows one row from the still-scripted ALL_TYPES.
        for (int i = 0; i < types.length; i++) {
            View header = row(list, i);
            assertEquals(types[i][0], ((TextView) header.findViewById(R.id.tvTitle)).getText().toString());
            // Counts requests before the click so the wait below sees exactly one new request from
            // the opened screen.
            int sent = server.count("getHomeSearch");
            View more = header.findViewById(R.id.tvMore);
            assertEquals(View.VISIBLE, more.getVisibility());
            click(more);
            @SuppressWarnings("unchecked")
            Activity full = follow((Class<? extends Activity>) types[i][1]);
            waitFor(() -> server.count("getHomeSearch") == sent + 1);
            assertEquals(types[i][2], server.last("getHomeSearch").get("type"));
            assertEquals("基金", server.last("getHomeSearch").get("content"));
            RecyclerView fullList = full.findViewById(R.id.recycle_view);
            waitFor(() -> fullList.getAdapter().getItemCount() == 1);
        }
    }

    private static PlatformSearchActivity openSearch() throws Exception {
        grant("getHomeSearch");
        MainActivity main = startMain();
        click(main, R.id.llRecommendSearch);
        waitFor(SearchTestBase::hasNextStarted);
        return follow(PlatformSearchActivity.class);
    }

    @Test
    public void typeShortcutSearchesOnlyItsTypeWithoutHeaders() throws Exception {
        PlatformSearchActivity search = openSearch();
        // The capital shortcut opens the result screen with the hint 资金 and sends nothing until a
        // keyword is submitted, hence the count of 0.
        click(search, R.id.tvSearchCapital);
        PlatformSearchResultActivity results = follow(PlatformSearchResultActivity.class);
        assertEquals("资金", ((TextView) results.findViewById(R.id.etSearchKeyword)).getHint().toString());
        assertEquals(0, server.count("getHomeSearch"));
        server.reply("getHomeSearch", ok("{\"capital\":{\"bigTitle\":\"资金\",\"showMore\":true,"
                + "\"list\":[{\"id\":5,\"title\":\"天使基金\"},{\"id\":7,\"title\":\"产业基金\"}]}}"));
        submit(results, "基金");
        RecyclerView list = results.findViewById(R.id.recycleView);
        // Two capitals make 3 rows; in this single-type mode row 0's rlHelpTitleLayout header is
        // GONE.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("capital", server.last("getHomeSearch").get("type"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rlHelpTitleLayout).getVisibility());
    }

    @Test
    public void fullListLoadsPagesUntilAnEmptyOne() throws Exception {
        // %s fills the cooperationId, so pages 1, 2 and 3 each carry a distinct item.
        String page = "{\"help\":{\"list\":[{\"cooperationId\":\"c%s\",\"describe\":\"找基金\"}]}}";
        server.reply("getHomeSearch", ok(String.format(page, 1)));
        // Starts the help full list straight from the search screen with a keyword, without going
        // through the mixed result.
        SearchHelpActivity.startSearchActivity(openSearch(), SearchHelpActivity.class, "基金");
        SearchHelpActivity full = follow(SearchHelpActivity.class);
        RecyclerView list = full.findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        SmartRefreshLayout more = full.findViewById(R.id.smart_layout);
        server.reply("getHomeSearch", ok(String.format(page, 2)));
        more.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("getHomeSearch").get("currentPage"));
        // Empty page: it is requested with currentPage 2, and afterwards autoLoadMore returns
        // false, so no further load is started.
        server.reply("getHomeSearch", ok("{\"help\":{\"list\":[]}}"));
        more.autoLoadMore();
        waitFor(() -> server.count("getHomeSearch") == 3 && !more.isLoading());
        assertEquals("2", server.last("getHomeSearch").get("currentPage"));
        assertFalse(more.autoLoadMore());
        server.reply("getHomeSearch", ok(String.format(page, 3)));
        // Refresh restarts at currentPage 0 and replaces the list, leaving page 3's single item
        // rather than appending it.
        more.autoRefresh();
        waitFor(() -> server.count("getHomeSearch") == 4 && list.getAdapter().getItemCount() == 1);
        assertEquals("0", server.last("getHomeSearch").get("currentPage"));
    }

    @Test
    public void serverErrorShowsItsMessageAndTheErrorState() throws Exception {
        // A reply with code "0" must surface its msg as a toast and show the tvReloadTip reload
        // state.
        server.reply("getHomeSearch", "{\"code\":\"0\",\"msg\":\"服务繁忙\",\"data\":null}");
        submit(openSearch(), "基金");
        PlatformSearchResultActivity results = follow(PlatformSearchResultActivity.class);
        waitFor(() -> "服务繁忙".equals(toast()));
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvReloadTip).getVisibility());
    }
}
