/*
 * Robolectric tests walk the VIP upgrade through chained helpers: openVip shows the benefits,
 * openOfflinePayment goes on to the offline payment screen, and openOnlinePayment goes on to the
 * online one, each building on the one before. The fee reply gives id "v30" and fee "3000", which
 * the tests expect as vipId or billId on the payment requests and as the fee on both payment
 * screens. PayTask's static result is put back to "6001" after each test, so a paid status never
 * leaks between tests.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.pay.PayByOnLineActivity;
import com.valvalio.uis.pay.PayByUnderLineActivity;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.UpgradeVipActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * VIP upgrade from the me tab ("会员中心", behind its permission): benefits and fee, the offline
 * payment QR and notice, online payment by Alipay and WeChat; a notice or a payment closes the flow.
 */
public class VipTest extends ServicesTestBase {

    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /**
     * Kept by the helpers so that a test can assert that the earlier screens finish too.
     */
    private UpgradeVipActivity vip;
    private PayByUnderLineActivity offline;

    /**
     * vipCode goes straight into the user JSON: "10" leaves the upgrade open, while "30" is
     * expected to give a disabled 您已升级 button.
     */
    private void openVip(String vipCode) throws Exception {
        server.reply("getVipInfoDetail", ok("[{\"icon\":\"\",\"name\":\"专属客服\",\"value\":\"一对一服务\"}]"));
        server.reply("getUserUpgradeFee", ok("{\"id\":\"v30\",\"vipFee\":\"3000\"}"));
        MainActivity main = openMeTab(user(",\"vipCode\":\"" + vipCode + "\",\"appPermission\":[{\"percode\":\"getVipInfoDesc\"}]"));
        tap(main, "会员中心");
        waitFor(AppTestBase::hasNextStarted);
        vip = follow(UpgradeVipActivity.class);
        // Waits for the benefit value 一对一服务 so that the details have loaded before any tap.
        waitFor(() -> findText(vip.getWindow().getDecorView(), "一对一服务") != null);
    }

    private void openOfflinePayment() throws Exception {
        openVip("10");
        click(vip, R.id.tvUpgradeBtn);
        offline = follow(PayByUnderLineActivity.class);
        assertEquals("3000", text(offline, R.id.tvPayFee));
    }

    private PayByOnLineActivity openOnlinePayment() throws Exception {
        openOfflinePayment();
        click(offline, R.id.tvOnLinePay);
        PayByOnLineActivity online = follow(PayByOnLineActivity.class);
        assertEquals("3000", text(online, R.id.tvActionFee));
        return online;
    }

    @Test
    public void aPermanentVipCannotUpgradeAgain() throws Exception {
        openVip("30");
        // The label changes only after loading, hence the wait before checking that the button is
        // disabled.
        waitFor(() -> "您已升级".equals(text(vip, R.id.tvUpgradeBtn)));
        assertFalse(vip.findViewById(R.id.tvUpgradeBtn).isEnabled());
    }

    @Test
    public void offlinePaymentQrIsSavedAndTheNoticeClosesTheFlow() throws Exception {
        // A raw body with code "1" and null data, not built with ok; its msg is the toast checked
        // after the notice.
        server.reply("setUserUpgradeLinePay", "{\"code\":\"1\",\"msg\":\"已通知客服\",\"data\":null}");
        // Storage permissions are granted before anything opens; the test then expects saving the
        // QR image to report 保存完成.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openOfflinePayment();
        assertEquals("", server.last("getVipInfoDetail").get("vipCode"));
        click(offline, R.id.ivQRCode);
        // The newest dialog is the sheet opened by tapping the QR image.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(findText(sheet.getWindow().getDecorView(), "保存图片"));
        assertEquals("保存完成", toast());
        click(offline, R.id.tvNotifyUser);
        // Once the offline screen finishes, the notice request, its toast and the finishing of the
        // VIP screen are checked.
        waitFor(offline::isFinishing);
        assertEquals("v30", server.last("setUserUpgradeLinePay").get("vipId"));
        assertEquals("已通知客服", toast());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void alipayLeftUnpaidStaysAndPaidClosesTheFlow() throws Exception {
        server.reply("alipay/app_pay", ok("\"order-2\""));
        PayByOnLineActivity online = openOnlinePayment();
        click(online, R.id.tvAlipayPayment);
        // First attempt with the reset "6001": a failure toast, no confirmation, and the online
        // screen stays open for a retry.
        waitFor(() -> "订单支付失败".equals(toast()));
        assertEquals("vipUpgrade", server.last("alipay/app_pay").get("type"));
        assertEquals("v30", server.last("alipay/app_pay").get("billId"));
        assertEquals(0, server.count("alipay/app_pay_success_return"));
        assertFalse(online.isFinishing());

        // Paid now, so the retry on the same screen must confirm and close it together with the
        // two earlier screens.
        PayTask.setResultStatus("9000");
        click(online, R.id.tvAlipayPayment);
        waitFor(online::isFinishing);
        assertEquals("v30", server.last("alipay/app_pay_success_return").get("billId"));
        assertEquals("vipUpgrade", server.last("alipay/app_pay_success_return").get("type"));
        assertTrue(offline.isFinishing() && vip.isFinishing());
    }

    @Test
    public void wechatPaidClosesTheFlow() throws Exception {
        server.reply("wxpay/apppay", ok("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\"}"));
        PayByOnLineActivity online = openOnlinePayment();
        click(online, R.id.tvWechatPayment);
        waitFor(() -> server.count("wxpay/apppay") == 1);
        assertEquals("v30", server.last("wxpay/apppay").get("billId"));
        // A single paid answer is expected to confirm and close all three screens.
        wechatAnswers(0);
        waitFor(online::isFinishing);
        assertEquals("vipUpgrade", server.last("wxpay/app_pay_success_return").get("type"));
        assertTrue(offline.isFinishing() && vip.isFinishing());
    }
}
