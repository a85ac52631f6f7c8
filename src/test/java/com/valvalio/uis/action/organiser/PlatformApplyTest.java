/*
 * Applies for a platform cooperation from the activities tab. The profile grants activity_publish,
 * and the round button opens the application with the name already filled. The form refuses to
 * send until a resource is chosen. It then sends the chosen resource and participant as JSON
 * arrays of id and name, and closes after its dialog's positive button.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.action.activitys.PlatformActionApplyActivity;
import com.valvalio.uis.action.fragment.ActionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Applying for a platform cooperation from the activities tab's round button.
 */
public class PlatformApplyTest extends OrganiserTestBase {

    @Test
    public void applicationNeedsItsChoicesAndSendsThem() throws Exception {
        // An empty banner and list, so the tab loads nothing else.
        server.reply("getActivitys", ok("{\"banna\":[],\"list\":[]}"));
        server.reply("getActivityResources", ok("[{\"id\":\"r1\",\"name\":\"场地\"},{\"id\":\"r2\",\"name\":\"嘉宾\"}]"));
        server.reply("getActivityParticipants", ok("[{\"id\":\"p1\",\"name\":\"创业者\"}]"));
        user("0", "activity_publish");
        MainActivity main = startMain();
        main.selectActionTab();
        // The round button is clicked only once the activities fragment has a view.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActionFragment && f.getView() != null));
        click(main, R.id.ivPersonalPublish);
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        PlatformActionApplyActivity apply = follow(PlatformActionApplyActivity.class);
        waitFor(() -> findText(apply, "嘉宾") != null);
        // The applicant's name comes from the profile.
        assertEquals("张三", text(apply, R.id.etApplyUserName));

        click(apply, R.id.tvSubmitApply);
        assertEquals("请选择可提供的资源", toast());
        tap(apply, "嘉宾");
        tap(apply, "创业者");
        type(apply, R.id.etCompanyName, "某公司");
        type(apply, R.id.etCompanyWeb, "http://example.com");
        type(apply, R.id.etCompanyIntroduce, "做软件");
        type(apply, R.id.etActionIntroduce, "技术沙龙");
        type(apply, R.id.etCompanyContract, "13800000000");
        Thread.sleep(450); // the button takes one tap in 400 ms
        click(apply, R.id.tvSubmitApply);
        waitFor(() -> server.count("setActivityApply") == 1);
        ApiStandIn.Request sent = server.last("setActivityApply");
        // Only the tapped items are sent. The activity description field goes out as theme.
        assertEquals("[{\"id\":\"r2\",\"name\":\"嘉宾\"}]", sent.get("resourcesId"));
        assertEquals("[{\"id\":\"p1\",\"name\":\"创业者\"}]", sent.get("participantsId"));
        assertEquals("技术沙龙", sent.get("theme"));
        // After sending, the form shows an alert whose positive button finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(true, apply.isFinishing());
    }
}
