package com.valvalio.uis.help;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.help.fragment.HelpFragment;

import java.time.Duration;

import org.robolectric.annotation.Config;

/**
 * Helpers for the help area: replies in the server's shape, the help tab, list rows and views
 * found by their text. The screen is tall, so a list lays out all its rows.
 */
@Config(qualifiers = "h2000dp")
abstract class HelpTestBase extends AppTestBase {

    /**
     * This is the server's envelope. Code "1" is success; tests that need a failure write the
     * envelope by hand with another code and a msg.
     */
    static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The user as getUserInfo answers: holds the given app permissions and points. */
    static void user(String integral, String operationFlag, String... percodes) {
        // This builds the comma-separated permission objects, each with a name equal to its code.
        // No codes gives an empty array.
        StringBuilder perms = new StringBuilder();
        for (String p : percodes) {
            perms.append(perms.length() == 0 ? "" : ",").append("{\"percode\":\"").append(p).append("\",\"name\":\"").append(p).append("\"}");
        }
        server.reply("getUserInfo", ok("{\"userId\":\"me\",\"realName\":\"我\",\"integral\":\"" + integral
                + "\",\"operationFlag\":\"" + operationFlag + "\",\"appPermission\":[" + perms + "]}"));
    }

    /** The help tab's view, opened from the main screen's tab bar. */
    static View helpTab(MainActivity main) {
        click(main, R.id.tvTabHelp);
        // Only fragments of the main screen's own manager are searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelpFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no help tab");
    }

    /** Runs a layout pass so a list's rows exist. */
    static void layout() {
        // Advances the main looper by 50 ms so that posted layout and queued callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static RecyclerView rows(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Each poll runs a layout pass first. The item count must match exactly, so a list with
        // one row too many still fails. At least one child must also be laid out, so getChildAt
        // works afterwards.
        waitFor(() -> {
            layout();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        return list;
    }

    /** The shown view whose text is the given one (or begins with it), or null. */
    static TextView text(View root, String text) {
        // Only shown views match, and a prefix is enough. The search is depth-first and returns
        // the first match in child order.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with that text, or the nearest parent that takes the tap. */
    protected static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        clickHolder(v);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The window of the dialog shown under that tag, by the screen or one of its fragments. */
    static View dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // The dialog is looked up again after the wait, because it only has a window once its
        // dialog is created.
        waitFor(() -> shown(activity, tag) != null);
        return shown(activity, tag);
    }

    static View shown(FragmentActivity activity, String tag) {
        DialogFragment d = find(activity.getSupportFragmentManager(), tag);
        // This is null while the fragment is not yet added, or has not yet built its dialog.
        return d == null || d.getDialog() == null ? null : d.getDialog().getWindow().getDecorView();
    }

    /**
     * The screen's own manager is checked first. Then the search goes depth-first through the
     * child managers of added fragments, so a dialog shown by a nested fragment is found too.
     */
    private static DialogFragment find(FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) instanceof DialogFragment) {
            return (DialogFragment) fm.findFragmentByTag(tag);
        }
        for (Fragment f : fm.getFragments()) {
            DialogFragment d = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (d != null) {
                return d;
            }
        }
        return null;
    }
}
