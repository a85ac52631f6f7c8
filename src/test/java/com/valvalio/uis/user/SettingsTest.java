/*
 * Opens settings from a signed-in me tab and exercises each action against the test server.
 * Logging out wipes the stored token and user and then starts login. The version check either
 * toasts or opens a forced-update screen that cannot be dismissed. Feedback is refused when empty
 * and sent otherwise, and the remaining rows start their screens, whose extras are checked.
 * openSettings waits until the user's name is shown before tapping the title button.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.uis.commons.AppUpdateActivity;
import com.valvalio.uis.commons.EmbaWebkitActivity;
import com.valvalio.uis.user.activity.AboutUsActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.uis.user.activity.SetPasswordActivity;
import com.valvalio.uis.user.activity.SettingActivity;
import com.valvalio.uis.user.activity.SuggestFeedbackActivity;

import org.junit.Test;

/**
 * Settings, opened from the me tab's title button: log out, update check, feedback and the rows
 * that open other screens.
 */
public class SettingsTest extends MeTestBase {

    private SettingActivity openSettings() throws Exception {
        MainActivity main = openMeTab(user(""));
        // The shown name is the sign that the tab has loaded the user before the settings button
        // is tapped.
        waitFor(() -> "张三".equals(text(main, R.id.tvUserName)));
        tap(main, "设置");
        return follow(SettingActivity.class);
    }

    @Test
    public void logOutClearsTokenAndUserAndOpensLogin() throws Exception {
        SettingActivity setting = openSettings();
        // A user must be stored before logging out, otherwise the null check below would prove
        // nothing.
        assertTrue(UserDaoManager.getInstance().getUser() != null);
        click(setting, R.id.tvExitLogin);
        waitFor(setting::isFinishing);
        assertEquals(1, server.count("loginout"));
        assertNull(TokenDaoManager.getInstance().getToken());
        assertNull(UserDaoManager.getInstance().getUser());
        assertEquals(MultiLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateCheckSaysCurrentOrShowsForcedUpdateWithoutClose() throws Exception {
        SettingActivity setting = openSettings();
        // versionCode 1 with forceFlag 0 is expected to give the already-current toast and to
        // start no screen.
        server.reply("checkAppVersion", ok("{\"versionCode\":1,\"forceFlag\":0}"));
        click(setting, R.id.lcvUpdate);
        waitFor(() -> "当前已经是最新版本".equals(toast()));
        assertFalse(hasNextStarted());

        // A newer version with forceFlag 1 is expected to open the update screen with its detail
        // text and with the close icon hidden.
        server.reply("checkAppVersion", ok("{\"versionCode\":2,\"forceFlag\":1,\"detail\":\"修复若干问题\","
                + "\"download\":\"http://dl.example/app.apk\"}"));
        click(setting, R.id.lcvUpdate);
        waitFor(AppTestBase::hasNextStarted);
        AppUpdateActivity update = follow(AppUpdateActivity.class);
        assertEquals("修复若干问题", text(update, R.id.tvUpdateContent));
        assertEquals(View.GONE, update.findViewById(R.id.ivUpdateClose).getVisibility());
        click(update, R.id.tvUpdateButton);
        // The update button starts an intent whose data is the download URL.
        Intent browser = nextStarted();
        assertEquals("http://dl.example/app.apk", browser.getDataString());
        click(update, R.id.rootView);
        assertFalse(update.isFinishing()); // a forced update cannot be dismissed
    }

    @Test
    public void feedbackIsRefusedEmptyAndSentWithText() throws Exception {
        SettingActivity setting = openSettings();
        click(setting, R.id.lcvFeedback);
        SuggestFeedbackActivity feedback = follow(SuggestFeedbackActivity.class);
        // Submitting empty text shows the prompt toast and sends nothing.
        click(feedback, R.id.tvLoginOrSubmit);
        assertEquals("请写下您的意见或遇到的问题", toast());
        assertEquals(0, server.count("setFeedback"));

        // After a successful send, the toast shows the server's msg field.
        server.reply("setFeedback", "{\"code\":\"1\",\"msg\":\"感谢您的反馈\",\"data\":null}");
        type(feedback, R.id.etSuggestFeedback, "列表加载太慢");
        click(feedback, R.id.tvLoginOrSubmit);
        waitFor(feedback::isFinishing);
        assertEquals("列表加载太慢", server.last("setFeedback").get("content"));
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void rowsOpenPasswordAboutAndHelpAndClearTheImageCache() throws Exception {
        SettingActivity setting = openSettings();
        click(setting, R.id.lcvSetPass);
        // The password row passes the stored user's mobile as the mobile extra.
        assertEquals("13800000000", follow(SetPasswordActivity.class).getIntent().getStringExtra("mobile"));
        click(setting, R.id.lcvAbout);
        follow(AboutUsActivity.class);
        click(setting, R.id.lcvHelp);
        assertEquals("使用帮助", follow(EmbaWebkitActivity.class).getIntent().getStringExtra("title"));
        // Clearing the image cache stays on settings and only shows a toast.
        click(setting, R.id.lcvClearCache);
        assertEquals("清理完成", toast());
    }
}
