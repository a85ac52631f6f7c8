/*
 * Covers the dedicated-service screen, reached from the VIP row, which is enabled by the user's
 * setExclusiveService permission. The request form enables submission only when both a mobile and
 * a description are filled. A failing reply keeps the screen open and a successful one closes it.
 * The hotline goes through the call dialog to an ACTION_CALL intent.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.DedicatedServiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The VIP row of the me tab (behind the setExclusiveService permission): a service request and the
 * hotline.
 */
public class DedicatedServiceTest extends ServicesTestBase {

    private static DedicatedServiceActivity open() throws Exception {
        // The appPermission entry is what makes the VIP row lead to this screen.
        MainActivity main = openMeTab(user(",\"appPermission\":[{\"percode\":\"setExclusiveService\"}]"));
        click(main, R.id.lcvVip);
        waitFor(AppTestBase::hasNextStarted);
        return follow(DedicatedServiceActivity.class);
    }

    @Test
    public void requestNeedsBothFieldsIsSentAndAFailureKeepsTheScreen() throws Exception {
        DedicatedServiceActivity service = open();
        type(service, R.id.etInputMobile, "13900000000");
        Thread.sleep(200); // the fields are read 100 ms after the last change
        // Runs the queued main-thread work, so the delayed field check has run before the button
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.findViewById(R.id.tvLoginOrSubmit).isEnabled()); // no description: refused
        type(service, R.id.etInputDesc, "需要对接投资人");
        waitFor(() -> service.findViewById(R.id.tvLoginOrSubmit).isEnabled());
        // The counter shows the description length against the 200-character limit: the 7
        // characters typed give 7/200.
        assertEquals("7/200", text(service, R.id.tvDescTextLength));

        // code 0 is a failure: its msg is toasted and the screen stays open.
        server.reply("setExclusiveService", "{\"code\":\"0\",\"msg\":\"服务繁忙\",\"data\":null}");
        click(service, R.id.tvLoginOrSubmit);
        waitFor(() -> "服务繁忙".equals(toast()));
        assertFalse(service.isFinishing());

        server.reply("setExclusiveService", "{\"code\":\"1\",\"msg\":\"提交成功，客服会尽快联系您\",\"data\":null}");
        Thread.sleep(450); // the button takes one tap in 400 ms
        click(service, R.id.tvLoginOrSubmit);
        waitFor(service::isFinishing);
        assertEquals("提交成功，客服会尽快联系您", toast());
        // The successful request carries both fields as they were typed.
        assertEquals("13900000000", server.last("setExclusiveService").get("mobile"));
        assertEquals("需要对接投资人", server.last("setExclusiveService").get("content"));
    }

    @Test
    public void hotlineIsCalledWithThePermission() throws Exception {
        // CALL_PHONE is granted before the screen opens, so tapping the number can start the call
        // intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DedicatedServiceActivity service = open();
        tap(service, "联系客服");
        tap(dialog(service, "call"), "12345678900");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678900", call.getDataString());
    }
}
