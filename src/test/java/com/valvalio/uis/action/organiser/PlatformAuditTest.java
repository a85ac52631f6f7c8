/*
 * Drives the operators' audit screen end to end against the canned server. openAudit signs in as
 * an operator and opens the screen from the me grid with pending counts 2 and 5, which become the
 * tab badges. Each test queues a reply before the tap that triggers its request. It then checks
 * both the request the server received and the state of the row and badges afterwards. confirm and
 * reject work the two dialogs an audit opens: the confirmation and the list of reasons.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionMgrActivity;
import com.valvalio.uis.action.activitys.SearchActionSignActivity;
import com.valvalio.uis.action.fragment.ActionMgrFragment;
import com.valvalio.uis.action.fragment.AuditEnterListFragment;

import org.junit.Test;

/**
 * The operators' audit (the me tab's "活动管理"): activities and enrolments with their badges, and the
 * enrolment search.
 */
public class PlatformAuditTest extends OrganiserTestBase {

    static final String ENTERS = ok("[{\"enterId\":\"e9\",\"activityId\":\"a9\",\"theme\":\"校友年会\",\"userId\":\"u5\","
            + "\"realName\":\"王五\",\"mobile\":\"13900000005\",\"enterFlag\":\"2\"}]");

    /**
     * The counts reply is what fills the tab badges: noAuditActivitiesCount 2 and
     * noAuditEnterCount 5 are the numbers the first test looks for in the indicator.
     */
    static ActionMgrActivity openAudit() throws Exception {
        user("1");
        meGrid("活动管理", ok("{\"myActivitiesCount\":1,\"noAuditActivitiesCount\":2,\"noAuditEnterCount\":5}"));
        return follow(ActionMgrActivity.class);
    }

    static void confirm(DialogFragment dialog) {
        click(dialog.getDialog().findViewById(R.id.tvPositiveButton));
    }

    static void reject(android.support.v4.app.FragmentActivity host, String reason) throws Exception {
        // The reasons dialog is found through the host's fragment manager, and the reason and the
        // submit button are then tapped by their text inside its window.
        Dialog reasons = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        tap(reasons.getWindow().getDecorView(), reason);
        tap(reasons.getWindow().getDecorView(), "提交");
    }

    @Test
    public void operatorAuditsActivitiesAndEnrolmentsAndTheBadgesFollow() throws Exception {
        // Two activities: a1 is pending (handleFlag 1) and keeps its approve button, and a2 was
        // returned (handleFlag 2), so its row shows the return reason.
        server.reply("getAuditActivitiesList", ok("[{\"activityId\":\"a1\",\"theme\":\"读书会\",\"handleFlag\":1},"
                + "{\"activityId\":\"a2\",\"theme\":\"高尔夫\",\"handleFlag\":2,\"returnReason\":\"信息不全\"}]"));
        server.reply("getActivityEntersList", ENTERS);
        ActionMgrActivity audit = openAudit();
        View tabs = audit.findViewById(R.id.magicIndicator);
        assertNotNull(findText(tabs, "2"));
        assertNotNull(findText(tabs, "5"));

        View activities = page(audit, AuditEnterListFragment.class, 0);
        View pending = row(activities, "读书会");
        assertEquals("信息不全", text(row(activities, "高尔夫"), R.id.tvReturnReason));
        // Queued before the click so the badge refresh that follows the update finds the new
        // counts: activities drop from 2 to 1 and enrolments stay at 5.
        server.reply("getAirBubbleAndNum", ok("{\"noAuditActivitiesCount\":1,\"noAuditEnterCount\":5}"));
        click(pending.findViewById(R.id.tvMgrSuccess));
        confirm((DialogFragment) audit.getSupportFragmentManager().findFragmentByTag("add_effect"));
        waitFor(() -> findText(activities, "审核通过") != null);
        assertEquals("审核通过", text(row(activities, "读书会"), R.id.tvActionState));
        assertEquals("a1", server.last("updateActivitiesAuditState").get("activityId"));
        // Approving an activity is sent as handleFlag 3, and the row then reads "审核通过" with its
        // approve button gone.
        assertEquals("3", server.last("updateActivitiesAuditState").get("handleFlag"));
        assertEquals(View.GONE, row(activities, "读书会").findViewById(R.id.tvMgrSuccess).getVisibility());
        // The badge changes only after the refresh reply arrives, so this waits for "1" to appear
        // and "2" to go.
        waitFor(() -> findText(tabs, "1") != null && findText(tabs, "2") == null);

        View enrolments = page(audit, ActionMgrFragment.class, 0);
        // The enrolment count falls to 0 here, so the "5" badge has to disappear once the
        // rejection is done.
        server.reply("getAirBubbleAndNum", ok("{\"noAuditActivitiesCount\":1,\"noAuditEnterCount\":0}"));
        click(row(enrolments, "王五").findViewById(R.id.tvMgrFailure));
        reject(audit, "报名信息不完整");
        waitFor(() -> findText(enrolments, "报名未通过") != null);
        assertEquals("e9", server.last("updateActivityEnterInfo").get("enterId"));
        // Rejecting an enrolment sends enterFlag 3, and the chosen reason is sent as message and
        // shown on the row as its return reason.
        assertEquals("3", server.last("updateActivityEnterInfo").get("enterFlag"));
        assertEquals("报名信息不完整", server.last("updateActivityEnterInfo").get("message"));
        assertEquals("报名信息不完整", text(row(enrolments, "王五"), R.id.tvReturnReason));
        waitFor(() -> findText(tabs, "5") == null);
    }

    @Test
    public void enrolmentsAreSearchedByNameAndPassed() throws Exception {
        server.reply("getAuditActivitiesList", ok("[]"));
        // Both lists are empty so the audit screen opens with no rows, and the search is then the
        // only way to reach the enrolment.
        server.reply("getActivityEntersList", ok("[]"));
        ActionMgrActivity audit = openAudit();
        // The fourth child of the title bar opens the enrolment search, as the next step expects a
        // SearchActionSignActivity to be started.
        click(((android.view.ViewGroup) audit.findViewById(R.id.tvTitleLayout)).getChildAt(3));
        SearchActionSignActivity search = follow(SearchActionSignActivity.class);
        // Queued after the search screen opens, so only the search's own request gets the one-row
        // list.
        server.reply("getActivityEntersList", ENTERS);
        android.widget.EditText input = firstEdit(search.findViewById(R.id.searchView));
        input.setText("王五");
        // Fires the keyboard's send action the way the soft keyboard would, and the screen takes
        // it as the start of a search; idle then lets the request and the list update run.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        idle();
        View found = row(search.findViewById(R.id.recycle_view), "王五");
        assertEquals("王五", server.last("getActivityEntersList").get("realName"));
        click(found.findViewById(R.id.tvMgrSuccess));
        confirm((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("add_effect"));
        waitFor(() -> findText(search, "报名通过") != null);
        assertEquals("4", server.last("updateActivityEnterInfo").get("enterFlag"));
        // Passing is sent as enterFlag 4 with no message at all, unlike a rejection.
        assertNull(server.last("updateActivityEnterInfo").get("message"));
    }

    /**
     * Walks the tree depth-first and returns the first EditText it meets, checking the root itself
     * first. It returns null when the tree holds none.
     */
    private static android.widget.EditText firstEdit(View root) {
        if (root instanceof android.widget.EditText) {
            return (android.widget.EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText found = firstEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
