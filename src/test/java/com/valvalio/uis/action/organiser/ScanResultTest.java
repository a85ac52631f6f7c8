/*
 * Checks the screens that a scan leads to, with each test queueing the scan reply first. For an
 * activity's code, scanned queues a reply whose flags pick the case, opens
 * ActionScanResultActivity for "a7" from the main screen and waits for the theme. The tests then
 * check the single action that the flags allow and where it leads. Any other code opens
 * OutterScanResultActivity, which shows the code's text.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valvalio.R;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionScanResultActivity;
import com.valvalio.uis.action.activitys.ActionSignUpActivity;
import com.valvalio.uis.action.activitys.OutterScanResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the home scan opens (its routing is the home tab's test): an activity's sign-in code with
 * the step its state allows (sign in, pay, enroll, call the service, closed, full), or the text of any
 * other code.
 */
public class ScanResultTest extends OrganiserTestBase {

    /** The result screen of an activity's code, as the scan routing opens it from the main screen. */
    static ActionScanResultActivity scanned(String flags) throws Exception {
        // flags is spliced in just before the closing brace, so callers pass either an empty
        // string or fields that start with a comma.
        server.reply("scanActivitySignQRCode", ok("{\"activityId\":\"a7\",\"theme\":\"校友年会\",\"activityDate\":\"2026-05-01\","
                + "\"enterFee\":\"99.5\",\"fee\":\"99.5\",\"costFee\":\"120\",\"publishType\":\"1\",\"deposit\":\"0\",\"totalNumber\":\"20\",\"activityType\":\"10\"" + flags + "}"));
        ActionScanResultActivity.start(startMain(), "a7");
        ActionScanResultActivity result = follow(ActionScanResultActivity.class);
        waitFor(() -> "校友年会".equals(text(result, R.id.tvActionTheme)));
        return result;
    }

    @Test
    public void passedEnrolmentSignsIn() throws Exception {
        ActionScanResultActivity result = scanned(",\"enterFlag\":\"4\"");
        assertEquals("a7", server.last("scanActivitySignQRCode").get("activityId"));
        tap(result, "立即签到");
        waitFor(() -> "已签到".equals(text(result, R.id.tvSubmit)));
        assertEquals("签到成功", toast());
        assertEquals("a7", server.last("setActivitySign").get("activityId"));
        // Once signed in, the button reads "已签到" and loses its click listener, so it cannot sign
        // in twice.
        assertFalse(result.findViewById(R.id.tvSubmit).hasOnClickListeners());
        click(result, R.id.rlActionLayout);
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherStatesOfferPayEnrollServiceOrNothing() throws Exception {
        // signFlag 1 marks the user as signed in already, so the button reads "已签到" without any
        // tap.
        assertEquals("已签到", text(scanned(",\"signFlag\":\"1\",\"enterFlag\":\"4\""), R.id.tvSubmit));

        tap(scanned(",\"enterFlag\":\"1\""), "去付款");
        assertEquals(ActionPayStatesActivity.class.getName(), nextStarted().getComponent().getClassName());

        // enterFlag 2 leaves the enrolment pending: signing in is refused with a tip, and the
        // service number can be called instead.
        ActionScanResultActivity pending = scanned(",\"enterFlag\":\"2\"");
        assertEquals("只能签到报名成功的活动，您的报名请求在审核中", text(pending, R.id.tvSignTip));
        // CALL_PHONE is granted first so that the dialog's "拨打客服" starts a tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(pending, "联系客服");
        DialogFragment call = (DialogFragment) pending.getSupportFragmentManager().findFragmentByTag("action_close");
        tap(call.getDialog().getWindow().getDecorView(), "拨打客服");
        assertTrue(nextStarted().getDataString().startsWith("tel:"));

        // activityFlag 1 closes the activity. Its button only opens the "action_close" dialog.
        ActionScanResultActivity closed = scanned(",\"activityFlag\":\"1\"");
        tap(closed, "活动已截止");
        assertTrue(closed.getSupportFragmentManager().findFragmentByTag("action_close") != null);

        // activityFlag 2 means the activity is full: the button is hidden and the tip says so.
        ActionScanResultActivity full = scanned(",\"activityFlag\":\"2\"");
        assertEquals(View.GONE, full.findViewById(R.id.tvSubmit).getVisibility());
        assertEquals("该活动报名人数已达上限", text(full, R.id.tvSignTip));

        // With no flags and the "activity_enter" permission, the button offers enrolment. The
        // parameters carry the id and the size, where totalNumber "20" becomes getTotalNum 20.
        user("0", "activity_enter");
        tap(scanned(""), "去报名");
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        ActionSignIntentParams params = (ActionSignIntentParams) nextStarted().getSerializableExtra("action_param");
        assertEquals("a7", params.getActivityId());
        assertEquals(20, params.getTotalNum());
    }

    @Test
    public void otherCodeShowsItsText() throws Exception {
        OutterScanResultActivity.start(startMain(), "https://example.org/x");
        assertEquals("https://example.org/x", text(follow(OutterScanResultActivity.class), R.id.tvScanResult));
        // Empty content shows "没有检测到数据" instead of text.
        OutterScanResultActivity.start(startMain(), "");
        assertEquals("没有检测到数据", text(follow(OutterScanResultActivity.class), R.id.tvScanResult));
    }
}
