/*
 * Drives two screens reached from the me tab, starting from meTab, which serves a signed-in user
 * and waits until the tab shows the name. The feedback screen is reached through the
 * authentication screen's title bar. It enables its submit button only from eleven characters on
 * and finishes only on a successful reply. The help entry of the me grid opens the in-app web page
 * with a fixed help URL and title.
 */
package com.valvalio.uis.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.im.ImTestBase;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;

import org.junit.Test;

/**
 * Customer service's feedback form (reached from the authentication screen's "联系客服") and the
 * in-app web page (from the me tab's "使用帮助").
 */
public class CommonsTest extends ImTestBase {

    private static final String USER = String.format(OK, "{\"userId\":\"7\",\"realName\":\"张三\",\"hasMessage\":\"0\","
            + "\"operationFlag\":\"0\",\"authentication\":\"1\"}");

    private static MainActivity meTab() throws Exception {
        server.reply("getUserInfo", USER);
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        // The tab is usable only once the user reply has been bound, which the shown name proves;
        // settle then lets the layout finish.
        waitFor(() -> "张三".equals(((TextView) main.findViewById(R.id.tvUserName)).getText().toString()));
        settle();
        return main;
    }

    @Test
    public void feedbackNeedsElevenCharactersAndIsSentWithItsType() throws Exception {
        // Two replies, one for each submit: the first gets code 0 with "提交失败" and the second gets
        // code 1.
        server.reply("setFeedback", "[{\"code\":\"0\",\"msg\":\"提交失败\",\"data\":null},{\"code\":\"1\",\"msg\":\"\",\"data\":null}]");
        server.reply("getAlumniCertification", String.format(OK, "[]"));
        click(meTab(), R.id.tvPerfectID);
        AuthSchoolfellowActivity auth = follow(AuthSchoolfellowActivity.class);
        click(find(auth.findViewById(R.id.tvTitleLayout), withText("联系客服")));
        CustomerServiceActivity service = follow(CustomerServiceActivity.class);
        View submit = service.findViewById(R.id.tvServiceSubmit);
        type(service, R.id.etFeedbackMessage, "0123456789");
        // The counter updates after the text changes, so the test waits for "10" before it checks
        // the button.
        waitFor(() -> text(service.findViewById(android.R.id.content), R.id.tvMessageCount).startsWith("10"));
        // Ten characters keep submit disabled, and the eleventh enables it.
        assertFalse(submit.isEnabled());
        type(service, R.id.etFeedbackMessage, "0123456789A");
        waitFor(submit::isEnabled);

        click(submit);
        waitFor(() -> server.count("setFeedback") == 1);
        assertEquals("0123456789A", server.last("setFeedback").get("content"));
        // The content goes out as typed, with the type fixed at "capital".
        assertEquals("capital", server.last("setFeedback").get("type"));
        waitFor(() -> "提交失败".equals(toast()));
        // A failed reply only shows its message and keeps the screen open, so the same text can be
        // sent again.
        assertFalse(service.isFinishing());
        Thread.sleep(450); // a second tap after the 400 ms double-tap guard
        click(submit);
        waitFor(service::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void helpEntryOpensWebPage() throws Exception {
        ViewGroup grid = meTab().findViewById(R.id.sllUserGrid);
        // The grid entry's click target is the parent of its label, not the label itself.
        click((View) find(grid, withText("使用帮助")).getParent());
        EmbaWebkitActivity web = follow(EmbaWebkitActivity.class);
        WebView page = web.findViewById(R.id.wvUserAgreement);
        assertEquals("http://test.help.example/h5/help.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(find(web.findViewById(R.id.tvTitleLayout), withText("使用帮助")) != null);
    }
}
