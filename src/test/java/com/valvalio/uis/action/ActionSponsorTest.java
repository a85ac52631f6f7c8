/*
 * Sends a sponsorship from the detail screen for a user holding activity_sponsor, and reads the
 * sponsor list from the description's sponsor row. The sending test checks that empty text is
 * refused locally, with no request, before a type is picked and the request is built.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.SponsorListActivity;
import com.valvalio.uis.action.activitys.SponsorPublishActivity;
import com.valvalio.uis.action.fragment.ActionDetailsDescFragment;

import org.junit.Test;

/**
 * Sponsoring an activity (behind its permission) and the list of its sponsors.
 */
public class ActionSponsorTest extends ActionTestBase {

    @Test
    public void sponsorshipIsSentWithItsTypeAndText() throws Exception {
        user("1", "0", "activity_sponsor");
        server.reply("setActivitySponsor", "{\"code\":\"1\",\"msg\":\"提交成功\",\"data\":null}");
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        click(detail, R.id.tvActionSponsor);
        // The sponsor form is started by an intent, so the test waits for it before following.
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        SponsorPublishActivity sponsor = follow(SponsorPublishActivity.class);
        click(sponsor, R.id.tvBottomSubmit);
        toasted("请填写赞助说明");
        // No request is made while the text is empty.
        assertEquals(0, server.count("setActivitySponsor"));

        ViewGroup types = sponsor.findViewById(R.id.dlTypeLayout);
        // The second entry in dlTypeLayout is the type later sent as sponsorType "20".
        click(types.getChildAt(1).findViewById(R.id.llSponsorType));
        type(sponsor, R.id.etSponsorMessage, "赞助十部手机");
        click(sponsor, R.id.tvBottomSubmit);
        waitFor(sponsor::isFinishing);
        toasted("提交成功");
        assertEquals("20", server.last("setActivitySponsor").get("sponsorType"));
        assertEquals("赞助十部手机", server.last("setActivitySponsor").get("content"));
        assertEquals("a1", server.last("setActivitySponsor").get("activityId"));
    }

    @Test
    public void sponsorsAreListed() throws Exception {
        server.reply("getactivitySponsors", ok("[{\"id\":1,\"text\":\"某公司\"},{\"id\":2,\"text\":\"某基金\"}]"));
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        RecyclerView desc = ActionDetailTest.list(detail, ActionDetailsDescFragment.class);
        // Row 3 of the description list is the sponsor section.
        click(row(desc, 3).findViewById(R.id.tvMore));
        SponsorListActivity sponsors = follow(SponsorListActivity.class);
        RecyclerView list = sponsors.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The second row shows the second sponsor's text.
        assertEquals("某基金", text(row(list, 1), R.id.tvSponsorDesc));
        assertEquals("a1", server.last("getactivitySponsors").get("activityId"));
        ((SmartRefreshLayout) sponsors.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        waitFor(() -> server.count("getactivitySponsors") == 2);
    }
}
