/*
 * Covers the organiser's view of one published activity's leave words and followers. The first
 * test opens the leave-word manager and checks that each tab loads with its own request. It
 * replies to one word and deletes another, tracing the list's row count through each change. The
 * second test shows that an activity not yet approved answers taps on its enrolment and leave-word
 * counts with a toast and starts no screen. Its follower count still opens the followers list and
 * a follower's card.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.MyActionLeaveMgrActivity;
import com.valvalio.uis.action.activitys.MyPublishActionActivity;
import com.valvalio.uis.action.activitys.ActionPubFollowActivity;
import com.valvalio.uis.action.activitys.MyActionActivity;
import com.valvalio.uis.action.fragment.ActionMsgFragment;
import com.valvalio.uis.action.fragment.ActionPublishFragment;
import com.valvalio.uis.user.activity.EmbaCardActivity;

import org.junit.Test;

/**
 * The leave words of one published activity (latest and unreplied, reply, delete) and its followers; an
 * activity not yet approved keeps its enrolments and leave words closed.
 */
public class LeaveWordsTest extends OrganiserTestBase {

    /**
     * A RecyclerView binds holders only near the visible area, so the row is scrolled to first.
     * The wait covers the layout pass that follows the scroll.
     */
    private static View at(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void leaveWordsAreRepliedToAndDeleted() throws Exception {
        // Two words, the second with one existing reply. As the positions below show, each word
        // takes a header row, one row per reply and a closing row holding its reply and delete
        // buttons, so the list starts at 5 rows.
        server.reply("getActivityBbsesByReplyType", ok("[{\"bbsId\":\"b1\",\"userId\":\"u5\",\"realName\":\"王五\",\"content\":\"几点开始？\"},"
                + "{\"bbsId\":\"b2\",\"userId\":\"u6\",\"realName\":\"赵六\",\"content\":\"能带家属吗？\",\"replyData\":["
                + "{\"replyId\":\"y1\",\"userId\":\"u1\",\"realName\":\"张三\",\"content\":\"可以\"}]}]"));
        server.reply("setActivityBbsReply", ok("{\"replyId\":\"y2\",\"userId\":\"u1\",\"realName\":\"张三\",\"content\":\"下午两点\"}"));
        server.reply("deleteActivityBbs", "{\"code\":\"1\",\"msg\":\"删除成功\",\"data\":null}");
        MyPublishActionActivity mine = ManageEnrolmentsTest.openPublished();
        click(mine, R.id.flLeaveWord);
        MyActionLeaveMgrActivity words = follow(MyActionLeaveMgrActivity.class);
        View latest = page(words, ActionMsgFragment.class, 0);
        // Both tabs load when the manager opens, so two requests are awaited. Latest sends no
        // noReply and unreplied sends "1".
        waitFor(() -> server.count("getActivityBbsesByReplyType") == 2);
        assertEquals("p1", server.last("getActivityBbsesByReplyType").get("activityId"));
        // one request a tab (latest, unreplied), sent at once, in any order
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(null, "1")), server.requests().stream()
                .filter(r -> "getActivityBbsesByReplyType".equals(r.method())).map(r -> r.get("noReply"))
                .collect(java.util.stream.Collectors.toSet()));

        RecyclerView list = latest.findViewById(R.id.recycle_view);
        assertNotNull(findText(at(list, 0), "几点开始？"));
        // Position 1 is the first word's closing row. The reply it sends is inserted above it, at
        // position 1, taking the count from 5 to 6. The request carries that word's id and its
        // author's userId.
        click(at(list, 1).findViewById(R.id.flReplyMessage));
        DialogFragment reply = (DialogFragment) words.getSupportFragmentManager().findFragmentByTag("reply");
        ((TextView) reply.getDialog().findViewById(R.id.etInputLayout)).setText("下午两点");
        click(reply.getDialog().findViewById(R.id.tvSendMessage));
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertNotNull(findText(at(list, 1), "下午两点"));
        assertEquals("b1", server.last("setActivityBbsReply").get("bbsId"));
        assertEquals("u5", server.last("setActivityBbsReply").get("userId"));

        // After the insert the second word spans positions 3 to 5, with its existing reply at 4.
        // Deleting it removes all three rows and leaves 3.
        assertNotNull(findText(at(list, 4), "可以"));
        click(at(list, 5).findViewById(R.id.flDelMsg));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The toast shows the msg of the server's delete answer.
        assertEquals("删除成功", toast());
        assertEquals("1", server.last("deleteActivityBbs").get("bbsType"));
        assertEquals("b2", server.last("deleteActivityBbs").get("itemId"));
    }

    @Test
    public void anActivityNotYetApprovedKeepsItsEnrolmentsAndWordsClosedButShowsItsFollowers() throws Exception {
        server.reply("getMyActivityConcerns", ok("{\"number\":\"7\",\"detail\":[{\"userId\":\"u8\",\"realName\":\"孙八\","
                + "\"customerName\":\"某公司\",\"position\":\"经理\"}]}"));
        user("0");
        // The one activity has handleFlag 1, which the row treats as not yet approved, as the
        // toasts below show.
        MyActionActivity my = PublishActionTest.myActivities(ok("[{\"activityId\":\"p2\",\"theme\":\"待审活动\","
                + "\"activityType\":\"30\",\"fee\":0,\"concernNum\":\"7\",\"handleFlag\":1}]"));
        tap(my, "发布的活动");
        View row = row(page(my, ActionPublishFragment.class, 0), "待审活动");
        click(row.findViewById(R.id.rlSignCount));
        assertEquals("该活动还未审核通过", toast());
        click(row.findViewById(R.id.rlLeaveCount));
        assertEquals("该活动还未审核通过", toast());
        // Neither refused tap started an intent.
        assertNull(nextStarted());

        // The label joins the text with the row's concernNum. The followers screen asks with this
        // activity's id and titles itself with the number the server sent.
        tap(row, "关注 7");
        ActionPubFollowActivity followers = follow(ActionPubFollowActivity.class);
        tap(followers, "孙八");
        assertEquals("p2", server.last("getMyActivityConcerns").get("activityId"));
        assertEquals("关注(7)", findText(followers, "关注(7)").getText().toString());
        assertEquals("u8", follow(EmbaCardActivity.class).getIntent().getStringExtra("userId"));
    }
}
