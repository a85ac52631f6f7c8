/*
 * Robolectric tests walk the points screen opened from the me tab: each scripts server replies,
 * enters through openPoints, taps through a flow, then checks the requests sent, the toasts and
 * the rows shown. The recharge tests rely on openPoints' configuration reply, whose
 * integralRecharge id "r9" must come back as billId on both the pay and the confirm requests.
 * Where a later reply changes the balance, it is set after openPoints so the opening load still
 * shows 300.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpMessageListActivity;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.uis.user.activity.IntegrationRuleActivity;

import org.junit.After;
import org.junit.Test;

/**
 * Points from the me tab: balance and history, rules, ways to earn, recharge by Alipay and WeChat.
 */
public class PointsTest extends ServicesTestBase {

    @After
    public void unpaid() {
        // PayTask keeps its result in a static field, so a "9000" left by one test would turn the
        // next test's expected 订单支付失败 into a success.
        PayTask.setResultStatus("6001");
    }

    /**
     * Builds a getUserIntegral reply in which left is the convertIntegral balance and desc is the
     * text of a single +100 history entry, while the total stays 3000; for example, points("1300",
     * "充值获得") is the balance a paid recharge is expected to refresh to.
     */
    static String points(String left, String desc) {
        return ok("{\"convertIntegral\":\"" + left + "\",\"totalIntegral\":\"3000\",\"list\":[{\"changeDate\":\"2017-07-05\","
                + "\"descList\":[{\"changeDate\":\"2017-07-05\",\"integralDesc\":\"" + desc + "\",\"integral\":\"+100\"}]}]}");
    }

    /** Me tab -> "积分兑换": the points screen with its balance loaded. */
    static IntegrationActivity openPoints() throws Exception {
        server.reply("getUserIntegral", points("300", "注册积分"));
        server.reply("getAppConfigure", ok("{\"integralRecharge\":{\"id\":\"r9\"}}"));
        MainActivity main = openMeTab(user(""));
        tap(main, "积分兑换");
        IntegrationActivity points = follow(IntegrationActivity.class);
        // Returns only once the balance 300 is on screen, so no test taps before the first load
        // has landed.
        waitFor(() -> findText(points.getWindow().getDecorView(), "300") != null);
        return points;
    }

    @Test
    public void balanceHistoryAndRules() throws Exception {
        IntegrationActivity points = openPoints();
        row(points, "注册积分");
        assertEquals("累计积分：3000", text(points, R.id.tvTotalIntegral));
        assertEquals("30", server.last("getAppConfigure").get("type"));
        tap(points, "积分规则");
        IntegrationRuleActivity rules = follow(IntegrationRuleActivity.class);
        // The rules screen is a WebView; its shadow's last loaded URL shows which page it opened.
        assertEquals("https://api.shop.example/web/Integralrules.html",
                shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void waysToEarnOpenTheHelpPostsToPublishBeside() throws Exception {
        // The type 求助 and describe are expected to appear together as the row "#求助#寻找仓储伙伴" in the
        // help list reached through 去发布.
        server.reply("getPushCooperations", ok("[{\"cooperationId\":\"c1\",\"describe\":\"寻找仓储伙伴\",\"publishType\":\"1\",\"type\":\"求助\"}]"));
        IntegrationActivity points = openPoints();
        tap(points, "如何获得更多积分？");
        tap(dialog(points, "GainIntegralFragment"), "去发布");
        row(follow(HelpMessageListActivity.class), "#求助#寻找仓储伙伴");
        assertNull(server.last("getPushCooperations").get("userId"));
        assertNull(server.last("getPushCooperations").get("publishType"));
    }

    @Test
    public void alipayRechargeLeftUnpaidIsNotConfirmed() throws Exception {
        server.reply("alipay/app_pay", ok("\"order-1\""));
        IntegrationActivity points = openPoints();
        tap(points, "积分充值");
        tap(dialog(points, "integral_recharge"), "支付宝支付");
        // With the reset "6001", Alipay answers unpaid, so the app must toast the failure and must
        // never send app_pay_success_return.
        waitFor(() -> "订单支付失败".equals(toast()));
        assertEquals("integralRecharge", server.last("alipay/app_pay").get("type"));
        assertEquals("r9", server.last("alipay/app_pay").get("billId"));
        assertEquals(0, server.count("alipay/app_pay_success_return"));
    }

    @Test
    public void alipayRechargePaidIsConfirmedAndTheListRefreshes() throws Exception {
        // Set before the tap so that the coming payV2 answers paid.
        PayTask.setResultStatus("9000");
        server.reply("alipay/app_pay", ok("\"order-1\""));
        IntegrationActivity points = openPoints();
        // Set after openPoints so that the 1300 balance and the 充值获得 row can only come from the
        // refresh after payment.
        server.reply("getUserIntegral", points("1300", "充值获得"));
        tap(points, "积分充值");
        tap(dialog(points, "integral_recharge"), "支付宝支付");
        waitFor(() -> server.count("alipay/app_pay_success_return") == 1);
        assertEquals("r9", server.last("alipay/app_pay_success_return").get("billId"));
        assertEquals("integralRecharge", server.last("alipay/app_pay_success_return").get("type"));
        row(points, "充值获得");
        assertEquals("1300", text(points, R.id.tvConvertIntegral));
        assertEquals("支付成功", toast());
    }

    @Test
    public void wechatRechargeIsConfirmedOnlyWhenWechatAnswersPaid() throws Exception {
        server.reply("wxpay/apppay", ok("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\"}"));
        IntegrationActivity points = openPoints();
        server.reply("getUserIntegral", points("1300", "充值获得"));
        tap(points, "积分充值");
        tap(dialog(points, "integral_recharge"), "微信支付");
        // Waits for the order request before answering, so the WeChat answers never come ahead of
        // it.
        waitFor(() -> server.count("wxpay/apppay") == 1);
        assertEquals("r9", server.last("wxpay/apppay").get("billId"));
        wechatAnswers(-2); // the user left WeChat's payment: not confirmed
        // 0 is the paid answer, the only one expected to trigger confirmation.
        wechatAnswers(0);
        waitFor(() -> server.count("wxpay/app_pay_success_return") > 0);
        assertEquals("r9", server.last("wxpay/app_pay_success_return").get("billId"));
        row(points, "充值获得");
        // Exactly one confirmation is expected, because the earlier -2 answer must not have sent
        // one.
        assertEquals(1, server.count("wxpay/app_pay_success_return"));
    }
}
