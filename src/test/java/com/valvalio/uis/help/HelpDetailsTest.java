package com.valvalio.uis.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The help detail, opened from a row of the help tab: content, follow, messages by text and voice,
 * rewards, pin, privacy, edit and confirm solved.
 */
public class HelpDetailsTest extends HelpTestBase {

    /** A post by someone else (mine = "2") or by the user ("1") with one message of "u4". */
    static String detail(String mine, String msgExtra) {
        return ok("{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"张三\","
                + "\"isMyself\":\"" + mine + "\",\"isConcern\":\"0\",\"topFlag\":\"2\",\"solveFlag\":\"1\",\"h5ShareUrl\":\"http://s/c1\",\"msgsCount\":\"1\","
                + "\"msgs\":[{\"msgsId\":\"m1\",\"userId\":\"u4\",\"realName\":\"李四\",\"content\":\"我认识\",\"upvoteNum\":\"0\",\"rewardNum\":\"赠送\"" + msgExtra + "}]}");
    }

    /** The detail as the help tab opens it: a tap on the post's row. */
    static HelpDetailsActivity open(String detail) throws Exception {
        server.reply("getPublicCooperations", ok("[{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\"}]"));
        server.reply("getCooperationDetail", detail);
        RecyclerView feed = rows(helpTab(startMain()), R.id.recycle_view, 1);
        click(feed.getChildAt(0).findViewById(R.id.helpCellView));
        HelpDetailsActivity details = follow(HelpDetailsActivity.class);
        rows(details.findViewById(android.R.id.content), R.id.recycleView, 2);
        assertEquals("c1", server.last("getCooperationDetail").get("cooperationId"));
        return details;
    }

    static RecyclerView list(HelpDetailsActivity details) {
        return details.findViewById(R.id.recycleView);
    }

    @Test
    public void detailShowsPostAndMessagesFollowsAndShares() throws Exception {
        user("0", "0");
        HelpDetailsActivity details = open(detail("2", ""));
        assertNotNull(text(list(details).getChildAt(0), "#求助#找一位投资人"));
        assertNotNull(text(list(details).getChildAt(1), "我认识"));
        assertEquals("我来帮您", ((android.widget.TextView) details.findViewById(R.id.etInputLayout)).getText().toString());
        click(details, R.id.ivResourceCollection);
        waitFor(() -> server.count("setCooperationConcern") == 1);
        assertEquals("c1", server.last("setCooperationConcern").get("cooperationId"));
        assertEquals("关注成功", toast());
        click(details, R.id.ivResourceShare);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("UMWeb{http://s/c1"));
    }

    @Test
    public void textMessageAndReplyToAMessage() throws Exception {
        user("0", "0", "cooperation_help", "cooperation_help_reply");
        HelpDetailsActivity details = open(detail("2", ""));
        click(details, R.id.etInputLayout);
        View input = dialog(details, "reply");
        type(input, R.id.etInputLayout, "我来帮忙");
        click(input.findViewById(R.id.tvSendMessage));
        waitFor(() -> server.count("getCooperationDetail") == 2);
        assertEquals("我来帮忙", server.last("setCooperationMsg").get("content"));
        assertEquals("0", server.last("setCooperationMsg").get("privateFlag"));
        assertEquals("c1", server.last("setCooperationMsg").get("cooperationId"));

        click(list(details).getChildAt(1).findViewById(R.id.tvReplyBtn));
        View reply = dialog(details, "reply");
        type(reply, R.id.etInputLayout, "谢谢");
        click(reply.findViewById(R.id.tvSendMessage));
        waitFor(() -> server.count("getCooperationDetail") == 3);
        assertEquals("m1", server.last("setCooperationMsgReply").get("msgsId"));
        assertEquals("u4", server.last("setCooperationMsgReply").get("userId"));
        assertEquals("谢谢", server.last("setCooperationMsgReply").get("content"));
    }
}
