/*
 * Checks where the launcher goes by the stored token, and how the main screen's tabs, badge and
 * forced log-out behave. launch builds the launcher as the system launcher would start it and
 * steps the main looper's clock in two parts. Nothing may start by 2.9 s, and by 3.1 s the
 * launcher has finished and started the next screen, so its delay lies between the two.
 */
package com.valvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.uis.user.activity.LauncherActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher routes by the stored token after its delay; the main screen's tabs,
 * badge and forced log-out.
 */
public class StartTest extends AppTestBase {

    private Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, nextStarted());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(launcher.isFinishing());
        return nextStarted();
    }

    @Test
    public void launcherOpensLoginWithoutToken() {
        assertEquals(MultiLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherOpensMainWithTokenAndReportsStatistics() throws Exception {
        // Stored before the launcher is built, since the launcher routes by this token.
        TokenDaoManager.getInstance().insertToken("t-1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        waitFor(() -> server.count("saveUserInfoForDataStatistics") == 1);
        assertEquals("t-1", server.last("saveUserInfoForDataStatistics").get("token"));
    }

    @Test
    public void mainScreenTabsAndBadge() {
        // Built directly, with no token and no server replies, because only the tab and badge
        // views are checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.tvTabRecommend).isSelected());
        main.selectHelpTab();
        assertTrue(main.findViewById(R.id.tvTabHelp).isSelected());
        assertTrue(!main.findViewById(R.id.tvTabRecommend).isSelected());
        main.updateTabBadge(3, 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvBadgeUser).getVisibility());
        // A zero count hides the badge that the count 2 above showed.
        main.updateTabBadge(3, 0);
        assertEquals(View.GONE, main.findViewById(R.id.tvBadgeUser).getVisibility());
    }

    @Test
    public void forcedLogoutLeavesMainForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The destroy extra is the one the app puts on MainActivity when a reply says the token is
        // invalid, as HttpTest checks.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("destroy", "destroy"));
        assertTrue(main.isFinishing());
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
