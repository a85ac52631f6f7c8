package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.activity.DedicatedServiceActivity;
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
        MainActivity main = openMeTab(user(",\"appPermission\":[{\"percode\":\"setExclusiveService\"}]"));
        waitFor(() -> "张三".equals(text(main, R.id.tvUserName)));
        assertEquals("积分：120", text(main, R.id.tvUserScore));
        assertEquals("某公司 经理", text(main, R.id.tvUserCompany));
        assertEquals("2", text(main, R.id.tvBadgeUser));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvBadgeUser).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvPerfectID).getVisibility()); // authenticated
        View messageCell = (View) findText(main, "我的消息").getParent();
        assertEquals("2", ((android.widget.TextView) messageCell.findViewById(R.id.tvMessageRedDot)).getText().toString());

        tap(main, "#项目#项目A");
        assertEquals("r1", follow(ProjectDetailsActivity.class).getIntent().getStringExtra("id"));

        click(main, R.id.ivViewHistory);
        assertTrue(nextStarted().getComponent().getClassName().equals(ViewHistoryActivity.class.getName()));

        click(main, R.id.lcvVip); // the permission check asks the server for the user again
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        assertEquals(DedicatedServiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
