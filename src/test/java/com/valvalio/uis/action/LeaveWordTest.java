/*
 * Exercises an activity's leave-word screen against queued server replies. The first test reaches
 * the screen from the detail list, then loads, posts and replies; the second has a load fail, then
 * retries, refreshes and pages. Each step drives the UI and waits for the list's item count to
 * reach the expected size. It then checks the rows shown and the fields of the last request of
 * that method.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionLeaveWordActivity;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;

import org.junit.Test;

/**
 * Leave words of an activity: the list, posting one, replying to one.
 */
public class LeaveWordTest extends ActionTestBase {

    /**
     * Finds the dialog by its "reply" tag only once it exists, so the cast never meets null. It
     * returns only after the dialog is gone, so the caller's next wait sees the finished send.
     */
    private static void send(ActionLeaveWordActivity words, String text) throws Exception {
        waitFor(() -> words.getSupportFragmentManager().findFragmentByTag("reply") != null);
        DialogFragment dialog = (DialogFragment) words.getSupportFragmentManager().findFragmentByTag("reply");
        ((EditText) dialog.getDialog().findViewById(R.id.etInputLayout)).setText(text);
        click(dialog.getDialog().findViewById(R.id.tvSendMessage));
        waitFor(() -> words.getSupportFragmentManager().findFragmentByTag("reply") == null);
    }

    @Test
    public void leaveWordsAreListedPostedAndRepliedTo() throws Exception {
        server.reply("getActivityBbses", ok("[{\"bbsId\":\"b1\",\"content\":\"几点开始？\",\"userId\":\"u6\",\"realName\":\"周八\"}]"));
        server.reply("setActivityBbs", ok("{\"bbsId\":\"b2\",\"content\":\"我也来\",\"realName\":\"张三\"}"));
        server.reply("setActivityBbsReply", ok("{\"content\":\"九点\",\"realName\":\"张三\"}"));
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        RecyclerView main = fragment(detail, ActionDetailsMainFragment.class).getView().findViewById(R.id.recycleView);
        // The leave-word entry sits in the third row of the detail list, so it is scrolled into
        // view first.
        click(row(main, 2).findViewById(R.id.tvLeaveWordPub));
        ActionLeaveWordActivity words = follow(ActionLeaveWordActivity.class);
        RecyclerView list = words.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("a1", server.last("getActivityBbses").get("activityId"));
        assertEquals("几点开始？", text(row(list, 0), R.id.tvReplyMessage));

        // The new post lands at position 0, which pushes the loaded word down to position 1.
        click(words, R.id.flBottomToolKit);
        send(words, "我也来");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("我也来", server.last("setActivityBbs").get("content"));
        assertEquals("我也来", text(row(list, 0), R.id.tvReplyMessage));

        // Replying to that word adds a row, taking the count from 2 to 3. The request carries the
        // word's id and its author's userId.
        click(row(list, 1).findViewById(R.id.tvReplyBtn));
        send(words, "九点");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("b1", server.last("setActivityBbsReply").get("bbsId"));
        assertEquals("u6", server.last("setActivityBbsReply").get("userId"));
        assertEquals("九点", server.last("setActivityBbsReply").get("content"));
    }

    @Test
    public void failedLoadOffersRetryThenRefreshesAndPages() throws Exception {
        String page = ok("[{\"bbsId\":\"b1\",\"content\":\"几点开始？\"}]");
        // The reply is a list of four answers, taken one per request in turn, as the counts below
        // bear out. The first load fails, and the retry, refresh and next page each get one word.
        server.reply("getActivityBbses", "[" + fail("0", "服务繁忙") + "," + page + "," + page + "," + page + "]");
        ActionLeaveWordActivity.start(startMain(), "a1", 1);
        ActionLeaveWordActivity words = follow(ActionLeaveWordActivity.class);
        View retry = words.findViewById(R.id.tvReloadTip);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        click(retry);
        RecyclerView list = words.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, words.findViewById(R.id.stateLayout).getVisibility());

        SmartRefreshLayout refresh = words.findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        // Three requests by now: the failed load, the retry and the refresh. The refresh asks for
        // page 0.
        waitFor(() -> server.count("getActivityBbses") == 3 && !refresh.isRefreshing());
        assertEquals("0", server.last("getActivityBbses").get("currentPage"));
        refresh.autoLoadMore();
        // Loading more appends page 1 instead of replacing the list, so the count goes from 1 to
        // 2.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last("getActivityBbses").get("currentPage"));
    }
}
