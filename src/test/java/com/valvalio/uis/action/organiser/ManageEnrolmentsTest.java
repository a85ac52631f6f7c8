/*
 * Drives the organiser's review of enrolments for a published activity. openPublished and
 * openEnrolment reach the published screen and one enrolment's detail, and LeaveWordsTest reuses
 * openPublished too. The tests check the state tabs and the waiting badge, which falls with each
 * decision. They also cover passing through a confirm dialog, rejecting with a chosen reason, and
 * the phone menu's text, copy and call items. The state codes relied on are 2 for waiting, 4 for
 * passed and 3 for refused.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valvalio.R;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.action.activitys.ActionSignMgrActivity;
import com.valvalio.uis.action.activitys.MyActionActivity;
import com.valvalio.uis.action.activitys.MyPublishActionActivity;
import com.valvalio.uis.action.fragment.MyActionSignMgrActivity;
import com.valvalio.uis.action.fragment.MyActionSignMgrFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing the enrolments of one published activity: the tabs by state, pass, reject with a reason, and
 * calling, texting or copying the applicant's number.
 */
public class ManageEnrolmentsTest extends OrganiserTestBase {

    /**
     * Three enrolments of activity p1: two waiting (enterFlag 2) and one already passed (enterFlag
     * 4), so the badge starts at 2.
     */
    static final String ENTERS = ok("[{\"activityId\":\"p1\",\"enterId\":\"e1\",\"userId\":\"u5\",\"realName\":\"王五\","
            + "\"enterFlag\":\"2\",\"enterDate\":\"2026-01-02\"},{\"activityId\":\"p1\",\"enterId\":\"e2\",\"userId\":\"u6\","
            + "\"realName\":\"赵六\",\"enterFlag\":\"2\"},{\"activityId\":\"p1\",\"enterId\":\"e3\",\"userId\":\"u7\","
            + "\"realName\":\"钱七\",\"enterFlag\":\"4\"}]");

    /** My published activity (two enrolments wait for review), opened from my activities. */
    static MyPublishActionActivity openPublished() throws Exception {
        user("0");
        MyActionActivity my = PublishActionTest.myActivities(MyActionsTest.PUBLISHED);
        tap(my, "发布的活动");
        tap(my, "校友年会");
        // The intent's extras go through a parcel, so the screen holds its own copy of the
        // activity, as it would between real screens.
        return followParcelled(MyPublishActionActivity.class);
    }

    /** An enrolment's detail as the list row opens it. */
    static MyActionSignMgrActivity openEnrolment(View list, String name) throws Exception {
        // Queued before the click because the detail asks for it as it opens. The wait below ends
        // once the returned name is on screen, that is, once the detail has loaded.
        server.reply("getMyActivityEnter", ok("{\"realName\":\"" + name + "\",\"mobile\":\"13900000005\",\"activityType\":\"10\","
                + "\"fee\":\"99.5\",\"paymentType\":\"1\",\"enterFlag\":\"2\",\"enterDate\":\"2026-01-02\",\"school\":\"清华\"}"));
        click(row(list, name));
        MyActionSignMgrActivity enrolment = follow(MyActionSignMgrActivity.class);
        waitFor(() -> name.equals(text(enrolment, R.id.tvUserName)));
        return enrolment;
    }

    @Test
    public void enrolmentsAreListedByStateAndPassed() throws Exception {
        server.reply("getMyActivityEntersList", ENTERS);
        MyPublishActionActivity mine = openPublished();
        // The badge counts waiting enrolments. It shows 2 here and 1 after the first pass, and
        // after the second it is hidden instead of showing 0.
        assertEquals("2", text(mine, R.id.tvSignBadge));
        click(mine, R.id.flSign);
        ActionSignMgrActivity enrolments = follow(ActionSignMgrActivity.class);
        View all = page(enrolments, MyActionSignMgrFragment.class, 0);
        assertEquals("待审核", text(row(all, "王五"), R.id.tvAuditingState));
        assertEquals("报名通过", text(row(all, "钱七"), R.id.tvAuditingState));
        // The manager opens its four tabs at once, each with its own request.
        waitFor(() -> server.count("getMyActivityEntersList") == 4);
        // one request a tab (all, waiting, passed, refused), sent at once, in any order
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(null, "2", "4", "3")), server.requests().stream()
                .filter(r -> "getMyActivityEntersList".equals(r.method())).map(r -> r.get("enterFlag"))
                .collect(java.util.stream.Collectors.toSet()));

        MyActionSignMgrActivity enrolment = openEnrolment(all, "王五");
        assertEquals("u5", server.last("getMyActivityEnter").get("userId"));
        // The server's fee text is shown wrapped in a label and a unit.
        assertEquals("报名费用：99.5元", text(enrolment, R.id.tvFee));
        pass(enrolment);
        // After a decision the bottom panel holding the pass and reject buttons is hidden. The
        // update carries the enrolment id and state 4.
        waitFor(() -> enrolment.findViewById(R.id.llBottomPanel).getVisibility() == View.GONE);
        ApiStandIn.Request sent = server.last("updateMyActivityEnterInfo");
        assertEquals("e1", sent.get("enterId"));
        assertEquals("4", sent.get("enterFlag"));
        // Both the list row and the published screen's badge reflect the decision made on the
        // detail screen.
        assertEquals("报名通过", text(row(all, "王五"), R.id.tvAuditingState));
        assertEquals("1", text(mine, R.id.tvSignBadge));

        pass(openEnrolment(all, "赵六")); // the second decision takes the badge from 1 to none
        waitFor(() -> mine.findViewById(R.id.tvSignBadge).getVisibility() == View.GONE);
    }

    @Test
    public void rejectionSendsTheChosenReasonAndTheNumberCanBeCalledTextedOrCopied() throws Exception {
        server.reply("getMyActivityEntersList", ENTERS);
        MyPublishActionActivity mine = openPublished();
        click(mine, R.id.flSign);
        ActionSignMgrActivity enrolments = follow(ActionSignMgrActivity.class);
        MyActionSignMgrActivity enrolment = openEnrolment(page(enrolments, MyActionSignMgrFragment.class, 0), "王五");

        // Submitting with no reason picked brings a toast. Once a reason is picked, its text goes
        // out as message with state 3.
        tap(enrolment, "不通过");
        Dialog reasons = ((DialogFragment) enrolment.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        tap(reasons.getWindow().getDecorView(), "提交");
        assertEquals("请选择认证未通过的原因", toast());
        tap(reasons.getWindow().getDecorView(), "活动名额已满");
        tap(reasons.getWindow().getDecorView(), "提交");
        waitFor(() -> server.count("updateMyActivityEnterInfo") == 1);
        assertEquals("3", server.last("updateMyActivityEnterInfo").get("enterFlag"));
        assertEquals("活动名额已满", server.last("updateMyActivityEnterInfo").get("message"));

        phoneAction(enrolment, "发短信");
        Intent sms = nextStarted();
        assertEquals("smsto:13900000005", sms.getDataString());
        phoneAction(enrolment, "复制");
        assertEquals("号码已复制", toast());
        assertEquals("13900000005", ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Without CALL_PHONE, the call first starts a permission request, which is recorded as a
        // started intent. After the grant, the same item starts the tel: intent with the detail's
        // mobile.
        phoneAction(enrolment, "呼叫"); // asks for the permission first
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phoneAction(enrolment, "呼叫");
        assertEquals("tel:13900000005", nextStarted().getDataString());
    }

    /**
     * Passing takes two taps: the pass button, then the positive button of the confirm dialog
     * tagged add_effect.
     */
    private static void pass(MyActionSignMgrActivity enrolment) throws Exception {
        tap(enrolment, "通过");
        DialogFragment confirm = (DialogFragment) enrolment.getSupportFragmentManager().findFragmentByTag("add_effect");
        click(confirm.getDialog().findViewById(R.id.tvPositiveButton));
    }

    /**
     * Opens the phone menu from the call icon, then taps the item with this text in the newest
     * dialog.
     */
    private static void phoneAction(MyActionSignMgrActivity enrolment, String item) throws Exception {
        click(enrolment, R.id.ivCallPhone);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }
}
