/*
 * Walks the me tab's my-activities screen through its entered, published and followed tabs,
 * switching tabs by tapping their titles and checking what each row opens. It then opens a
 * publisher's full list from an activity detail. That list goes through a failed first load, a
 * retry and a load more.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.MyActionActivity;
import com.valvalio.uis.action.activitys.MyPublishActionActivity;
import com.valvalio.uis.action.fragment.ActionConcernListFragment;
import com.valvalio.uis.action.fragment.ActionPublishFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.uis.action.activitys.MyActionListActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * My activities (the me tab's grid): the enrolled, published and followed tabs; a publisher's list.
 */
public class MyActionsTest extends OrganiserTestBase {

    /**
     * One published activity. Its fee 99.5 shows as "99.5元", its enterNumber as "报名 5", and its
     * row carries a badge of "2".
     */
    static final String PUBLISHED = ok("[{\"activityId\":\"p1\",\"theme\":\"校友年会\",\"activityCity\":\"北京\","
            + "\"activityType\":\"10\",\"fee\":99.5,\"enterNumber\":\"5\",\"bbsCount\":\"2\",\"concernNum\":\"7\","
            + "\"handleFlag\":3,\"noAuditEnter\":2,\"noReadBbs\":1,\"needAuditing\":true}]");

    @Test
    public void myActivitiesListsEnteredPublishedAndFollowed() throws Exception {
        user("0");
        server.reply("getMyEnterActivitys", ok("[{\"activityId\":\"e1\",\"theme\":\"读书会\",\"activityCity\":\"上海\"}]"));
        server.reply("getMyPublishActivitys", PUBLISHED);
        server.reply("getMyConcernActivitys", ok("[{\"activityId\":\"c1\",\"theme\":\"高尔夫\"}]"));
        meGrid("我的活动");
        MyActionActivity my = follow(MyActionActivity.class);
        View entered = page(my, ActionConcernListFragment.class, 0);
        tap(entered, "读书会");
        assertEquals("e1", nextStarted().getStringExtra("action_id"));

        tap(my, "发布的活动");
        View published = page(my, ActionPublishFragment.class, 0);
        View row = row(published, "校友年会");
        assertEquals("报名 5", text(row, R.id.tvSignCount));
        assertEquals("99.5元", text(row, R.id.tvFee));
        assertEquals("2", text(row, R.id.tvSignBadge));
        click(row);
        assertEquals(MyPublishActionActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(my, "关注的活动");
        tap(my, "高尔夫");
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The followed tab's request asks for page "0".
        assertEquals("0", server.last("getMyConcernActivitys").get("currentPage"));
    }

    @Test
    public void publishersListShowsTheirActivitiesAndLoadsMore() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten rows, h0 to h9 titled 活动0 to 活动9, make the first page; h10 only arrives with the
            // load more.
            page.append(i == 0 ? "" : ",").append("{\"activityId\":\"h").append(i).append("\",\"theme\":\"活动").append(i).append("\"}");
        }
        // Successive replies: the first load fails, the retry gets the ten rows, and the load more
        // gets h10 on currentPage "1", giving eleven rows.
        server.reply("getMySelfActivitysAll", "[" + fail("9", "服务繁忙") + "," + ok("[" + page + "]") + "," + ok("[{\"activityId\":\"h10\",\"theme\":\"沙龙\"}]") + "]");
        server.reply("getActivityDetail", ok("{\"activityId\":\"a1\",\"theme\":\"读书会\",\"totalNumber\":\"20\","
                + "\"holdUser\":{\"userId\":\"u2\",\"realName\":\"李四\"}}"));
        ActionDetailActivity.start(startMain(), "a1");
        ActionDetailActivity detail = follow(ActionDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycleView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // Scrolls row 1 into view so its link can be found, since findText only matches shown
        // views.
        rows.scrollToPosition(1);
        tap(detail, "查看TA的全部活动");

        MyActionListActivity list = follow(MyActionListActivity.class);
        tap(list, "点击重新加载"); // a failed load offers a retry
        waitFor(() -> findText(list, "活动0") != null);
        // The title is built from holdUser's realName. The request carries type holdUser and the
        // activity's own id.
        assertNotNull(findText(list, "李四的全部活动"));
        assertEquals("holdUser", server.last("getMySelfActivitysAll").get("type"));
        assertEquals("a1", server.last("getMySelfActivitysAll").get("activityId"));
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        RecyclerView listRows = list.findViewById(R.id.recycleView);
        waitFor(() -> listRows.getAdapter().getItemCount() == 11);
        // Scrolling to row 10 shows 沙龙 before the tap looks for it.
        listRows.scrollToPosition(10);
        assertEquals("1", server.last("getMySelfActivitysAll").get("currentPage"));
        tap(list, "沙龙");
        assertEquals("h10", nextStarted().getStringExtra("action_id"));
    }
}
