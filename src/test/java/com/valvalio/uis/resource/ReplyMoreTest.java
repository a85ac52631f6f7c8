/*
 * Drives the all-comments screen end to end. openAllComments scripts a capital detail with one
 * inline message, opens it from home, taps its "查看更多评论" row and follows into ReplyMoreActivity.
 * Each test scripts getMessageRepliesByType before opening, so the screen's first load already has
 * data. The tests then check the fields the screen sends (type, id, currentPage, capitalId,
 * msgsId, userId) and the adapter count, in which each nested reply is a row of its own.
 */
package com.valvalio.uis.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.R;
import com.valvalio.uis.commons.ReplyMoreActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;

import org.junit.Test;

/**
 * All comments of one item (ReplyMoreActivity), reached from a capital detail's "more" row:
 * paging, writing a comment, replying to one.
 */
public class ReplyMoreTest extends DetailsTestBase {

    /**
     * Builds one message with a fixed author (userId u2) and zero upvotes; replies is spliced raw
     * into replyData, so "" gives an empty array and one reply object gives one nested reply.
     */
    private static String msg(String id, String content, String replies) {
        return "{\"msgsId\":\"" + id + "\",\"content\":\"" + content + "\",\"realName\":\"李四\",\"userId\":\"u2\","
                + "\"upvoteNum\":\"0\",\"upvoteFlag\":\"0\",\"replyData\":[" + replies + "]}";
    }

    private static ReplyMoreActivity openAllComments() throws Exception {
        // The detail lists one message but has a msgsNum of 4, the case in which this test expects
        // the "查看更多评论" row to be there to tap.
        server.reply("getCapitalDetail", ok("{\"id\":\"c1\",\"title\":\"资金一号\",\"isConcern\":\"0\",\"msgsNum\":4,"
                + "\"msgs\":[" + msg("m1", "第一条", "") + "]}"));
        CapitalResourceDetailsActivity detail = openFromHome("{\"id\":\"c1\",\"bigType\":\"2\",\"title\":\"资金一号\"}",
                CapitalResourceDetailsActivity.class);
        tap(detail, "查看更多评论");
        return follow(ReplyMoreActivity.class);
    }

    private static int rows(ReplyMoreActivity more) {
        // Counts adapter items, not laid-out children, so rows scrolled off screen still count.
        return ((RecyclerView) more.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    @Test
    public void allCommentsArePagedAndLoadMoreAppends() throws Exception {
        server.reply("getMessageRepliesByType", ok("[" + msg("m1", "第一条", "{\"realName\":\"王五\",\"content\":\"同意\",\"userId\":\"u3\"}")
                + "," + msg("m2", "第二条", "") + "]"));
        ReplyMoreActivity more = openAllComments();
        shows(more, "第二条");
        assertEquals("capital", server.last("getMessageRepliesByType").get("type"));
        assertEquals("c1", server.last("getMessageRepliesByType").get("id"));
        assertEquals("0", server.last("getMessageRepliesByType").get("currentPage"));
        assertEquals(3, rows(more)); // two messages and one reply

        // Second page with one message: load-more must ask for currentPage 1 and append, taking
        // the count from 3 to 4 while the first page's text stays.
        server.reply("getMessageRepliesByType", ok("[" + msg("m3", "第三条", "") + "]"));
        SmartRefreshLayout refresh = more.findViewById(R.id.smart_refresh_layout);
        refresh.autoLoadMore();
        shows(more, "第三条");
        assertEquals("1", server.last("getMessageRepliesByType").get("currentPage"));
        assertEquals(4, rows(more));
        assertNotNull(findText(more, "第一条"));

        // An empty page still advances currentPage to 2 but adds no row; the wait is on the
        // request count because no new text appears to wait on.
        server.reply("getMessageRepliesByType", ok("[]"));
        refresh.autoLoadMore();
        waitFor(() -> server.count("getMessageRepliesByType") == 3);
        assertEquals("2", server.last("getMessageRepliesByType").get("currentPage"));
        assertEquals(4, rows(more));
    }

    @Test
    public void writesACommentAndRepliesToOne() throws Exception {
        user("captial_msgs");
        server.reply("getMessageRepliesByType", ok("[" + msg("m1", "第一条", "") + "]"));
        server.reply("setCapitalMsg", ok(msg("m5", "新评论", "")));
        server.reply("setCapitalMsgReply", ok("{\"realName\":\"王五\",\"content\":\"谢谢\",\"userId\":\"u1\"}"));
        ReplyMoreActivity more = openAllComments();
        shows(more, "第一条");
        click(more, R.id.flBottomToolKit);
        Dialog input = dialog(more, "reply");
        ((TextView) input.findViewById(R.id.etInputLayout)).setText("新评论");
        click(input.findViewById(R.id.tvSendMessage));
        shows(more, "新评论");
        // Both dialogs use the tag "reply", so the first must be gone before dialog(more, "reply")
        // below, or the closed one could be found again.
        waitFor(() -> more.getSupportFragmentManager().findFragmentByTag("reply") == null);
        assertEquals("c1", server.last("setCapitalMsg").get("capitalId"));
        assertEquals("新评论", server.last("setCapitalMsg").get("content"));

        // The first tvReplyBtn found is expected to belong to the new comment: the asserts below
        // require msgsId m5 and its author u2, as scripted by msg().
        click(more.findViewById(R.id.recycle_view).findViewById(R.id.tvReplyBtn));
        Dialog reply = dialog(more, "reply");
        ((TextView) reply.findViewById(R.id.etInputLayout)).setText("谢谢");
        click(reply.findViewById(R.id.tvSendMessage));
        shows(more, "谢谢");
        assertEquals("m5", server.last("setCapitalMsgReply").get("msgsId"));
        assertEquals("u2", server.last("setCapitalMsgReply").get("userId"));
        assertEquals("谢谢", server.last("setCapitalMsgReply").get("content"));
    }
}
