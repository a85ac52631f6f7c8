package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionMessageListActivity;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionSearchResultActivity;
import com.valvalio.uis.action.fragment.ActionFragment;
import com.valvalio.uis.home.fragment.RecommendFragment;
import com.valvalio.uis.search.EmbaSearchActivity;

import org.junit.Test;

/**
 * The activities tab of the main screen (banner and list, refresh, load more, a row's sign-up button, search),
 * the home page's activity strip and the plain list screen.
 */
public class ActionTabTest extends ActionTestBase {

    /**
     * One page: a single banner item plus three rows, so the tab shows four items. a1 has
     * isEntered "2" (已报名) and a2 has activityFlag "2" (活动满员). a3 is open, with enterRange "2", its
     * tips and five places, which the sign-up test reads back.
     */
    private static final String PAGE = ok("{\"banna\":[{\"activityId\":\"b1\",\"theme\":\"年会\"}],\"list\":["
            + "{\"activityId\":\"a1\",\"theme\":\"读书会\",\"isEntered\":\"2\"},"
            + "{\"activityId\":\"a2\",\"theme\":\"高尔夫\",\"activityFlag\":\"2\"},"
            + "{\"activityId\":\"a3\",\"theme\":\"酒会\",\"activityType\":\"10\",\"publishType\":\"1\",\"enterRange\":\"2\","
            + "\"enterRangeTips\":\"仅限金卡会员\",\"costFee\":\"100\",\"deposit\":\"0\",\"totalNumber\":\"5\"}]}");

    private RecyclerView openTab() throws Exception {
        MainActivity main = startMain();
        main.selectActionTab();
        View tab = fragment(main, ActionFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recycleView);
        // Waits for the adapter as well as its rows: the adapter may still be null right after the
        // tab is selected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void tabListsBannerAndActivitiesRefreshesAndLoadsMore() throws Exception {
        // Three successive replies. The first load gives four items. Load more (currentPage "1")
        // adds a4 as the fifth. Refresh (currentPage "0") brings back PAGE's four items.
        server.reply("getActivitys", "[" + PAGE + "," + ok("{\"list\":[{\"activityId\":\"a4\",\"theme\":\"沙龙\"}]}")
                + "," + PAGE + "]");
        RecyclerView list = openTab();
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(row(list, 0).findViewById(R.id.rollPagerView));
        assertEquals("读书会", text(row(list, 1), R.id.tvListTitle));
        assertEquals("已报名", text(row(list, 1), R.id.tvSignUp));
        assertEquals("活动满员", text(row(list, 2), R.id.tvSignUp));
        assertEquals("立即报名", text(row(list, 3), R.id.tvSignUp));

        // The list's parent is the refresh layout. autoLoadMore and autoRefresh trigger the same
        // requests a drag would.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("1", server.last("getActivitys").get("currentPage"));
        assertEquals("沙龙", text(row(list, 4), R.id.tvListTitle));
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("0", server.last("getActivitys").get("currentPage"));

        // Row 1 is a1, and tapping a row's body starts the detail screen.
        click(row(list, 1));
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fullOrEnteredActivityIsRefused() throws Exception {
        server.reply("getActivitys", PAGE);
        RecyclerView list = openTab();
        // a2 is full and a1 is already entered. Each refuses with its own toast, and neither
        // starts a screen.
        click(row(list, 2).findViewById(R.id.tvSignUp));
        toasted("活动已满员");
        click(row(list, 1).findViewById(R.id.tvSignUp));
        toasted(list.getContext().getString(R.string.entryed_message));
        assertFalse(hasNextStarted());
    }

    @Test
    public void signUpAsksPermissionThenVipRangeThenOpensForm() throws Exception {
        server.reply("getActivitys", PAGE);
        // Three taps on a3 with different stored users. Without activity_enter, the permission
        // dialog shows. With it, the range dialog shows. Only the third user, whose first argument
        // is "2", gets the form.
        user("1", "0");
        RecyclerView list = openTab();
        View signUp = row(list, 3).findViewById(R.id.tvSignUp);
        MainActivity main = (MainActivity) list.getContext();
        click(signUp);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("checkPermission") != null);
        assertFalse(hasNextStarted());

        user("1", "0", "activity_enter");
        Thread.sleep(450);
        click(signUp);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("sign_in_permission") != null);
        assertFalse(hasNextStarted());

        user("2", "0", "activity_enter");
        Thread.sleep(450);
        click(signUp);
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        // The form's intent carries a serialized ActionSignIntentParams, in which a3's totalNumber
        // "5" arrives as the int 5.
        ActionSignIntentParams params = (ActionSignIntentParams) nextStarted().getSerializableExtra("action_param");
        assertEquals("a3", params.getActivityId());
        assertEquals(5, params.getTotalNum());
    }

    @Test
    public void searchFindsActivities() throws Exception {
        server.reply("getActivitys", PAGE);
        server.reply("getActivityHotSearchResult", ok("[{\"activityId\":\"a9\",\"theme\":\"读书会\",\"activityCity\":\"北京\"}]"));
        user("1", "0", "activity_search");
        RecyclerView list = openTab();
        // Climbs three parents up from the list to the view holding the search icon.
        click(((View) list.getParent().getParent().getParent()).findViewById(R.id.ivSearch));
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        EmbaSearchActivity search = follow(EmbaSearchActivity.class);
        // The typed keyword becomes the content of the result request. The single result a9 opens
        // with its id as action_id.
        type(search, R.id.etSearchKeyword, "读书");
        click(search, R.id.tvSearch);
        ActionSearchResultActivity result = follow(ActionSearchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.rvSearchResult);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("读书", server.last("getActivityHotSearchResult").get("content"));
        assertEquals("读书会", text(row(found, 0), R.id.tvActionTitle));
        click(row(found, 0).findViewById(R.id.rlContentLayout));
        assertEquals("a9", nextStarted().getStringExtra("action_id"));
    }

    @Test
    public void homeStripSignsUpAndLeadsToTheTab() throws Exception {
        // The home page's other requests get empty replies. The recommend list then reaches its
        // third row, the activity strip.
        server.reply("getBannaByIndustry", ok("[]"));
        server.reply("getHomeRecommendsCooperation", ok("{}"));
        server.reply("getHomeMixResources", ok("[]"));
        server.reply("getHomeRecommendsActivitys", ok("[{\"activityId\":\"h1\",\"theme\":\"年会\",\"isEntered\":\"1\",\"enterFee\":\"50\"}]"));
        MainActivity main = startMain();
        RecyclerView home = fragment(main, RecommendFragment.class).getView().findViewById(R.id.recycle_view);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 3);
        View strip = row(home, 2);
        View card = row((RecyclerView) strip.findViewById(R.id.recycleView), 0);
        assertEquals("年会", text(card, R.id.tvActionTheme1));
        // h1 has isEntered "1" and an enterFee, so the card offers 去支付 and opens the pay screen
        // with money "50". The strip's more link then selects the activities tab of the main
        // screen.
        assertEquals("去支付", text(card, R.id.tvSignUpButton1));
        click(card.findViewById(R.id.tvSignUpButton1));
        assertEquals("50", follow(ActionPayStatesActivity.class).getIntent().getStringExtra("money"));
        click(strip.findViewById(R.id.tvMore));
        assertTrue(main.findViewById(R.id.tvTabAction).isSelected());
    }

    @Test
    public void plainListScreenListsPagesWithTheirStates() throws Exception {
        // Two pages for the plain list screen. Page 0 has a1, entered but unpaid (isEntered "1",
        // 未付款), and a2, ended (isEnd "1", 已结束). Page 1 adds a4.
        server.reply("getActivitys", "[" + ok("{\"list\":[{\"activityId\":\"a1\",\"theme\":\"读书会\",\"isEntered\":\"1\"},"
                + "{\"activityId\":\"a2\",\"theme\":\"高尔夫\",\"isEnd\":\"1\"}]}") + ","
                + ok("{\"list\":[{\"activityId\":\"a4\",\"theme\":\"沙龙\"}]}") + "]");
        ActionMessageListActivity.start(startMain());
        ActionMessageListActivity screen = follow(ActionMessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("未付款", text(row(list, 0), R.id.tvSignUp));
        assertEquals("已结束", text(row(list, 1), R.id.tvSignUp));
        ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", server.last("getActivitys").get("currentPage"));
        // The ended row refuses with end_message and opens nothing.
        click(row(list, 1).findViewById(R.id.tvSignUp));
        toasted(screen.getString(R.string.end_message));
        // Row 2 is a4 from the second page; it opens with its id as action_id.
        click(row(list, 2));
        assertEquals("a4", nextStarted().getStringExtra("action_id"));
        // the ended activity's row, reused for an open one, no longer shows it ended
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, 2);
        assertEquals("立即报名", text(reused.itemView, R.id.tvSignUp));
    }
}
