package com.valvalio.uis.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.resource.activitys.ProfessorAreaActivity;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;


/**
 * What the publish forms share: the server's replies for a user and a form, photos in the
 * device's Pictures folder, and the pickers the forms open for a result (photos, industries,
 * area), answered through their own screens.
 */
abstract class PublishTestBase extends AppTestBase {

    /**
     * This is a callback that may throw checked exceptions, which java.util.function.Consumer
     * cannot.
     */
    interface Act<T> {
        void on(T screen) throws Exception;
    }

    static String ok(String data) {
        // Code "1" marks success. The data is spliced in raw, so it must already be valid JSON.
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The stored user as the server sends it: points, operator flag and the permission codes held. */
    static void user(String operationFlag, String... percodes) {
        StringBuilder permissions = new StringBuilder();
        // A comma goes before every code but the first. Passing no codes gives an empty array.
        for (String code : percodes) {
            permissions.append(permissions.length() == 0 ? "" : ",").append("{\"percode\":\"").append(code).append("\"}");
        }
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"integral\":\"100\",\"operationFlag\":\"" + operationFlag
                + "\",\"hasMessage\":\"0\",\"appPermission\":[" + permissions + "]}"));
    }

    /** The lists a form loads: demand types, config "20", industries and areas. */
    static void formReplies() {
        server.reply("getResourcesDemand", ok("[{\"id\":\"d1\",\"name\":\"融资\"},{\"id\":\"d2\",\"name\":\"人才\"}]"));
        server.reply("getAppConfigure", ok("{\"hour\":\"12\",\"costIntegral\":\"20\"}"));
        server.reply("getExpertIndustrys", ok("[{\"id\":\"i1\",\"name\":\"金融\"},{\"id\":\"i2\",\"name\":\"教育\"}]"));
        // The area id is a JSON number, unlike the other ids. It still reaches the request as
        // "31".
        server.reply("getExpertAreas", ok("[{\"id\":31,\"name\":\"上海\"}]"));
    }

    /** The main screen on its home tab, with a feed, and the capital and expert lists it opens. */
    static MainActivity home() throws InterruptedException {
        server.reply("getBannaByIndustry", ok("[]"));
        server.reply("getHomeRecommendsCooperation", ok("{\"bigTitle\":\"最新互助\",\"list\":[]}"));
        server.reply("getHomeMixResources", ok("[]"));
        server.reply("getHomeRecommendsActivitys", ok("[]"));
        // getCapitals and getExperts feed the find-capital and find-experts screens opened from
        // home.
        server.reply("getCapitals", ok("[]"));
        server.reply("getExperts", ok("[]"));
        return startMain();
    }

    /** A camera-sized PNG in Pictures, as the picker finds it. */
    static File photo(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet on the test device. The result is ignored if it
        // already does.
        dir.mkdirs();
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        // Seeding with the name's hash gives the same pixels for the same name on every run.
        Random random = new Random(name.hashCode());
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Random pixels keep the PNG from compressing well, so the file stays larger than
                // a cropped upload.
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The first shown TextView whose text contains the given text, or null. */
    static View text(View root, String text) {
        // Hidden subtrees are skipped, so text inside a GONE or INVISIBLE view is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditTexts are skipped so that typed input never matches as a label.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the nearest view that listens for it. */
    protected static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("no " + text, view);
        clickHolder(view);
    }

    protected static void tap(Activity activity, String text) throws InterruptedException {
        // Waits first, because lists and replies fill in asynchronously.
        waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        tap(activity.getWindow().getDecorView(), text);
    }

    /** A second tap on a button that drops taps within 400 ms of the last (throttleFirst). */
    static void clickAgain(Activity activity, int id) throws InterruptedException {
        // 410 ms clears the 400 ms throttle window with 10 ms to spare.
        Thread.sleep(410);
        click(activity, id);
    }

    /** The screen the app opened last, once it has opened one. */
    static <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        // Waits until any start is recorded. follow then checks that it was cls.
        waitFor(AppTestBase::hasNextStarted);
        return follow(cls);
    }

    /** The content of the dialog fragment the activity shows, or null. */
    static View dialog(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                // The decor view covers the dialog's whole window, so text and id lookups reach
                // all of it.
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Opens the screen the form started for a result, acts on it, and hands its answer back to the
     * form as Android does when it closes.
     */
    static <T extends Activity> void answer(Activity form, Class<T> cls, Act<T> act) throws Exception {
        Intent request = nextStarted();
        // Fails early if the form started a different screen than expected.
        assertEquals(cls.getName(), request.getComponent().getClassName());
        T screen = start(cls, request);
        act.on(screen);
        // The screen must have finished itself, or its result would not be final.
        assertTrue(screen.isFinishing());
        // Passing the original request lets Robolectric match it to the form's pending
        // startActivityForResult and its request code.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> true);
    }

    /** Ticks the first n photos in the picker the tapped view opens, then "完成". */
    static void pickPhotos(Activity form, View tile, int n) throws Exception {
        click(tile);
        answer(form, PhotoPickerActivity.class, picker -> {
            for (int i = 0; i < n; i++) {
                // Tiles are ticked in grid order. n must not exceed the tiles laid out, or
                // getChildAt returns null.
                click(grid(picker).getChildAt(i));
            }
            tap(picker, "完成");
        });
    }

    private static RecyclerView grid(Activity picker) {
        // Depends on the picker's layout: the photo grid is the second child of the content's
        // first child. A layout change breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (RecyclerView) root.getChildAt(1);
    }

    /** Picks the first industry in the industry screen the row opens. */
    static void pickIndustry(Activity form, int rowId) throws Exception {
        click(form, rowId);
        answer(form, ProfessorIndustryActivity.class, screen -> {
            // "金融" is the first industry in the formReplies list.
            tap(screen, "金融");
            click(screen, R.id.tvSubmit);
        });
    }

    /** Picks the area in the area screen the row opens. */
    static void pickArea(Activity form, int rowId) throws Exception {
        click(form, rowId);
        // The area screen answers on the tap itself and has no submit step.
        answer(form, ProfessorAreaActivity.class, screen -> tap(screen, "上海"));
    }
}
