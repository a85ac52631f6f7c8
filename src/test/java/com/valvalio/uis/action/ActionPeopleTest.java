/*
 * Opens an activity detail from stubbed data and reaches its people: the enrolled-users section of
 * the main list, the participant row of the description list, and the guest list nested in that
 * description. Follow buttons show the mutualFlag the server returns: 0 shows 关注, 2 shows 已关注 and
 * 1 shows 互相关注, as the three tests assert.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionParticipantActivity;
import com.valvalio.uis.action.activitys.ActionSignInUserActivity;
import com.valvalio.uis.action.fragment.ActionDetailsDescFragment;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;

import org.junit.Test;

/**
 * The people of an activity: enrolled users, participants with follow and unfollow, guests with follow.
 */
public class ActionPeopleTest extends ActionTestBase {

    @Test
    public void enrolledUsersAreListed() throws Exception {
        server.reply("getActivityEnterUsers", ok("[{\"userId\":\"u3\",\"realName\":\"赵六\",\"enterDate\":\"2020-01-02\"}]"));
        // Inserts showEnterUsers and enterNumber ahead of the "theme" key so the detail carries
        // one enrolled user.
        ActionDetailActivity detail = ActionDetailTest.openDetail(ActionDetailTest.DETAIL.replace("\"theme\"",
                "\"showEnterUsers\":[{\"userId\":\"u3\",\"realName\":\"赵六\"}],\"enterNumber\":\"1\",\"theme\""));
        RecyclerView main = fragment(detail, ActionDetailsMainFragment.class).getView().findViewById(R.id.recycleView);
        // With that data the enrolled-users section is row 2 of the main list.
        assertEquals("报名用户", text(row(main, 2), R.id.tvSignTitle));
        click(row(main, 2).findViewById(R.id.tvSignMore));
        ActionSignInUserActivity users = follow(ActionSignInUserActivity.class);
        RecyclerView list = users.findViewById(R.id.recycleView);
        // The list is fetched after the screen opens, so the test waits for the adapter and its
        // single row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("a1", server.last("getActivityEnterUsers").get("activityId"));
    }

    @Test
    public void participantsAreFollowedAndUnfollowed() throws Exception {
        server.reply("getActivityEnterUser", ok("[{\"userId\":\"u3\",\"realName\":\"赵六\",\"mutualFlag\":\"0\"}]"));
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"2\"}"));
        server.reply("setFollowUserCancel", ok("{\"mutualFlag\":\"0\"}"));
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        RecyclerView desc = ActionDetailTest.list(detail, ActionDetailsDescFragment.class);
        // Row 4 of the description list is the participant section.
        click(row(desc, 4).findViewById(R.id.tvMore));
        ActionParticipantActivity people = follow(ActionParticipantActivity.class);
        RecyclerView list = people.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("赵六", text(row(list, 0), R.id.tvUserName));
        // Following sends setFollowUser; its answer of mutualFlag 2 turns the button to 已关注.
        click(row(list, 0).findViewById(R.id.tvSolveBtn));
        // Each poll reads the view bound at that moment through getChildAt(0).
        waitFor(() -> "已关注".equals(text(list.getChildAt(0), R.id.tvSolveBtn)));
        assertEquals("u3", server.last("setFollowUser").get("userId"));
        // A second click on a followed user sends setFollowUserCancel, and the returned flag 0
        // turns the button back to 关注.
        click(row(list, 0).findViewById(R.id.tvSolveBtn));
        waitFor(() -> "关注".equals(text(list.getChildAt(0), R.id.tvSolveBtn)));
        assertEquals(1, server.count("setFollowUserCancel"));
    }

    @Test
    public void guestsAndEnrolledUsersAreFollowedFromTheDescription() throws Exception {
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        RecyclerView desc = ActionDetailTest.list(detail, ActionDetailsDescFragment.class);
        // Row 1 of the description list holds the nested guest list, whose first guest is g1.
        RecyclerView guests = row(desc, 1).findViewById(R.id.rvMeetingPeople);
        View follow = row(guests, 0).findViewById(R.id.tvFollow);
        click(follow);
        waitFor(() -> "已关注".equals(((android.widget.TextView) follow).getText().toString()));
        // Guests are followed through setExpertConcern keyed by expertId, not through
        // setFollowUser.
        assertEquals("g1", server.last("setExpertConcern").get("expertId"));
        click(follow);
        waitFor(() -> server.count("setExpertConcernCancel") == 1);

        // The participant row's own button; the answer's mutualFlag 1 shows as 互相关注 on the last
        // child of the list.
        click(row(desc, 4).findViewById(R.id.tvSolveBtn));
        waitFor(() -> "互相关注".equals(text(desc.getChildAt(desc.getChildCount() - 1), R.id.tvSolveBtn)));
        assertEquals("u3", server.last("setFollowUser").get("userId"));
    }
}
