/*
 * Runs the app once on Robolectric with native graphics, so views draw into real bitmaps, and
 * saves each screen it reaches as a PNG. The local server takes its replies from a data file, and
 * its address goes into api.base.url before any screen is built. Either a named screen opens
 * directly, with extras parsed from a system property, or the walk goes from the launcher to
 * whatever it starts. If that is the login screen, the walk fills in and sends a login and then
 * follows the screen it starts next. The finally block prints the requests the server recorded and
 * stops it, whichever path ran or failed.
 */
package com.valvalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.user.activity.LauncherActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test; run with -Dtest=StartApp): starts the app from its
 * launcher against the server stand-in answering from -Dstart.data, follows the screens it opens
 * (logging in with the data's reply when it reaches the login screen) and saves a PNG of each
 * under target/screenshots/. -Dstart.screen=CLASS [-Dstart.extras=k=v,...] opens that screen
 * instead (a value written int:N or bool:B is put as that type).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Number of pictures saved so far. Each file name starts with it, so the files sort in the
     * order the screens were reached, e.g. 1-LauncherActivity.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("start.data", "start-data.json"));
        if (!data.isFile()) {
            // Falls back to the same relative path one directory up, e.g. start-data.json becomes
            // ../start-data.json.
            data = new File("..", data.getPath());
        }
        ApiStandIn server = ApiStandIn.start(data);
        System.setProperty("api.base.url", server.baseUrl());
        try {
            String screen = System.getProperty("start.screen", "");
            if (!screen.isEmpty()) {
                // a named screen opens for a logged-in user, as the app reaches it after login
                TokenDaoManager.getInstance().insertToken("start-token");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
                // Pairs are split on commas, and one without = is skipped, so an empty property
                // adds nothing. The key ends at the first =, so a value may hold more. E.g.
                // id=r1,n=int:3,on=bool:true puts String r1, int 3 and boolean true. A bad int
                // number throws and ends the run, and any bool text but true (in any case) gives
                // false.
                for (String pair : System.getProperty("start.extras", "").split(",")) {
                    if (pair.contains("=")) {
                        String key = pair.substring(0, pair.indexOf('='));
                        String value = pair.substring(pair.indexOf('=') + 1);
                        if (value.startsWith("int:")) {
                            intent.putExtra(key, Integer.parseInt(value.substring(4)));
                        } else if (value.startsWith("bool:")) {
                            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
                        } else {
                            intent.putExtra(key, value);
                        }
                    }
                }
                follow(intent);
                // Skips the launcher walk; the finally block still prints and stops the server.
                return;
            }
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            save(launcher);
            // Moves the main looper's clock on three seconds so the launcher's delayed start can
            // run. If nothing was started, follow gets null and the walk ends.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Activity next = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            if (next instanceof MultiLoginActivity) {
                next.findViewById(R.id.ckToggleLoginModel).performClick();
                ((TextView) next.findViewById(R.id.etUserMobile)).setText("13800000000");
                ((TextView) next.findViewById(R.id.etRandomCode)).setText("123456");
                save(next);
                next.findViewById(R.id.tvLogin).performClick();
                long end = System.currentTimeMillis() + 10_000;
                // Polls for up to ten real seconds. If the login screen never finishes, it is
                // saved as it stands and there may be no next screen to follow.
                while (!next.isFinishing() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                save(next);
                Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (main != null) {
                    follow(main);
                }
            }
        } finally {
            System.out.println("requests received: " + server.requests());
            server.stop();
        }
    }

    private Activity follow(Intent intent) throws Exception {
        if (intent == null) {
            return null;
        }
        // Built from the class the intent names; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        // let the screen's requests answer (they arrive on the main looper) before the picture
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view; Bitmap.createBitmap throws if the view was laid out with zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + out.getAbsolutePath());
    }
}
