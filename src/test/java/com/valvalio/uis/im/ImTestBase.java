package com.valvalio.uis.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.db.dao.UserDaoManager;

import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Predicate;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Helpers for screens the app starts for a result (the photo picker, the crop) and for finding
 * views the stand-in screens build in code.
 */
public abstract class ImTestBase extends AppTestBase {

    /**
     * A success envelope with code "1". The data is inserted raw through %s, so it must already be
     * JSON: an object, an array or null.
     */
    protected static final String OK = "{\"code\":\"1\",\"msg\":\"\",\"data\":%s}";

    /** No user stored by an earlier test: the app stores the one the server answers. */
    @Before
    public void forgetUser() {
        UserDaoManager.getInstance().clearUser();
    }

    /** A photo of the given size in shared storage's Pictures folder, where the picker looks. */
    protected static File photo(String name, int width, int height) throws IOException {
        // The picker lists this folder, so a photo written here is one it can offer.
        return photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name), width, height);
    }

    protected static File photo(File photo, int width, int height) throws IOException {
        // Parent folders are made first so a fresh test storage directory works. An existing file
        // of that name is overwritten.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Runs the picker the caller started, ticks the first photo and hands the answer back. */
    protected static void pickFirstPhoto(Activity caller) {
        // The same picker intent is handed back with the answer, so the caller can match the
        // result to its request.
        Intent pick = nextStarted();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pick);
        RecyclerView grid = find(picker.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        // This needs at least one photo in Pictures, or the grid has no first child and the click
        // gets null.
        click(grid.getChildAt(0));
        answer(caller, pick, picker, "完成");
    }

    /** Taps the button whose text starts with the given one and hands the screen's answer back. */
    protected static void answer(Activity caller, Intent request, Activity screen, String button) {
        // The button is matched by prefix, so a label with more text after the given one still
        // matches.
        click(find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(button)));
        // The screen must have finished, otherwise its result code and intent are not final yet.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * This matches the whole text exactly, unlike the prefix match in answer.
     */
    protected static Predicate<View> withText(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    /**
     * The search is depth-first and checks the view itself before its children. The first match
     * wins, and null means none. T is an unchecked cast, so a wrong type fails where the caller
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** The row view at an adapter position, scrolled into view first. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling alone does not lay out the list. Measuring and laying out at its current size
        // binds the holder now. The result is null if the position still has no holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * This assumes the view holds a TextView with this id. Any other view type fails the cast.
     */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
