/*
 * Drives the sign-up form through one case per activity type and checks both the total it shows
 * and the request it sends on submit. The form helper stores a local user with a chosen point
 * balance and opens the form over the main screen with spliced activity JSON allowing two places.
 * It then waits until that user's name appears. Each test clicks the steppers or submit, then
 * reads the stubbed server's last request, a dialog found by its tag, or the pay-state screen that
 * follows.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.Gson;
import com.valvalio.R;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionSignUpActivity;

import org.junit.Test;

/**
 * The sign-up form's fee rules by activity type (10 cash, 20 points, 30 free, 40 cash and points,
 * 50 deposit): the total shown and the request sent.
 */
public class ActionFeeRulesTest extends ActionTestBase {

    /**
     * The params text is spliced in right after "totalNum":2, so it must be one or more JSON
     * members with no leading comma; integral becomes the stored user's point balance, which the
     * points cases compare against the cost.
     */
    private ActionSignUpActivity form(String integral, String params) throws Exception {
        // The user is stored before the form starts because the form fills its name field from it,
        // and the wait below uses that name as the sign that the form has loaded.
        UserDaoManager.getInstance().insertUser(new Gson().fromJson("{\"userId\":\"u1\",\"realName\":\"张三\","
                + "\"mobile\":\"13800000000\",\"vipCode\":\"1\",\"integral\":\"" + integral + "\"}", UserInformationBean.class));
        ActionSignUpActivity.start(startMain(), new Gson().fromJson("{\"activityId\":\"a1\",\"theme\":\"读书会\","
                + "\"publishType\":\"1\",\"totalNum\":2," + params + "}", ActionSignIntentParams.class));
        ActionSignUpActivity form = follow(ActionSignUpActivity.class);
        // Waiting for the name keeps a test from reading the total or clicking before the form has
        // bound its data.
        waitFor(() -> text(form.getWindow().getDecorView(), R.id.tvActionUser).equals("张三"));
        return form;
    }

    private static String total(ActionSignUpActivity form) {
        return text(form.getWindow().getDecorView(), R.id.tvTotalMoney);
    }

    /**
     * Waits for the fragment with that tag to be added, since a shown DialogFragment can be found
     * by tag only once its transaction has run, then clicks the view with that id inside the
     * fragment's dialog.
     */
    private static void dialogButton(ActionSignUpActivity form, String tag, int id) throws Exception {
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag(tag) != null);
        click(((DialogFragment) form.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id));
    }

    @Test
    public void cashCountsTicketsUpToTheSizeAndOtherFees() throws Exception {
        server.reply("setActivityEnter", ok("220"));
        ActionSignUpActivity form = form("0", "\"activityType\":\"10\",\"costFee\":\"100\",\"fee\":\"100\","
                + "\"scheduleCostList\":[{\"cost\":\"20\",\"costUnit\":\"元\",\"costCategoty\":\"午餐\"}]");
        // With one place booked the total is one fee: 1 × 100 = 100.
        assertEquals("合计：100元", total(form));
        click(form, R.id.ivPlus);
        // The second plus has no effect because totalNum is 2: the count goes from 1 to 2 and
        // stays at 2, as the next assert shows.
        click(form, R.id.ivPlus);
        assertEquals("2", text(form.getWindow().getDecorView(), R.id.tvFeeUserCount));
        click(form, R.id.ivOtherPlus);
        // Two places plus one lunch: 2 × 100 + 1 × 20 = 220.
        assertEquals("合计：220元", total(form));
        click(form, R.id.tvSubmit);
        waitFor(() -> server.count("setActivityEnter") == 1);
        // The ticket count travels as people, and each other fee goes in scheduleCostList with its
        // own costNum.
        assertEquals("2", server.last("setActivityEnter").get("people"));
        assertTrue(server.last("setActivityEnter").get("scheduleCostList").contains("\"costNum\":1"));
        waitFor(form::isFinishing);
        // The pay-state screen is started with the 220 as its money extra.
        assertEquals("220", follow(ActionPayStatesActivity.class).getIntent().getStringExtra("money"));
    }

    @Test
    public void aMissingFeeCountsAsNoneAndCommasInOtherFeesAreIgnored() throws Exception {
        // No costFee or fee member at all, and the other fee's cost is written with a thousands
        // comma.
        ActionSignUpActivity form = form("0", "\"activityType\":\"10\","
                + "\"scheduleCostList\":[{\"cost\":\"1,000\",\"costUnit\":\"元\",\"costCategoty\":\"住宿\"}]");
        // A missing fee counts as 0 per place.
        assertEquals("合计：0元", total(form));
        click(form, R.id.ivOtherPlus);
        // "1,000" is read as 1000, so one unit gives 0 + 1000.
        assertEquals("合计：1000元", total(form));
    }

    @Test
    public void pointsAreConfirmedWhenTheBalanceSuffices() throws Exception {
        // Balance 120 and 50 points a head; the fee of 80 plays no part in a points total.
        ActionSignUpActivity form = form("120", "\"activityType\":\"20\",\"costIntegral\":\"50\",\"fee\":\"80\"");
        click(form, R.id.ivPlus);
        // 2 × 50 = 100 points, which is below the balance of 120.
        assertEquals("合计：100积分", total(form));
        click(form, R.id.tvSubmit);
        // With enough points, the dialog tagged integral_recharge asks for confirmation and its
        // tvRouterPayment button goes on.
        dialogButton(form, "integral_recharge", R.id.tvRouterPayment);
        waitFor(form::isFinishing);
        // costIntegral is sent per head (50), not as the 100 total, alongside people 2.
        assertEquals("50", server.last("setActivityEnterFree").get("costIntegral"));
        assertEquals("2", server.last("setActivityEnterFree").get("people"));
        toasted("报名成功");
    }

    @Test
    public void pointsShortOfferPayingInstead() throws Exception {
        server.reply("setActivityEnter", ok("80"));
        // A balance of 10 is short of the 50 needed for even one place.
        ActionSignUpActivity form = form("10", "\"activityType\":\"20\",\"costIntegral\":\"50\"");
        click(form, R.id.tvSubmit);
        // The short-balance dialog is tagged integral_get; its button turns the sign-up into a
        // cash entry through setActivityEnter.
        dialogButton(form, "integral_get", R.id.tvRouterPayment);
        waitFor(() -> server.count("setActivityEnter") == 1);
        assertEquals(0, server.count("setActivityEnterFree"));
    }

    @Test
    public void freeSendsNoPoints() throws Exception {
        ActionSignUpActivity form = form("0", "\"activityType\":\"30\"");
        assertEquals("合计：免费", total(form));
        // A free activity hides the stepper, so only one place can be booked.
        assertEquals(View.GONE, form.findViewById(R.id.ivPlus).getVisibility());
        click(form, R.id.tvSubmit);
        waitFor(form::isFinishing);
        // The free entry still sends costIntegral, as "0".
        assertEquals("0", server.last("setActivityEnterFree").get("costIntegral"));
        toasted("报名成功");
    }

    @Test
    public void mixedAsksToRechargeWhenPointsAreShort() throws Exception {
        // The form sends the mixed request even with a local balance of 0 against 30 points; the
        // shortage comes from the server's 1011 answer.
        server.reply("setActivityEnterMix", fail("1011", "积分不足"));
        ActionSignUpActivity form = form("0", "\"activityType\":\"40\",\"costFee\":\"50\",\"costIntegral\":\"30\"");
        // Both parts are shown for the single place.
        assertEquals("合计：50元+30积分", total(form));
        click(form, R.id.tvSubmit);
        // Only the dialog's presence is checked here, so no button is clicked.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("integral_get") != null);
        assertEquals("30", server.last("setActivityEnterMix").get("costIntegral"));
    }

    @Test
    public void depositIsChargedOnce() throws Exception {
        server.reply("setActivityEnterDeposit", ok("200"));
        // deposit is given as a JSON number, not a string.
        ActionSignUpActivity form = form("0", "\"activityType\":\"50\",\"deposit\":200,\"depositRemark\":\"到场退还\"");
        assertEquals("合计：200元", total(form));
        // With the stepper hidden, the deposit is charged once whatever totalNum allows.
        assertEquals(View.GONE, form.findViewById(R.id.ivPlus).getVisibility());
        click(form, R.id.tvSubmit);
        waitFor(form::isFinishing);
        assertEquals("a1", server.last("setActivityEnterDeposit").get("activityId"));
        // The pay-state screen receives the 200 as its money extra.
        assertEquals("200", follow(ActionPayStatesActivity.class).getIntent().getStringExtra("money"));
    }
}
