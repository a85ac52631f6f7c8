/*
 * Exercises EmbaSearchActivity's history list per section, using sections 4 and 3. The @Before
 * scripts empty hot-word and result replies for both sections, so every search completes with no
 * rows. search() runs one or more searches and returns to the section screen; history() then waits
 * for the expected row count and lays the ListView out so its rows can be read.
 */
package com.valvalio.uis.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionSearchResultActivity;
import com.valvalio.uis.help.activitys.HelpSearchResultActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The section search history in the local database: a keyword is kept once per section, one entry
 * is deleted, and "clear" empties only the section's own history.
 */
public class SearchHistoryTest extends SearchTestBase {
    /**
     * Section numbers passed to EmbaSearchActivity.start; the base class clears history for types
     * 1 to 7 before each test.
     */
    private static final int HELP = 4;
    private static final int ACTIVITIES = 3;
    private MainActivity main;

    @Before
    public void start() throws InterruptedException {
        server.reply("getCooperationHotSearchResult", ok("[]"));
        server.reply("getActivityHotSearchResult", ok("[]"));
        server.reply("getCooperationHotSearch", ok("[]"));
        server.reply("getActivityHotSearch", ok("[]"));
        main = startMain();
    }

    private EmbaSearchActivity open(int section) {
        EmbaSearchActivity.start(main, section);
        return follow(EmbaSearchActivity.class);
    }

    /**
     * Searches from the section screen (a typed keyword, or a tap on a history row), types any
     * further keywords into the result screen's own box, then comes back.
     */
    private void search(EmbaSearchActivity search, Object keywordOrRow, String... more) {
        // A String is typed and submitted; anything else is taken as a history row View, and its
        // rlHistoryItem is clicked.
        if (keywordOrRow instanceof String) {
            type(search, R.id.etSearchKeyword, (String) keywordOrRow);
            click(search, R.id.tvSearch);
        } else {
            click(((View) keywordOrRow).findViewById(R.id.rlHistoryItem));
        }
        // peek leaves the Intent queued for follow; any result screen other than the help one is
        // taken as ActionSearchResultActivity.
        Intent started = shadowOf(search).peekNextStartedActivityForResult().intent;
        Class<? extends Activity> screen = started.getComponent().getClassName().equals(HelpSearchResultActivity.class.getName())
                ? HelpSearchResultActivity.class : ActionSearchResultActivity.class;
        Activity result = follow(screen);
        // Each extra keyword is a further search from the result screen's own box and is expected
        // to land in the same section's history.
        for (String keyword : more) {
            type(result, R.id.etSearchKeyword, keyword);
            click(result, R.id.tvSearch);
        }
        click(result, R.id.ivBackIcon);
        // Passes the result screen's code back with the same Intent, as a return would; the
        // history list below reloads after this.
        shadowOf(search).receiveResult(started, shadowOf(result).getResultCode(), null);
    }

    /** The history rows shown, after the list is loaded and laid out. */
    private static ListView history(EmbaSearchActivity search, int rows) throws Exception {
        ListView list = search.findViewById(R.id.expandListView);
        // Zero rows means the list is GONE, not shown and empty.
        waitFor(() -> rows == 0 ? list.getVisibility() == View.GONE
                : list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == rows);
        // A fixed 480px width and unbounded height lay out every row, so getChildAt reaches all of
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private static String keyword(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvHistoryMessage)).getText().toString();
    }

    @Test
    public void aKeywordIsKeptOncePerSection() throws Exception {
        EmbaSearchActivity help = open(HELP);
        search(help, "基金");
        // Searching again from the history row must not add a second entry; the other section then
        // gets its own entry for the same keyword.
        search(help, history(help, 1).getChildAt(0));
        assertEquals("基金", keyword(history(help, 1), 0));
        EmbaSearchActivity activities = open(ACTIVITIES);
        search(activities, "基金");
        assertEquals("基金", keyword(history(activities, 1), 0));
    }

    @Test
    public void deleteRemovesOneEntry() throws Exception {
        EmbaSearchActivity help = open(HELP);
        search(help, "基金", "法律");
        // Row 0 holds 基金 and row 1 holds 法律; deleting row 0 leaves 法律, and reopening the section
        // checks that the deletion was stored.
        click(history(help, 2).getChildAt(0).findViewById(R.id.ivHistoryDelete));
        assertEquals("法律", keyword(history(help, 1), 0));
        assertEquals("法律", keyword(history(open(HELP), 1), 0));
    }

    @Test
    public void clearEmptiesOnlyThisSectionsHistory() throws Exception {
        search(open(ACTIVITIES), "基金");
        EmbaSearchActivity help = open(HELP);
        search(help, "基金", "法律");
        ListView list = history(help, 2);
        // Only the last row shows the clear button: row 0's is GONE and row 1's is the one
        // clicked.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvHistoryClearRecord).getVisibility());
        click(list.getChildAt(1).findViewById(R.id.tvHistoryClearRecord));
        history(help, 0);
        assertEquals(View.GONE, help.findViewById(R.id.tvHistoryTitle).getVisibility());
        // Help stays empty after reopening, while section 3 keeps its 基金.
        history(open(HELP), 0);
        assertEquals("基金", keyword(history(open(ACTIVITIES), 1), 0));
    }
}
