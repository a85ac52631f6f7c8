package com.valvalio.uis.resource;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;

import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Replies and lookups shared by the resource detail and list tests. The screen is tall so that
 * every row of a detail list is laid out.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class DetailsTestBase extends AppTestBase {

    @Before
    public void plainUser() {
        user();
    }

    static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    static String failed(String msg) {
        // Code "0" marks failure, with msg as the text shown to the user and no data.
        return "{\"code\":\"0\",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    /** The stored user as the server sends it, holding the given permission codes. */
    static void user(String... permissions) {
        StringBuilder list = new StringBuilder();
        for (String p : permissions) {
            // Each permission is sent with its code also as its name.
            list.append(list.length() == 0 ? "" : ",").append("{\"percode\":\"").append(p).append("\",\"name\":\"").append(p).append("\"}");
        }
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"realName\":\"王五\",\"hasMessage\":\"0\",\"vipCode\":\"1\","
                + "\"recommendAuthenticationFlag\":\"3\",\"appPermission\":[" + list + "]}"));
    }

    /** The home feed's four requests, with the given mixed resources. */
    static MainActivity home(String mixedResources) throws InterruptedException {
        server.reply("getBannaByIndustry", ok("[]"));
        server.reply("getHomeRecommendsCooperation", ok("{\"list\":[]}"));
        server.reply("getHomeRecommendsActivitys", ok("[]"));
        // Only the mixed resources vary between tests. The other feed requests always answer
        // empty.
        server.reply("getHomeMixResources", ok(mixedResources));
        return startMain();
    }

    /** Opens the detail screen of the feed's mixed-resource row, as a user's tap does. */
    static <T extends Activity> T openFromHome(String mixedResource, Class<T> detail) throws Exception {
        MainActivity main = home("[" + mixedResource + "]");
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // Waits for the row to be bound before tapping it, since the feed loads asynchronously.
        waitFor(() -> find(list, R.id.llContent) != null);
        click(find(list, R.id.llContent));
        return follow(detail);
    }

    /** The first view with this id under root, or null. */
    static View find(View root, int id) {
        // View.findViewById also matches root itself when root has the id.
        return root.findViewById(id);
    }

    /** The dialog fragment shown under this tag, once it shows. */
    static android.app.Dialog dialog(android.support.v4.app.FragmentActivity activity, String tag) throws InterruptedException {
        // Waits for the fragment to be added under this tag, since dialogs are shown
        // asynchronously.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    static TextView shows(Activity activity, String text) throws InterruptedException {
        waitFor(() -> findText(activity, text) != null);
        return findText(activity, text);
    }

    static TextView shows(View root, String text) throws InterruptedException {
        waitFor(() -> findText(root, text) != null);
        TextView found = findText(root, text);
        assertNotNull(found);
        return found;
    }
}
