package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.uis.user.activity.MultiLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen: password login, SMS-code login, a server error, empty fields.
 */
public class LoginTest extends AppTestBase {

    private MultiLoginActivity open() {
        return Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginStoresTokenAndOpensMain() throws Exception {
        server.reply("login", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-pw\"}}");
        MultiLoginActivity login = open();
        click(login, R.id.ckToggleLoginModel); // to password mode
        type(login, R.id.etUserMobile, "13800000000");
        type(login, R.id.etRandomCode, "secret1");
        click(login, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertEquals("tok-pw", TokenDaoManager.getInstance().getToken());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13800000000", server.last("login").get("mobile"));
        assertEquals("secret1", server.last("login").get("password"));
        assertEquals("+86", server.last("login").get("countryCode"));
    }

    @Test
    public void smsCodeLoginSendsCodeThenLogsIn() throws Exception {
        server.reply("getVerifycode", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"hasExceedTimes\":\"2\",\"smsSingleTimes\":\"1\"}}");
        server.reply("verifycodeLogin", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-sms\",\"hasPerfect\":\"1\"}}");
        MultiLoginActivity login = open();
        type(login, R.id.etUserMobile, "13800000001");
        click(login, R.id.tvVerifyCode);
        waitFor(() -> !login.findViewById(R.id.tvVerifyCode).isEnabled());
        assertEquals("10", server.last("getVerifycode").get("smsSendType"));
        assertEquals(login.getString(R.string.verify_code_sended), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etRandomCode, "1234");
        click(login, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertEquals("tok-sms", TokenDaoManager.getInstance().getToken());
        assertEquals("1234", server.last("verifycodeLogin").get("verifycode"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        server.reply("login", "{\"code\":\"0\",\"msg\":\"密码错误\",\"data\":null}");
        MultiLoginActivity login = open();
        click(login, R.id.ckToggleLoginModel);
        type(login, R.id.etUserMobile, "13800000000");
        type(login, R.id.etRandomCode, "wrong");
        click(login, R.id.tvLogin);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(TokenDaoManager.getInstance().getToken());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() {
        MultiLoginActivity login = open();
        click(login, R.id.tvLogin);
        assertEquals(login.getString(R.string.input_mobile), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserMobile, "13800000000");
        click(login, R.id.tvLogin);
        assertEquals("请输入您收到的验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserMobile, "1380000");
        click(login, R.id.tvVerifyCode);
        assertEquals(login.getString(R.string.input_mobile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
