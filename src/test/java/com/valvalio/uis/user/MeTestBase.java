package com.valvalio.uis.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;

/**
 * The "me" tab as the user reaches it: logged in, main screen, tab 3; helpers to find and tap what
 * the user sees by its text.
 */
public abstract class MeTestBase extends AppTestBase {

    /**
     * The server's success envelope with code "1". The data is inserted as raw JSON text, so
     * ok("null") gives "data":null, and strings must bring their own quotes.
     */
    static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The logged-in user as getUserInfo answers; extra fields (JSON members) are appended. */
    static String user(String extra) {
        // The extra text is spliced in before the closing brace, so it must start with a comma; ""
        // leaves the base user. authentication "3" hides tvPerfectID, and mobile is what settings
        // passes on.
        return ok("{\"userId\":\"u1\",\"realName\":\"张三\",\"integral\":\"120\",\"customerName\":\"某公司\","
                + "\"position\":\"经理\",\"school\":\"清华大学\",\"sessional\":\"2015\",\"hasMessage\":\"2\","
                + "\"operationFlag\":\"0\",\"authentication\":\"3\",\"mobile\":\"13800000000\"" + extra + "}");
    }

    /** Main screen, me tab open, the profile of this getUserInfo answer loaded. */
    protected static MainActivity openMeTab(String userReply) throws Exception {
        server.reply("getUserInfo", userReply);
        // Answered before start, so the tab's first load gets the counts.
        server.reply("getAirBubbleAndNum", ok("{\"myActivitiesCount\":1,\"activitiesManageCount\":0}"));
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        // The first getAirBubbleAndNum request shows the tab has begun loading; idling the looper
        // then runs the work it posted.
        waitFor(() -> server.count("getAirBubbleAndNum") > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list row (a RecyclerView child) showing this text; waits for it. */
    static View row(Activity activity, String text) throws InterruptedException {
        waitFor(() -> findText(activity, text) != null);
        View view = findText(activity, text);
        // Climbs to the direct child of the RecyclerView, so the text must sit inside one.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Hands the result the screen finished with back to the screen that started it for one. */
    static void returnResult(Activity caller, Activity screen) {
        // The screen's own intent identifies the request it was started for, so the caller gets
        // the matching request code.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // Idling runs what the caller posts from onActivityResult before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user picks one photo (a PNG in the device's Pictures folder) in the picker the caller opened. */
    static void pickPhoto(Activity caller) throws Exception {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet in the test file system; if it already exists,
        // nothing changes.
        dir.mkdirs();
        java.io.File png = new java.io.File(dir, "photo.png");
        // A 64×48 black RGB PNG; the picker labels each photo with its absolute path, which is how
        // it is found below.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        me.iwf.photopicker.PhotoPickerActivity picker = follow(me.iwf.photopicker.PhotoPickerActivity.class);
        waitFor(() -> withDescription(picker.getWindow().getDecorView(), png.getAbsolutePath()) != null);
        click(withDescription(picker.getWindow().getDecorView(), png.getAbsolutePath()));
        // The label counts the picked photos against the limit, so one of one.
        tap(picker, "完成(1/1)");
        returnResult(caller, picker);
    }

    private static View withDescription(View root, String description) {
        // A null description becomes "null", so views without one never match a real path. The
        // search is depth-first and returns the first match.
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withDescription(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
