/*
 * Checks the me tab that MeTestBase opens. It covers the header fields from the getUserInfo reply,
 * the message badges, the recently-viewed strip, the VIP row and grid entries gated by permission,
 * and the history and resource lists. Replies for extra requests are registered before openMeTab
 * or before the tap that needs them. Screens started from lists are checked through the next
 * started intent: its target class or an id extra.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.user.activity.CheckAuthActivity;
import com.valvalio.uis.user.activity.DedicatedServiceActivity;
import com.valvalio.uis.user.activity.MyResourceActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.uis.user.activity.ViewHistoryActivity;

import org.junit.Test;

/**
 * The me tab: profile header, grid, VIP row, history strip and the message badge.
 */
public class MeTabTest extends MeTestBase {

    @Test
    public void meTabShowsProfileBadgeVipRowAndHistory() throws Exception {
        server.reply("getRencentlyViews", ok("[{\"from\":\"getResourcesDetail\",\"id\":\"r1\",\"detail\":\"项目A\"}]"));
        // The appPermission entry with percode setExclusiveService is what lets the VIP row start
        // the service screen at the end of this test.
        MainActivity main = openMeTab(user(",\"appPermission\":[{\"percode\":\"setExclusiveService\"}]"));
        waitFor(() -> "张三".equals(text(main, R.id.tvUserName)));
        // The integral "120" from the profile is shown with a label prefix.
        assertEquals("积分：120", text(main, R.id.tvUserScore));
        assertEquals("某公司 经理", text(main, R.id.tvUserCompany));
        // hasMessage "2" fills both the header badge and the red dot beside the messages entry
        // below.
        assertEquals("2", text(main, R.id.tvBadgeUser));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvBadgeUser).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvPerfectID).getVisibility()); // authenticated
        // The red dot is found through the parent of the messages label, since it sits next to the
        // label in the same grid cell.
        waitFor(() -> "2".equals(((TextView) ((View) findText(main, "我的消息").getParent())
                .findViewById(R.id.tvMessageRedDot)).getText().toString()));

        // The strip entry's text is the kind prefix followed by detail, so a project entry reads
        // "#项目#项目A".
        tap(main, "#项目#项目A");
        assertEquals(ProjectDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(main, R.id.lcvVip); // the permission check asks the server for the user again
        waitFor(AppTestBase::hasNextStarted);
        assertEquals(DedicatedServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * An operator whose profile carries no appPermission gets a permission dialog from the VIP
     * entry, and no screen starts. The VIP row is hidden, and the operator-only entry opens the
     * auth check screen.
     */
    @Test
    public void operatorGetsOperatorCellsAndVipServiceStaysBehindItsPermission() throws Exception {
        MainActivity main = openMeTab(user(",\"operationFlag\":\"1\""));
        tap(main, "VIP服务");
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("checkPermission") != null);
        assertFalse(hasNextStarted());
        assertEquals(View.GONE, main.findViewById(R.id.lcvVip).getVisibility());
        tap(main, "用户认证");
        assertEquals(CheckAuthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recentlyViewedListsEachKindAndOpensItOrItsAuthor() throws Exception {
        // Two kinds of entries, marked by from. A resource entry opens by id, and a cooperation
        // entry carries its own userId for the author's avatar.
        server.reply("getRencentlyViews", ok("[{\"from\":\"getResourcesDetail\",\"id\":\"r1\",\"title\":\"智能仓储项目\","
                + "\"detail\":\"智能仓储\"},{\"from\":\"getCooperationDetail\",\"cooperationId\":\"c1\",\"userId\":\"u5\","
                + "\"realName\":\"孙七\",\"describe\":\"求推荐律师\"}]"));
        MainActivity main = openMeTab(user(""));
        waitFor(() -> findText(main, "#项目#智能仓储") != null);
        click(main, R.id.ivViewHistory);
        ViewHistoryActivity history = follow(ViewHistoryActivity.class);
        // A project row starts its details screen with the entry's id r1 as extra.
        click(row(history, "智能仓储项目"));
        assertEquals("r1", nextStarted().getStringExtra("id"));
        click(row(history, "求推荐律师"));
        assertEquals(HelpDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The avatar on the cooperation row opens the author, passing that entry's userId u5.
        click(row(history, "孙七").findViewById(R.id.ivUserLogo));
        assertEquals("u5", nextStarted().getStringExtra("userId"));
    }

    @Test
    public void myResourcesAreListedByKindAndOpen() throws Exception {
        // Resources come grouped by kind, project and capital, and each kind opens a different
        // details screen.
        server.reply("getSelfResources", ok("{\"project\":[{\"id\":\"p1\",\"title\":\"智能仓储项目\",\"resourceDesc\":\"寻找合伙人\"}],"
                + "\"capital\":[{\"id\":\"k1\",\"title\":\"天使投资\",\"fundSize\":\"100万\",\"returnRate\":\"10%\"}]}"));
        MainActivity main = openMeTab(user(""));
        tap(main, "我的资源");
        MyResourceActivity resources = follow(MyResourceActivity.class);
        // Called only to wait until the list has rendered before the taps below.
        row(resources, "天使投资");
        tap(resources, "智能仓储项目");
        assertEquals("p1", nextStarted().getStringExtra("id"));
        tap(resources, "天使投资");
        assertEquals(CapitalResourceDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
