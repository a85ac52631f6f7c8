package com.valvalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.db.toolkit.DbUtils;
import com.valvalio.standin.ApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the server stand-in on this machine (one per test JVM; the app's base URL
 * setting points at it), each test with its own replies and no stored token.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiStandIn server;
    /** A reply the server fails with. */
    protected static final String FAILED = "{\"code\":\"9\",\"msg\":\"服务繁忙\",\"data\":null}";
    /** Scheduled Rx actions running now. */
    private static final AtomicInteger working = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiStandIn.start("{}");
            System.setProperty("api.base.url", server.baseUrl());
            RxJavaHooks.setOnScheduleAction(action -> () -> {
                working.incrementAndGet();
                try {
                    action.call();
                } finally {
                    working.decrementAndGet();
                }
            });
        }
        server.reset();
        TokenDaoManager.getInstance().clearToken();
        // the database session outlives a test too: no stored user or search history carries over
        UserDaoManager.getInstance().clearUser();
        DbUtils.getDaoSession().getHistoryModelDao().deleteAll();
        DbUtils.getDaoSession().clear();
        // screens of earlier tests are never destroyed: a fresh event bus keeps them from answering this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The answers to this test's last requests arrive while it still runs, so none lands in the next test
     * after the stand-in forgot its replies.
     */
    @After
    public void settleAfterTest() throws InterruptedException {
        settle();
    }

    /**
     * Lets the answers to the requests made so far arrive: waits until no background work (requests run on
     * Rx schedulers) is running, the stand-in has had no new request and the main looper has nothing due
     * (unset replies toast a parse error, which would stand in for the toast a test waits for).
     */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            int seen = server.requests().size();
            boolean busy = working.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (!busy && working.get() == 0 && seen == server.requests().size() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /**
     * Lets the main looper run (requests answer on it) until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root with exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the text shows, then taps it. */
    protected static void tap(View root, String text) throws InterruptedException {
        waitFor(() -> findText(root, text) != null);
        clickHolder(findText(root, text));
    }

    protected static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps a view as a finger does: the click goes to the nearest view holding it that takes clicks. */
    protected static void clickHolder(View view) {
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing clickable holds the view", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static boolean hasNextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A logged-in user (a stored token) on the main screen, as the launcher leaves them.
     */
    protected static MainActivity startMain() throws InterruptedException {
        TokenDaoManager.getInstance().insertToken("test-token");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        settle();
        return main;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the screen the app started last, from its own intent, and checks which one it is.
     */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent().getClassName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** Waits until the app has shown this toast (another screen may toast after it). */
    protected static void toasted(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
