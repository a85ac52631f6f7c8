/*
 * Submits an empty keyword at each search box and checks that a toast appears and no screen
 * starts. Stubbed server replies make each screen reachable in turn: platform search, its results,
 * one type's full list, the help tab's section search and the help result screen. Where a screen
 * has already queried the server, the test also checks that the request count stays the same.
 */
package com.valvalio.uis.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpSearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * An empty keyword is refused with a toast on every search box; nothing is opened or requested.
 */
public class EmptyKeywordTest extends SearchTestBase {
    /**
     * This toast is expected from the first four boxes. The help result screen uses other wording,
     * passed in separately.
     */
    private static final String REFUSED = "请输入需要搜索的关键字";

    /**
     * Resets the toast shadow first, so a toast from an earlier step cannot satisfy the exact-text
     * check.
     */
    private static void refused(String toast, Runnable search) {
        ShadowToast.reset();
        search.run();
        assertEquals(toast, toast());
        assertFalse(hasNextStarted());
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        grant("getHomeSearch", "cooperation_search");
        server.reply("getHomeSearch", ok(PlatformSearchTest.ALL_TYPES));
        server.reply("getCooperationHotSearch", ok("[{\"name\":\"基金\"}]"));
        server.reply("getCooperationHotSearchResult", ok("[]"));
        MainActivity main = startMain();
        click(main, R.id.llRecommendSearch);
        waitFor(SearchTestBase::hasNextStarted);
        PlatformSearchActivity platform = follow(PlatformSearchActivity.class);
        refused(REFUSED, () -> submit(platform, ""));

        submit(platform, "基金");
        PlatformSearchResultActivity results = follow(PlatformSearchResultActivity.class);
        RecyclerView list = results.findViewById(R.id.recycleView);
        // Waiting for the row count expected from the stubbed types means the results have loaded
        // before the empty submit is tried.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        refused(REFUSED, () -> submit(results, ""));

        click(row(list, 0).findViewById(R.id.tvMore));
        SearchResourceActivity full = follow(SearchResourceActivity.class);
        // Opening the full list sends a second home search. Waiting for it lets the count check
        // below show that the refusal sent nothing.
        waitFor(() -> server.count("getHomeSearch") == 2);
        refused(REFUSED, () -> submit(full, ""));
        assertEquals(2, server.count("getHomeSearch"));

        click(SectionSearchTest.tabSearchIcon(main, R.id.tvTabHelp));
        waitFor(SearchTestBase::hasNextStarted);
        EmbaSearchActivity section = follow(EmbaSearchActivity.class);
        refused(REFUSED, () -> click(section, R.id.tvSearch));

        ViewGroup hot = section.findViewById(R.id.flHot);
        waitFor(() -> hot.getChildCount() == 1);
        click(hot.getChildAt(0));
        Activity result = follow(HelpSearchResultActivity.class);
        waitFor(() -> server.count("getCooperationHotSearchResult") == 1);
        // The box is cleared so that the submit below sees an empty keyword.
        type(result, R.id.etSearchKeyword, "");
        refused("请输入搜索内容关键字", () -> click(result, R.id.tvSearch));
        // Lets pending work run, so any request would be counted before the assertion.
        settle();
        assertEquals(1, server.count("getCooperationHotSearchResult"));
    }
}
