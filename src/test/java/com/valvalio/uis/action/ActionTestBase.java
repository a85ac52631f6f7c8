package com.valvalio.uis.action;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvalio.AppTestBase;


/**
 * Helpers for the activity tests: server replies, the user as the server describes them, list rows.
 */
public abstract class ActionTestBase extends AppTestBase {

    /**
     * data goes in verbatim, so it must itself be JSON: an object, an array or null. code "1" is
     * success.
     */
    static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /**
     * msg is inserted without escaping, so it must not contain quotes or backslashes.
     */
    static String fail(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    /** The server's profile of the logged-in user: VIP level, points and the permissions it grants. */
    static void user(String vipCode, String integral, String... percodes) {
        // A comma goes before every entry but the first. ("a", "b") gives
        // [{"percode":"a","name":"a"},{"percode":"b","name":"b"}]; no codes give [].
        StringBuilder perms = new StringBuilder();
        for (String p : percodes) {
            perms.append(perms.length() == 0 ? "" : ",").append("{\"percode\":\"").append(p).append("\",\"name\":\"").append(p).append("\"}");
        }
        // The user is always u1, 张三; replies in the tests use the same name.
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"realName\":\"张三\",\"mobile\":\"13800000000\",\"vipCode\":\""
                + vipCode + "\",\"integral\":\"" + integral + "\",\"appPermission\":[" + perms + "]}"));
    }

    /** The row at a list position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // A row has no view holder until it is scrolled into view and laid out, so this scrolls
        // first and then waits.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) throws InterruptedException {
        // Fragments are attached asynchronously; the get below is only reached once one of the
        // class is there.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return (T) activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
