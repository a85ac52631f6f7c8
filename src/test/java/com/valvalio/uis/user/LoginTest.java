/*
 * Exercises the login screen alone, without the me tab helpers. Replies are therefore written as
 * full JSON envelopes. Each test opens a fresh screen, optionally switches mode or changes fields,
 * and checks three things: the fields of the request sent, the stored token, the toast shown, and
 * the next started screen. Two tests set a per-mobile flag in SPUtils before opening, which makes
 * the code button open a dialog instead of sending a request at once.
 */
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

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.valvalio.utils.SPUtils;
import com.valvalio.weight.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen: password login, SMS-code login, a server error, empty fields.
 */
public class LoginTest extends AppTestBase {

    /**
     * Takes the screen through its full creation lifecycle, so views and listeners are ready
     * before the first click.
     */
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
        // Without the country dialog, the request carries "+86" as its country code.
        assertEquals("+86", server.last("login").get("countryCode"));
    }

    @Test
    public void smsCodeLoginSendsCodeThenLogsIn() throws Exception {
        server.reply("getVerifycode", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"hasExceedTimes\":\"2\",\"smsSingleTimes\":\"1\"}}");
        server.reply("verifycodeLogin", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-sms\",\"hasPerfect\":\"1\"}}");
        MultiLoginActivity login = open();
        type(login, R.id.etUserMobile, "13800000001");
        click(login, R.id.tvVerifyCode);
        // The code button becomes disabled once the code request has been answered, which marks
        // the send as done.
        waitFor(() -> !login.findViewById(R.id.tvVerifyCode).isEnabled());
        // smsSendType "10" is the text-code request. The voice-code test below expects "15".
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
        // Code "0" is a failed login. The msg text is shown as the toast, and no token is stored.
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
        // A seven-digit mobile is refused by the code button with the format error, not the
        // empty-field error.
        type(login, R.id.etUserMobile, "1380000");
        click(login, R.id.tvVerifyCode);
        assertEquals(login.getString(R.string.input_mobile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void countryCodeDialogChangesCodeAndClearsInput() throws Exception {
        server.reply("getMobileAreaCodeList", "{\"code\":\"1\",\"msg\":\"\",\"data\":["
                + "{\"id\":\"+86\",\"name\":\"中国大陆\"},{\"id\":\"+852\",\"name\":\"中国香港\"}]}");
        MultiLoginActivity login = open();
        type(login, R.id.etUserMobile, "13800000000");
        click(login, R.id.tvCountryCode);
        // The dialog is looked up by the fragment tag "country" that the screen uses when it shows
        // the picker.
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("country");
        WheelView wheel = dialog.getDialog().findViewById(R.id.wheelView);
        // Waits until the area code list from the reply has been loaded into the wheel.
        waitFor(() -> wheel.getAdapter() != null);
        // Index 1 is the second entry of the reply, "+852".
        wheel.setCurrentItem(1);
        dialog.getDialog().findViewById(R.id.tvSubmitChoice).performClick();
        assertEquals("+852", ((TextView) login.findViewById(R.id.tvCountryCode)).getText().toString());
        // Changing the country code clears the mobile number already typed.
        assertEquals("", ((TextView) login.findViewById(R.id.etUserMobile)).getText().toString());
    }

    @Test
    public void imageCaptchaGuardsCodeAfterDailyLimit() throws Exception {
        // The SPUtils key is the prefix plus the mobile number, so the flag applies only to the
        // number typed below.
        SPUtils.INSTANCE.putString("verify_code_image&13800000002", "1");
        MultiLoginActivity login = open();
        type(login, R.id.etUserMobile, "13800000002");
        click(login, R.id.tvVerifyCode);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("image_verify");
        EditText input = dialog.getDialog().findViewById(R.id.dtVerifyCode);
        // A value that does not match the drawn captcha is refused by toast, and no request is
        // sent.
        input.setText("????");
        click(dialog.getDialog().findViewById(R.id.tvVerifyCodeSubmit));
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
        // CodeUtils holds the code the dialog drew, so typing it passes the check.
        input.setText(CodeUtils.getInstance().getCode());
        Thread.sleep(450); // the submit button takes one click per 400 ms
        click(dialog.getDialog().findViewById(R.id.tvVerifyCodeSubmit));
        waitFor(() -> server.count("getVerifycode") == 1);
        assertEquals("10", server.last("getVerifycode").get("smsSendType"));
    }

    @Test
    public void codeNotReceivedOffersVoiceCode() throws Exception {
        // The voice flag for this number makes the code button open a confirm dialog. Its positive
        // button requests a code with smsSendType "15".
        SPUtils.INSTANCE.putString("verify_code_voice&13800000003", "1");
        MultiLoginActivity login = open();
        type(login, R.id.etUserMobile, "13800000003");
        click(login, R.id.tvVerifyCode);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("integral_recharge");
        click(dialog.getDialog().findViewById(R.id.tvPositiveButton));
        waitFor(() -> server.count("getVerifycode") == 1);
        assertEquals("15", server.last("getVerifycode").get("smsSendType"));
    }
}
