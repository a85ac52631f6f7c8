/*
 * Drives the password login screen to send one real request to the local server, then checks what
 * that request carried and how the app answers two error codes. Each test sets the server's reply
 * for login before passwordLogin clicks, because the click sends the request at once. Tests then
 * wait on the server's request count, the stored token or the toast rather than sleeping.
 */
package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.utils.SignUtils;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What every request rests on: the signed parameters, and the error codes EmbaSubscriber maps.
 */
public class HttpTest extends AppTestBase {

    private MultiLoginActivity passwordLogin() {
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        click(login, R.id.ckToggleLoginModel);
        type(login, R.id.etUserMobile, "13800000000");
        type(login, R.id.etRandomCode, "secret1");
        click(login, R.id.tvLogin);
        return login;
    }

    @Test
    public void requestCarriesMethodFlagsAndSign() throws Exception {
        passwordLogin();
        waitFor(() -> server.count("login") == 1);
        // The copy keeps the server's record intact when sign is removed, and the LinkedHashMap
        // keeps the received field order, which SignUtils.sign gets with sign itself left out.
        LinkedHashMap<String, String> signed = new LinkedHashMap<>(server.last("login").fields());
        String sign = signed.remove("sign");
        assertEquals(SignUtils.sign(signed), sign);
        // AppTestBase clears the stored token before each test, so this login goes out with
        // hasToken 0 and no token field.
        assertEquals("0", server.last("login").get("hasToken"));
        assertNull(server.last("login").get("token"));
        assertEquals("app", server.last("login").get("mediaType"));
    }

    @Test
    public void invalidTokenClearsItAndForcesLogout() throws Exception {
        // A token is stored first so that the wait below proves the invalid-token reply cleared
        // it.
        TokenDaoManager.getInstance().insertToken("old");
        server.reply("login", "{\"code\":\"1001\",\"msg\":\"token失效\",\"data\":null}");
        passwordLogin();
        waitFor(() -> TokenDaoManager.getInstance().getToken() == null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("destroy", next.getStringExtra("destroy"));
        assertEquals("该账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paramsErrorShowsItsOwnMessage() throws Exception {
        // The reply's msg is x, so the awaited toast can only come from the app's own text for
        // code 1003.
        server.reply("login", "{\"code\":\"1003\",\"msg\":\"x\",\"data\":null}");
        passwordLogin();
        waitFor(() -> "请求参数错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
