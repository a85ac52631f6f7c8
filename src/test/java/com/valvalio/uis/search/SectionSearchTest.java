/*
 * Checks that each section's search entry leads to EmbaSearchActivity and on to that section's own
 * result screen. Entries are reached either through a tab fragment's search icon (tabSearchIcon)
 * or through a list screen's title-bar icon (titleSearchIcon). grant() sets the permission codes
 * before home starts. For each section the test scripts its result method, types a keyword, checks
 * the request's content and one row, then searches again from the result screen's box.
 */
package com.valvalio.uis.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionSearchResultActivity;
import com.valvalio.uis.help.activitys.HelpSearchResultActivity;
import com.valvalio.uis.help.activitys.MyResourceListActivity;
import com.valvalio.uis.help.activitys.ResourceSearchResultActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.home.activitys.FindProfessorActivity;
import com.valvalio.uis.resource.activitys.CapitalSearchResultActivity;
import com.valvalio.uis.resource.activitys.ProfessorSearchResultActivity;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;
import com.valvalio.uis.user.activity.InvitationSearchResultActivity;

import org.junit.Test;

/**
 * Section search (EmbaSearchActivity): hot words, the history kept on return, and each section's
 * result screen, reached from the section's own search entry.
 */
public class SectionSearchTest extends SearchTestBase {

    /** The search icon of the tab's fragment (the tabs' fragments share the id). */
    static View tabSearchIcon(MainActivity main, int tabId) {
        // Switches tab first; tab fragments share ivSearch and hidden ones stay attached, so only
        // a non-hidden fragment's icon is returned.
        click(main, tabId);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(R.id.ivSearch) != null) {
                return f.getView().findViewById(R.id.ivSearch);
            }
        }
        throw new AssertionError("no search icon");
    }

    /** The icon a title bar shows on its right (TitleLayout.setRightEvent). */
    static View titleSearchIcon(Activity screen) {
        // Child index 3 is where this expects the right-hand icon; it depends on the title
        // layout's child order.
        return ((ViewGroup) screen.findViewById(R.id.tvTitleLayout)).getChildAt(3);
    }

    @Test
    public void helpTabSearchShowsHotWordsOpensResultsAndKeepsHistory() throws Exception {
        grant("cooperation_search");
        server.reply("getCooperationHotSearch", ok("[{\"name\":\"融资\"},{\"name\":\"法律顾问\"}]"));
        server.reply("getCooperationHotSearchResult", ok("[{\"cooperationId\":\"c1\",\"describe\":\"求一位法律顾问\","
                + "\"realName\":\"王同学\",\"date\":\"05-01\"}]"));
        MainActivity main = startMain();
        click(tabSearchIcon(main, R.id.tvTabHelp));
        waitFor(SearchTestBase::hasNextStarted);
        EmbaSearchActivity search = follow(EmbaSearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.flHot);
        // Two hot words must become two children of flHot.
        waitFor(() -> hot.getChildCount() == 2);
        assertEquals(View.VISIBLE, hot.getVisibility());

        // Tapping the second hot word must search for it, sending 法律顾问 as the content.
        click(hot.getChildAt(1));
        // peek keeps the Intent both for follow and for receiveResult on return.
        Intent started = shadowOf(search).peekNextStartedActivityForResult().intent;
        HelpSearchResultActivity result = follow(HelpSearchResultActivity.class);
        waitFor(() -> server.count("getCooperationHotSearchResult") == 1);
        assertEquals("法律顾问", server.last("getCooperationHotSearchResult").get("content"));
        RecyclerView rows = result.findViewById(R.id.rvSearchResult);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // row() asserts that row 0 can be bound and laid out.
        row(rows, 0);

        click(result, R.id.ivBackIcon);
        // After the return, the history holds the one hot word searched and the list is visible.
        shadowOf(search).receiveResult(started, shadowOf(result).getResultCode(), null);
        ListView history = search.findViewById(R.id.expandListView);
        waitFor(() -> history.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    /**
     * Activities (tab 1), invitations (me tab cell), capital, experts and projects (their list
     * screens' title icon): each sends the typed keyword to its own result screen, which searches
     * again with a keyword typed into its own box.
     */
    @Test
    public void eachSectionSearchOpensItsResultScreen() throws Exception {
        // One grant covers all five entries, since home starts only once for the whole loop.
        grant("activity_search", "cooperation_publish", "captial_search", "expert_search", "resources_search");
        MainActivity main = startMain();
        // Each entry: how it is reached (the literal "activity" for the tab, else a list screen
        // class), the expected result screen, its request method and that method's reply.
        Object[][] sections = {
                {"activity", ActionSearchResultActivity.class, "getActivityHotSearchResult", "[{\"activityId\":\"a1\",\"theme\":\"基金沙龙\"}]"},
                {InvitationFriendsActivity.class, InvitationSearchResultActivity.class, "getRecommendUserList", "[{\"userId\":\"u9\",\"realName\":\"张同学\"}]"},
                {FindCapitalActivity.class, CapitalSearchResultActivity.class, "getCapitalHotSearchResult", "[{\"id\":5,\"title\":\"天使基金\",\"msgsCount\":\"0\"}]"},
                {FindProfessorActivity.class, ProfessorSearchResultActivity.class, "getExpertHotSearchResult", "[{\"id\":6,\"expertName\":\"李专家\"}]"},
                {MyResourceListActivity.class, ResourceSearchResultActivity.class, "getResourceHotSearchResult", "[{\"id\":\"r1\",\"title\":\"新能源项目\"}]"}};
        for (Object[] section : sections) {
            server.reply((String) section[2], ok((String) section[3]));
            // == on the literal works because identical string literals in one class are the same
            // interned object.
            if (section[0] == "activity") {
                click(tabSearchIcon(main, R.id.tvTabAction));
            } else {
                if (section[0] == InvitationFriendsActivity.class) {
                    // List screens are started with their own start methods and arguments, then
                    // their title-bar icon opens the search.
                    InvitationFriendsActivity.Companion.start(main);
                } else if (section[0] == FindCapitalActivity.class) {
                    FindCapitalActivity.start(main, 1, "资金资源");
                } else if (section[0] == FindProfessorActivity.class) {
                    FindProfessorActivity.start(main, FindProfessorActivity.TYPE_RECOMMEND, "专家");
                } else {
                    MyResourceListActivity.start(main, MyResourceListActivity.TYPE_ALL, "项目资源");
                }
                @SuppressWarnings("unchecked")
                Activity list = follow((Class<? extends Activity>) section[0]);
                click(titleSearchIcon(list));
            }
            waitFor(SearchTestBase::hasNextStarted);
            EmbaSearchActivity search = follow(EmbaSearchActivity.class);
            type(search, R.id.etSearchKeyword, "基金");
            click(search, R.id.tvSearch);
            @SuppressWarnings("unchecked")
            Activity result = follow((Class<? extends Activity>) section[1]);
            // Each section uses a distinct method, so its count starts at 0 and the first search
            // makes it 1.
            waitFor(() -> server.count((String) section[2]) == 1);
            assertEquals("基金", server.last((String) section[2]).get("content"));
            RecyclerView rows = result.findViewById(R.id.rvSearchResult);
            waitFor(() -> rows.getAdapter().getItemCount() == 1);
            row(rows, 0);
            // The second search from the result screen's own box must send 天使 as a second request
            // of the same method.
            type(result, R.id.etSearchKeyword, "天使");
            click(result, R.id.tvSearch);
            waitFor(() -> server.count((String) section[2]) == 2);
            assertEquals("天使", server.last((String) section[2]).get("content"));
        }
    }
}
