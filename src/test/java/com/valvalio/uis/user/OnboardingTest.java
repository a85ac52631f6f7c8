/*
 * Walks the sign-up and recovery flows that begin at the login screen: each test builds the login
 * activity with Robolectric and follows whichever activity each step starts. The
 * forgotten-password test carries a single mobile number through the code check and the new
 * password, and ends on the login screen again. The registration test goes from the code login,
 * through skipping WeChat binding, to the profile form and the referrer step, and ends on the main
 * screen. registerToProfile is shared with the avatar test, which registers its own server replies
 * before calling it.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.event.LabelHolder;
import com.valvalio.uis.user.activity.BindWeChatActivity;
import com.valvalio.uis.user.activity.ForgetPassActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.uis.user.activity.PerfectInformationActivity;
import com.valvalio.uis.user.activity.ReferrerAuthActivity;
import com.valvalio.uis.user.activity.RegisterActivity;
import com.valvalio.uis.user.activity.SetPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The screens the login screen leads to: forgotten password, registration and the profile steps.
 */
public class OnboardingTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsReplacedAndLoginReopens() throws Exception {
        // The number is typed only here, yet both the forgotPassword and the resetPassword
        // requests are expected to carry it.
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        type(login, R.id.etUserMobile, "13800000004");
        click(login, R.id.tvForgetPass);
        ForgetPassActivity forget = follow(ForgetPassActivity.class);
        type(forget, R.id.etRandomCode, "4321");
        // The submit button becomes enabled only after a code is entered, so the test waits for it
        // before clicking.
        waitFor(() -> forget.findViewById(R.id.tvLoginOrSubmit).isEnabled());
        click(forget, R.id.tvLoginOrSubmit);
        waitFor(() -> server.count("forgotPassword") == 1);
        assertEquals("13800000004", server.last("forgotPassword").get("mobile"));
        assertEquals("4321", server.last("forgotPassword").get("verifycode"));
        // The password screen starts only after forgotPassword has been answered, so the test
        // waits for a started activity before following it.
        waitFor(AppTestBase::hasNextStarted);
        SetPasswordActivity reset = follow(SetPasswordActivity.class);
        type(reset, R.id.etNewPassword, "newpass1");
        // The confirmation differs from the new password, so the submit below must send no
        // resetPassword request.
        type(reset, R.id.etConfirmPassword, "newpass2");
        click(reset, R.id.tvSubmit);
        assertEquals(0, server.count("resetPassword"));
        // Once the confirmation matches, the same submit goes through and the screen finishes.
        type(reset, R.id.etConfirmPassword, "newpass1");
        click(reset, R.id.tvSubmit);
        waitFor(reset::isFinishing);
        assertEquals("newpass1", server.last("resetPassword").get("password"));
        assertEquals("13800000004", server.last("resetPassword").get("mobile"));
        // After the reset, the login screen is started again.
        assertEquals(MultiLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Registers from the login screen with this number and code, skips binding WeChat, and opens the profile step. */
    static PerfectInformationActivity registerToProfile(String mobile, String code) throws InterruptedException {
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.etUserMobile, mobile);
        type(register, R.id.etRandomCode, code);
        click(register, R.id.tvRegisterNext);
        // The bind step starts only after verifycodeLogin answers; both callers register a reply
        // with hasPerfect 0 before calling.
        waitFor(AppTestBase::hasNextStarted);
        click(follow(BindWeChatActivity.class), R.id.tvNotBindWechat);
        return follow(PerfectInformationActivity.class);
    }

    @Test
    public void registrationLeadsThroughProfileToMain() throws Exception {
        // hasPerfect 0 is the reply under which registration reaches the profile form, and
        // improveBasicInfo returns the token tok-new that is later expected in the token store.
        server.reply("verifycodeLogin", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"hasPerfect\":\"0\"}}");
        server.reply("improveBasicInfo", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-new\"}}");
        PerfectInformationActivity profile = registerToProfile("13800000005", "5555");
        assertEquals("5555", server.last("verifycodeLogin").get("verifycode"));
        click(profile, R.id.tvSubmitInformation);
        assertEquals(0, server.count("improveBasicInfo")); // no avatar yet
        // The form opened without an avatar cannot be submitted, so it is closed and reopened
        // through the start helper with an avatar URL and a name already supplied.
        profile.finish();
        PerfectInformationActivity.Companion.start(profile, "+86", "13800000005", "http://img.example/a.png", "张三");
        PerfectInformationActivity withAvatar = follow(PerfectInformationActivity.class);
        type(withAvatar, R.id.etUserName, "张三");
        // The school is not typed: it arrives as a LabelHolder event on the default EventBus, and
        // the form later sends it as school.
        EventBus.getDefault().post(new LabelHolder("清华大学"));
        type(withAvatar, R.id.etUserClass, "2015");
        type(withAvatar, R.id.dtUserCompany, "某公司");
        type(withAvatar, R.id.etUserDuty, "经理");
        click(withAvatar, R.id.tvSubmitInformation);
        // Saving the profile stores the returned token, and the referrer step below sends that
        // same token.
        waitFor(() -> "tok-new".equals(TokenDaoManager.getInstance().getToken()));
        assertEquals("清华大学", server.last("improveBasicInfo").get("school"));

        ReferrerAuthActivity referrer = follow(ReferrerAuthActivity.class);
        type(referrer, R.id.etUserMobile, "13900000000");
        click(referrer, R.id.tvEntryApp);
        waitFor(AppTestBase::hasNextStarted);
        assertEquals("13900000000", server.last("setUserAuthentication").get("mobile"));
        assertEquals("tok-new", server.last("setUserAuthentication").get("token"));
        // Sending the referrer ends on the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
