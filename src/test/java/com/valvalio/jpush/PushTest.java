/*
 * Sends JPush notification broadcasts through the application and checks what the app's receiver
 * and main screen do with each payload type. A received notification may update the stored user,
 * post an event or open the points screen. An opened one restarts MainActivity, which then starts
 * the screen for the payload's type. The test object registers on the default EventBus around each
 * test and collects the two event types it subscribes to, so tests can count what was posted.
 * nextStarted pops each started intent, so every check sees only the latest start.
 */
package com.valvalio.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.dialog.IntegralPointsActivity;
import com.valvalio.event.UserInfoChangeEvent;
import com.valvalio.event.UserStatusEvent;
import com.valvalio.uis.commons.EmbaWebkitActivity;
import com.valvalio.uis.im.ImTestBase;
import com.valvalio.uis.im.MessageListActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications as the JPush service broadcasts them to the manifest's receiver: a received
 * one acts by its type, an opened one restarts the main screen, which routes by type.
 */
public class PushTest extends ImTestBase {

    /**
     * Events received during one test. JUnit makes a new test object per test, so the list starts
     * empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // The base class's @Before runs first and replaces the default bus, so this registers on
        // the fresh one and hears only this test's posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUserInfoChange(UserInfoChangeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onUserStatus(UserStatusEvent event) {
        events.add(event);
    }

    private static void broadcast(String action, String extra) {
        // The payload rides under JPushInterface.EXTRA_EXTRA as a JSON string. Idling the main
        // looper afterwards lets the receivers run before the test asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .addCategory("com.valvalio").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void received(String extra) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
    }

    @Test
    public void authenticationPushMarksUserRefreshesAndShowsPoints() throws Exception {
        // the refresh the push starts fails here, so only the receiver can mark the user authenticated
        server.reply("getUserInfo", "[" + String.format(OK, "{\"userId\":\"7\",\"authentication\":\"1\"}")
                + ",{\"code\":\"0\",\"msg\":\"网络不稳定\",\"data\":null}]");
        startMain();
        // Waits until the first reply has stored the user, so the push has a user to update.
        waitFor(() -> UserDaoManager.getInstance().getUser() != null);
        received("{\"type\":\"105\",\"integralNum\":\"+20\",\"integralTips\":\"认证成功\"}");
        // Type 105 moves the stored authentication from the reply's 1 to 3 and posts exactly one
        // UserInfoChangeEvent.
        waitFor(() -> "3".equals(UserDaoManager.getInstance().getAuthentication()));
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof UserInfoChangeEvent);
        waitFor(() -> server.count("getUserInfo") > 1); // the main screen refreshes the user
        // follow pops the next started screen, which must be the points screen showing the push's
        // integralNum and integralTips.
        IntegralPointsActivity points = follow(IntegralPointsActivity.class);
        assertEquals("+20", ((TextView) points.findViewById(R.id.tvRewardCount)).getText().toString());
        assertEquals("认证成功", ((TextView) points.findViewById(R.id.tvMessageContent)).getText().toString());
    }

    @Test
    public void pointsPopupOnlyInForeground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While paused, the main screen starts nothing for a type 107 push. Once resumed, the same
        // push starts the points screen, and neither push posts an event.
        main.pause();
        received("{\"type\":\"107\",\"integralNum\":\"+5\",\"integralTips\":\"签到\"}");
        assertNull(nextStarted());
        main.resume();
        received("{\"type\":\"107\",\"integralNum\":\"+5\",\"integralTips\":\"签到\"}");
        assertEquals(IntegralPointsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(events.isEmpty());
    }

    @Test
    public void referrerPushPostsStatusEventOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Type 122 posts one UserStatusEvent and starts no screen.
        received("{\"type\":\"122\",\"integralNum\":\"+5\"}");
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof UserStatusEvent);
        assertNull(nextStarted());
    }

    @Test
    public void openedPushRestartsMainWhichOpensMessages() throws Exception {
        server.reply("getMessages", String.format(OK, "[{\"fromUserId\":8,\"realName\":\"李四\"}]"));
        // An opened type 1000 push starts MainActivity with jpush_type 1. FLAG_ACTIVITY_NEW_TASK
        // is required because a receiver's context is not an activity.
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1000\",\"url\":\"\",\"id\":\"\"}");
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("jpush_type", 0));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The reply set above gives the message list something to load when MainActivity routes to
        // it.
        start(MainActivity.class, restart);
        follow(MessageListActivity.class);
        waitFor(() -> server.count("getMessages") == 1);
    }

    /** The opened push routes by its type and hands the screen its url, type and id. */
    @Test
    public void routesByType() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String[][] routes = {
                {"10", ProjectDetailsActivity.class.getName()},
                {"90", EmbaWebkitActivity.class.getName()},
                {"1000", MessageListActivity.class.getName()}};
        // Each pass sends a new intent to the live main screen and pops the screen it started, so
        // no earlier start is read twice. Every routed screen gets the payload's id and url
        // extras.
        for (String[] route : routes) {
            Intent push = new Intent(main.get(), MainActivity.class).putExtra("jpush_type", 1).putExtra(JPushInterface.EXTRA_EXTRA,
                    "{\"type\":\"" + route[0] + "\",\"url\":\"http://h5.example/p\",\"id\":\"r1\"}");
            main.newIntent(push);
            Intent opened = nextStarted();
            assertEquals(route[1], opened.getComponent().getClassName());
            assertEquals("r1", opened.getStringExtra("id"));
            assertEquals("http://h5.example/p", opened.getStringExtra("url"));
        }
        // the activity screen reads its subject under its own extra name
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("jpush_type", 1).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"50\",\"url\":\"\",\"id\":\"a1\"}"));
        assertEquals("a1", nextStarted().getStringExtra("action_id"));
        // a payload without a url still hands on its subject
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("jpush_type", 1).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"10\",\"id\":\"r2\"}"));
        assertEquals("r2", nextStarted().getStringExtra("id"));
        // Without jpush_type the payload is not routed: the main screen stays open and starts
        // nothing.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"10\"}"));
        assertFalse(main.get().isFinishing());
        assertNull(nextStarted());
    }
}
