package com.valvalio.uis.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.MainActivity;
import com.valvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The help tab: the feed with its success-case row, refresh and next pages, and the actions of a row.
 */
public class HelpFeedTest extends HelpTestBase {

    static final String POSTS = ok("["
            + "{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"张三\",\"isConcern\":\"0\",\"h5ShareUrl\":\"http://s/c1\","
            + "\"msgs\":[{\"msgsId\":\"m1\",\"realName\":\"李四\",\"content\":\"我认识\",\"userId\":\"u4\"}]},"
            + "{\"cooperationId\":\"c2\",\"describe\":\"求一份行业报告\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"王五\",\"isMyself\":\"1\",\"solveFlag\":\"1\"}]");

    @Test
    public void feedShowsPostsAndSuccessCaseThenRefreshesAndLoadsMore() throws Exception {
        server.reply("getPublicCooperations", "[" + POSTS + "," + ok("[{\"cooperationId\":\"c3\",\"describe\":\"第二页\",\"type\":\"资源\"}]") + "]");
        server.reply("getSuccessCaseCooperationParam", ok("{\"id\":7,\"caseTitle\":\"成功对接投资\",\"caseShowLine\":2,\"h5ShareUrl\":\"http://s/case7\"}"));
        View tab = helpTab(startMain());
        RecyclerView list = rows(tab, R.id.recycle_view, 3);
        assertNotNull(text(list.getChildAt(0), "#求助#找一位投资人"));
        assertNotNull(text(list.getChildAt(1), "成功对接投资"));
        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        rows(tab, R.id.recycle_view, 4);
        assertEquals("1", server.last("getPublicCooperations").get("currentPage"));
        server.reply("getPublicCooperations", POSTS);
        refresh.autoRefresh();
        rows(tab, R.id.recycle_view, 3);
        assertEquals("0", server.last("getPublicCooperations").get("currentPage"));
    }

    @Test
    public void rowFollowsRepliesConfirmsSolvedAndShares() throws Exception {
        server.reply("getPublicCooperations", POSTS);
        MainActivity main = startMain();
        View tab = helpTab(main);
        RecyclerView list = rows(tab, R.id.recycle_view, 2);
        tap(list.getChildAt(0), "关注");
        waitFor(() -> text(list.getChildAt(0), "已关注") != null);
        assertEquals("c1", server.last("setCooperationConcern").get("cooperationId"));

        server.reply("setCooperationMsg", ok("{\"msgsId\":\"m9\",\"cooperationId\":\"c1\",\"realName\":\"我\",\"content\":\"我可以帮忙\","
                + "\"integralNum\":\"5\",\"integralTips\":\"回复获得积分\"}"));
        tap(list.getChildAt(0), "回复");
        View reply = dialog(main, "reply");
        type(reply, R.id.etInputLayout, "我可以帮忙");
        click(reply.findViewById(R.id.tvSendMessage));
        dialog(main, "integral");
        waitFor(() -> text(list.getChildAt(0), "我：我可以帮忙") != null);
        assertEquals("c1", server.last("setCooperationMsg").get("cooperationId"));
        assertEquals("我可以帮忙", server.last("setCooperationMsg").get("content"));
        assertEquals("0", server.last("setCooperationMsg").get("privateFlag"));

        tap(list.getChildAt(1), "确认解决");
        click(dialog(main, "help_confirm").findViewById(R.id.tvPositiveButton));
        waitFor(() -> list.getChildAt(1).findViewById(R.id.ivCompleteLogo).isShown());
        assertEquals("c2", server.last("solveCooperation").get("cooperationId"));
        assertEquals("已确认解决", toast());

        click(list.getChildAt(0).findViewById(R.id.tvTransmit));
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("UMWeb{http://s/c1"));
    }
}
