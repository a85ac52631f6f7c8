package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;

/**
 * The organiser's side of activities as the user reaches it: server replies, the user's profile with
 * the permissions it grants, the me tab's grid, views found and tapped by the text they show.
 */
public abstract class OrganiserTestBase extends AppTestBase {

    /**
     * The reply envelope the app reads, with code "1" on every success here and the payload under
     * data.
     */
    static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /**
     * The same envelope, with data null.
     */
    static String fail(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    /** The server's profile of the logged-in user: operator flag and the permissions it grants. */
    static void user(String operationFlag, String... percodes) {
        // Each permission becomes a {percode, name} object, joined by commas. With no arguments
        // the list is empty.
        StringBuilder perms = new StringBuilder();
        for (String p : percodes) {
            perms.append(perms.length() == 0 ? "" : ",").append("{\"percode\":\"").append(p).append("\",\"name\":\"").append(p).append("\"}");
        }
        // The profile is fixed apart from its flag and permissions. The apply form pre-fills
        // realName 张三 from it.
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"realName\":\"张三\",\"mobile\":\"13800000000\",\"vipCode\":\"2\","
                + "\"integral\":\"100\",\"authentication\":\"3\",\"hasMessage\":\"0\",\"operationFlag\":\"" + operationFlag + "\",\"appPermission\":[" + perms + "]}"));
    }

    /** Main screen, me tab open, the user's profile and bubbles loaded; then taps the grid cell with this text. */
    static MainActivity meGrid(String cell) throws Exception {
        // myActivitiesCount 1 makes the red dot beside "我的活动" show, which the wait below depends
        // on.
        return meGrid(cell, ok("{\"myActivitiesCount\":1,\"activitiesManageCount\":3}"));
    }

    /** The same, with the server's answer for the activity bubbles (getAirBubbleAndNum). */
    static MainActivity meGrid(String cell, String bubbles) throws Exception {
        server.reply("getAirBubbleAndNum", bubbles);
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        // Waits for the bubbles request and then for the dot they light, so the grid is filled in
        // before the tap. Bubbles passed in must also make that dot show, or the second wait never
        // succeeds.
        waitFor(() -> server.count("getAirBubbleAndNum") > 0);
        waitFor(() -> ((View) findText(main, "我的活动").getParent()).findViewById(R.id.tvMessageRedDot).isShown());
        tap(main, cell);
        return main;
    }

    /** The list row (a RecyclerView child) showing this text; waits for it. */
    static View row(View root, String text) throws InterruptedException {
        // Climbs to the RecyclerView's direct child. A text outside any RecyclerView runs off the
        // top of the view tree and fails there.
        waitFor(() -> findText(root, text) != null);
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View row(Activity activity, String text) throws InterruptedException {
        return row(activity.getWindow().getDecorView(), text);
    }

    static String text(View parent, int id) {
        // Throws if the id is absent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view of the host's fragment of this class at this position among its kind (pager pages). */
    static View page(FragmentActivity activity, Class<? extends Fragment> cls, int index) throws InterruptedException {
        // Fragments of the class are counted in the fragment manager's order, and the wait lasts
        // until position index exists.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).count() > index);
        return activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance)
                .skip(index).findFirst().get().getView();
    }

    /** The screen the caller started for a result (a picker of another area) answers OK with this data. */
    static void answer(Activity caller, android.content.Intent data) {
        // The next started intent is taken as the request, so nothing else may start between the
        // call and this answer.
        android.content.Intent request = nextStarted();
        assertNotNull("nothing started", request);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Like follow, with the intent's extras passed through a parcel as the system does between screens, so
     * the new screen holds copies of the beans it was handed.
     */
    static <T extends Activity> T followParcelled(Class<T> expected) {
        android.content.Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from the beginning of what was written, so the position is rewound
        // first.
        parcel.setDataPosition(0);
        android.content.Intent copy = android.content.Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        org.junit.Assert.assertEquals(expected.getName(), copy.getComponent().getClassName());
        return start(expected, copy);
    }

    /** Hands the result the screen finished with back to the screen that started it for one. */
    static void returnResult(Activity caller, Activity screen) {
        // The screen's own intent stands as the request the caller made for it.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Taps a date field, turns the picker's year wheel this many years ahead (other wheels: now) and confirms. */
    static void pickDate(View field, int yearsAhead) throws InterruptedException {
        click(field);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        com.contrarywind.view.WheelView year = firstWheel(root);
        // The year wheel is the first WheelView found depth-first. The other wheels stay on their
        // current items.
        year.setCurrentItem(year.getCurrentItem() + yearsAhead);
        tap(root, "确定");
    }

    /**
     * Searches depth-first and returns null when the tree holds no wheel.
     */
    private static com.contrarywind.view.WheelView firstWheel(View root) {
        if (root instanceof com.contrarywind.view.WheelView) {
            return (com.contrarywind.view.WheelView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                com.contrarywind.view.WheelView found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small image file on the device, as a picker hands it back. */
    static String photo() throws Exception {
        java.io.File png = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        // A blank 32×18 image written with desktop Java's ImageIO, which is there because the test
        // runs on the JVM.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.getAbsolutePath();
    }

    static void idle() {
        // Runs the main looper's pending tasks, so posted work finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
