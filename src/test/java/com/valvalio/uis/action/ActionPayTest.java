/*
 * Follows a sign-up from the detail screen to the pay-state screen, then tries each way of paying
 * from there. payState opens the pay-state screen directly for 100 on activity a1 with a given
 * publish type. Type "1" is the offline case with a notify button. Type "2" hides that button and
 * leads to online payment through online(). The Alipay result follows the status set on PayTask,
 * and the after-hook sets it back to 6001 so a test that sets 9000 does not leave it set for later
 * tests.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionPayOnLineActivity;
import com.valvalio.uis.action.activitys.ActionPayStatesActivity;
import com.valvalio.uis.action.activitys.ActionSignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing up from the detail, then paying: the offline notice, saving the QR image, online by Alipay
 * (unpaid unless the payment answers paid) and by WeChat.
 */
public class ActionPayTest extends ActionTestBase {

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    private ActionPayStatesActivity payState(String publishType) throws InterruptedException {
        // The false is the isFromDetails extra, which signUpFromDetail sees set to true when the
        // screen is reached from the detail.
        ActionPayStatesActivity.Companion.start(startMain(), "100", "a1", false, publishType);
        return follow(ActionPayStatesActivity.class);
    }

    private ActionPayOnLineActivity online() throws Exception {
        ActionPayStatesActivity state = payState("2");
        Thread.sleep(450);
        click(state, R.id.tvOnLinePay);
        return follow(ActionPayOnLineActivity.class);
    }

    @Test
    public void signUpFromDetailLeadsToPayState() throws Exception {
        // Stores a user holding activity_enter before the detail is opened, since the form reads
        // this user.
        user("1", "0", "activity_enter");
        server.reply("setActivityEnter", ok("100"));
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        Thread.sleep(450);
        click(detail, R.id.tvSignUp);
        // The form is started by an intent, so the test waits for a started activity before
        // following it.
        waitFor(() -> hasNextStarted());
        ActionSignUpActivity form = follow(ActionSignUpActivity.class);
        waitFor(() -> "张三".equals(text(form.getWindow().getDecorView(), R.id.tvActionUser)));
        // The form is prefilled with the stored user's name and mobile.
        assertEquals("13800000000", text(form.getWindow().getDecorView(), R.id.etActionMobile));
        click(form, R.id.tvSubmit);
        waitFor(form::isFinishing);
        assertEquals("a1", server.last("setActivityEnter").get("activityId"));
        ActionPayStatesActivity state = follow(ActionPayStatesActivity.class);
        assertTrue(state.getIntent().getBooleanExtra("isFromDetails", false));
        // The fee is shown with a ¥ prefix on the "100" the sign-up answer returned.
        assertEquals("¥100", text(state.getWindow().getDecorView(), R.id.tvActionFee));
        waitFor(() -> server.count("getActivityDetail") == 2); // the detail reloads after the sign-up
    }

    @Test
    public void offlineNoticeTellsTheOrganiser() throws Exception {
        // A raw envelope with null data, since only its msg is used: the toast below repeats it.
        server.reply("setActivityEnterPay", "{\"code\":\"1\",\"msg\":\"已通知主办方\",\"data\":null}");
        ActionPayStatesActivity state = payState("1");
        Thread.sleep(450);
        click(state, R.id.tvNotifyUser);
        toasted("已通知主办方");
        // payType "1" marks the offline notice.
        assertEquals("1", server.last("setActivityEnterPay").get("payType"));
        // After notifying, the detail screen is started and the pay-state screen finishes.
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(state.isFinishing());
    }

    @Test
    public void qrImageIsSaved() throws Exception {
        // Storage permissions are granted up front so saving runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActionPayStatesActivity state = payState("2");
        // Publish type "2" hides the offline notify button.
        assertEquals(View.GONE, state.findViewById(R.id.tvNotifyUser).getVisibility());
        click(state, R.id.ivQRCode);
        // The QR click opens a plain Dialog rather than a fragment, so it is taken from
        // ShadowDialog and its option is found by its text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(find((ViewGroup) sheet.getWindow().getDecorView(), "保存图片"));
        toasted("保存完成");
        assertFalse(sheet.isShowing());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * nothing matches, and a match inside a child group is searched a second time to return it.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return child;
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) return find((ViewGroup) child, text);
        }
        return null;
    }

    @Test
    public void alipayLeftUnpaidIsNotConfirmed() throws Exception {
        // The order string is quoted so the data is a JSON string.
        server.reply("alipay/app_pay", ok("\"order-1\""));
        ActionPayOnLineActivity pay = online();
        click(pay, R.id.tvAlipayPayment);
        // With the 6001 status, the pay screen toasts a failure and sends no success return to the
        // server.
        toasted("支付失败");
        assertEquals("activityEnter", server.last("alipay/app_pay").get("type"));
        // billId is the activity id that payState passed.
        assertEquals("a1", server.last("alipay/app_pay").get("billId"));
        assertEquals(0, server.count("alipay/app_pay_success_return"));
    }

    @Test
    public void alipayPaidIsConfirmedWithTheServer() throws Exception {
        // 9000 is the status these tests treat as paid.
        PayTask.setResultStatus("9000");
        server.reply("alipay/app_pay", ok("\"order-1\""));
        ActionPayOnLineActivity pay = online();
        click(pay, R.id.tvAlipayPayment);
        waitFor(pay::isFinishing);
        // The paid case confirms with the server and then starts the detail screen.
        assertEquals("a1", server.last("alipay/app_pay_success_return").get("billId"));
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wechatOrderIsSentToWechatAndNotConfirmedWithoutItsAnswer() throws Exception {
        server.reply("wxpay/apppay", ok("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\"}"));
        ActionPayOnLineActivity pay = online();
        click(pay, R.id.tvWechatPayment);
        waitFor(() -> server.count("wxpay/apppay") == 1);
        // idle lets queued main-thread work finish after the request, so the asserts below see the
        // screen settled.
        idle();
        assertEquals("a1", server.last("wxpay/apppay").get("billId"));
        // Without an answer from WeChat nothing is confirmed and the pay screen stays open.
        assertEquals(0, server.count("wxpay/app_pay_success_return"));
        assertFalse(pay.isFinishing());
    }
}
