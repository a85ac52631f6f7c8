/*
 * Drives the help tab end to end against the scripted test server: each test queues replies per
 * endpoint, starts the main screen, switches to the help tab and waits for the feed's rows before
 * acting. The tests cover where the success-case row lands in the feed, paging by refresh and
 * load-more, and a row's follow, reply, solved and share actions. They also cover the success-case
 * screen and recovery from a failed first load. Assertions check the request parameters the server
 * last received for an endpoint and the texts shown in the rows.
 */
package com.valvalio.uis.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpSuccessfulCaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The help tab: the feed with its success-case row, refresh and next pages, and the actions of a row.
 */
public class HelpFeedTest extends HelpTestBase {

    /**
     * First page of the feed: c1 is not yet followed, carries one message and a share URL; c2 is
     * the user's own post (isMyself 1), so only it offers the confirm-solved action.
     */
    static final String POSTS = ok("["
            + "{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"张三\",\"isConcern\":\"0\",\"h5ShareUrl\":\"http://s/c1\","
            + "\"msgs\":[{\"msgsId\":\"m1\",\"realName\":\"李四\",\"content\":\"我认识\",\"userId\":\"u4\"}]},"
            + "{\"cooperationId\":\"c2\",\"describe\":\"求一份行业报告\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"王五\",\"isMyself\":\"1\",\"solveFlag\":\"1\"}]");

    @Test
    public void feedShowsPostsAndSuccessCaseThenRefreshesAndLoadsMore() throws Exception {
        // An array of replies answered in turn: page one, then a one-post second page, then an
        // empty page that stops the paging.
        server.reply("getPublicCooperations", "[" + POSTS + "," + ok("[{\"cooperationId\":\"c3\",\"describe\":\"第二页\",\"type\":\"资源\"}]") + "," + ok("[]") + "]");
        // caseShowLine counts from 1, so a value of 2 puts the success-case row at index 1,
        // between c1 and c2; the feed then has 3 rows.
        server.reply("getSuccessCaseCooperationParam", ok("{\"id\":7,\"caseTitle\":\"成功对接投资\",\"caseShowLine\":2,\"h5ShareUrl\":\"http://s/case7\"}"));
        View tab = helpTab(startMain());
        RecyclerView list = rows(tab, R.id.recycle_view, 3);
        assertNotNull(text(list.getChildAt(0), "#求助#找一位投资人"));
        assertNotNull(text(list.getChildAt(1), "成功对接投资"));
        SmartRefreshLayout refresh = tab.findViewById(R.id.smartRefreshLayout);
        // Load more adds c3, so the count goes from 3 to 4; pages count from 0, so the second page
        // is requested as currentPage 1.
        refresh.autoLoadMore();
        rows(tab, R.id.recycle_view, 4);
        assertEquals("1", server.last("getPublicCooperations").get("currentPage"));
        refresh.autoLoadMore(); // an empty page ends the paging
        // Waits for the third request to finish before probing, so the no-more-data state is
        // already set.
        waitFor(() -> server.count("getPublicCooperations") == 3 && !refresh.isLoading());
        // Once an empty page has come back, autoLoadMore refuses to start.
        assertFalse(refresh.autoLoadMore());
        server.reply("getPublicCooperations", POSTS);
        // Refresh asks for page 0 again, keeps the success-case row (3 rows) and turns load-more
        // back on.
        refresh.autoRefresh();
        rows(tab, R.id.recycle_view, 3);
        assertEquals("0", server.last("getPublicCooperations").get("currentPage"));
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void successCaseBeyondTheFeedGoesLast() throws Exception {
        server.reply("getPublicCooperations", POSTS);
        server.reply("getSuccessCaseCooperationParam", ok("{\"id\":7,\"caseTitle\":\"成功对接投资\",\"caseShowLine\":9,\"h5ShareUrl\":\"http://s/case7\"}"));
        RecyclerView feed = rows(helpTab(startMain()), R.id.recycle_view, 3);
        assertNotNull(text(feed.getChildAt(2), "成功对接投资"));
    }

    @Test
    public void rowFollowsRepliesConfirmsSolvedAndShares() throws Exception {
        server.reply("getPublicCooperations", POSTS);
        MainActivity main = startMain();
        View tab = helpTab(main);
        // No success-case reply is queued here, so only the two posts show.
        RecyclerView list = rows(tab, R.id.recycle_view, 2);
        tap(list.getChildAt(0), "关注");
        waitFor(() -> text(list.getChildAt(0), "已关注") != null);
        assertEquals("c1", server.last("setCooperationConcern").get("cooperationId"));

        // The reply carries integral fields, which is why the integral dialog is expected after
        // sending.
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
        // A reply sent from the row is public, so privateFlag is 0.
        assertEquals("0", server.last("setCooperationMsg").get("privateFlag"));

        tap(list.getChildAt(1), "确认解决");
        // Confirming needs the positive button of the confirm dialog; the solved logo appears only
        // after the server call.
        click(dialog(main, "help_confirm").findViewById(R.id.tvPositiveButton));
        waitFor(() -> list.getChildAt(1).findViewById(R.id.ivCompleteLogo).isShown());
        assertEquals("c2", server.last("solveCooperation").get("cooperationId"));
        toasted("已确认解决");

        click(list.getChildAt(0).findViewById(R.id.tvTransmit));
        // Sharing is checked through the share action's log, which must name a web share built
        // from c1's h5ShareUrl.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("UMWeb{http://s/c1"));
    }

    @Test
    public void successCaseRowOpensTheCasesToFollowAndReply() throws Exception {
        server.reply("getPublicCooperations", POSTS);
        // caseShowLine 1 puts the success-case row first, at index 0.
        server.reply("getSuccessCaseCooperationParam", ok("{\"id\":7,\"caseTitle\":\"成功对接投资\",\"caseShowLine\":1,\"h5ShareUrl\":\"http://s/case7\"}"));
        server.reply("getSuccessCaseCooperations", ok("[{\"cooperationId\":\"c5\",\"describe\":\"已找到投资人\",\"publishType\":\"1\",\"type\":\"求助\",\"solveFlag\":\"2\"}]"));
        server.reply("setCooperationMsg", ok("{\"msgsId\":\"m9\",\"cooperationId\":\"c5\",\"realName\":\"我\",\"content\":\"恭喜\","
                + "\"integralNum\":\"5\",\"integralTips\":\"回复获得积分\"}"));
        RecyclerView feed = rows(helpTab(startMain()), R.id.recycle_view, 3);
        tap(feed.getChildAt(0), "成功对接投资");
        HelpSuccessfulCaseActivity cases = follow(HelpSuccessfulCaseActivity.class);
        RecyclerView list = rows(cases.getWindow().getDecorView(), R.id.recycleView, 1);
        // The case screen asks for its posts by the case's id, 7, as a string parameter.
        assertEquals("7", server.last("getSuccessCaseCooperations").get("caseId"));
        assertNotNull(text(list.getChildAt(0), "#求助#已找到投资人"));
        tap(list.getChildAt(0), "关注");
        waitFor(() -> text(list.getChildAt(0), "已关注") != null);
        assertEquals("c5", server.last("setCooperationConcern").get("cooperationId"));
        tap(list.getChildAt(0), "回复");
        // The reply dialog is looked up on the case screen, not the main screen, since that screen
        // shows it.
        View reply = dialog(cases, "reply");
        type(reply, R.id.etInputLayout, "恭喜");
        click(reply.findViewById(R.id.tvSendMessage));
        waitFor(() -> text(list.getChildAt(0), "我：恭喜") != null);
        assertEquals("c5", server.last("setCooperationMsg").get("cooperationId"));
    }

    @Test
    public void failedFirstLoadShowsTheErrorAndRetryLoads() throws Exception {
        // The first call fails with code 0 and the server's message; the retry gets POSTS.
        server.reply("getPublicCooperations", "[{\"code\":\"0\",\"msg\":\"服务器繁忙\",\"data\":null}," + POSTS + "]");
        View tab = helpTab(startMain());
        View retry = tab.findViewById(R.id.tvReloadTip);
        waitFor(retry::isShown);
        toasted("服务器繁忙");
        click(retry);
        rows(tab, R.id.recycle_view, 2);
        // After a successful retry the error and state layer is hidden entirely.
        assertEquals(View.GONE, tab.findViewById(R.id.stateLayout).getVisibility());
    }
}
