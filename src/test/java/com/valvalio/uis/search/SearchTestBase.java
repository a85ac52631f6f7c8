package com.valvalio.uis.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valvalio.AppTestBase;
import com.valvalio.R;
import com.valvalio.db.dao.HistoryDaoManager;

import org.junit.Before;

/**
 * Search tests: a user whose stored data grants the search permissions (as the server would answer
 * getUserInfo), typing into a search box, and reaching list rows.
 */
public abstract class SearchTestBase extends AppTestBase {

    /**
     * The user (no permissions until a test grants them) and the home feed (tab 0) answer empty; the local database outlives a test: each starts with no
     * search history.
     */
    @Before
    public void emptyFeedAndHistory() {
        // Answers for the home feed that startMain loads.
        server.reply("getBannaByIndustry", ok("[]"));
        server.reply("getHomeRecommendsCooperation", ok("{}"));
        server.reply("getHomeMixResources", ok("[]"));
        server.reply("getHomeRecommendsActivitys", ok("[]"));
        // With no codes, the user's appPermission is empty until a test calls grant again.
        grant();
        // The database outlives a test, so all history types 1 to 7 are emptied first.
        for (int type = 1; type <= 7; type++) {
            HistoryDaoManager.getInstance().clearHistory(type);
        }
    }

    protected static void grant(String... percodes) {
        StringBuilder list = new StringBuilder();
        for (String code : percodes) {
            // A comma goes only between entries, and every entry is named "搜索".
            list.append(list.length() == 0 ? "" : ",").append("{\"percode\":\"").append(code).append("\",\"name\":\"搜索\"}");
        }
        // Written out in full rather than through ok(), with code "1" as success.
        server.reply("getUserInfo", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"userId\":\"u1\",\"realName\":\"王同学\","
                + "\"appPermission\":[" + list + "]}}");
    }

    protected static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Types into a SearchView's box and presses the keyboard's send key. */
    protected static void submit(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.etSearchKeyword);
        box.setText(keyword);
        // Searches through the keyboard's send action rather than a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs the work the send action posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only during layout, and scrolling alone just asks for one.
        // Measuring and laying out at the current size binds the row without resizing the list.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
