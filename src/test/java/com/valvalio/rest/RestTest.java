/*
 * Drives screens no other test class covers, starting from the main screen as a user would. It
 * covers pulling the feed down, the request signature, picking and cropping an activity cover, the
 * school list's letter bar and my projects. Small helpers do the low-level work: ok builds success
 * replies, touch sends single MotionEvents, ancestor climbs the view tree, and returnResult hands
 * a finished screen's result to its caller. Gallery is a content provider registered under the
 * media authority, so the photo picker's queries read rows that picture backs with real PNG files
 * in the cache directory.
 */
package com.valvalio.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.PublishActionActivity;
import com.valvalio.uis.help.activitys.MyProjectListActivity;
import com.valvalio.uis.user.activity.EmbaSchoolsActivity;
import com.valvalio.uis.user.activity.MyResourceActivity;
import com.valvalio.uis.user.activity.UserInformationActivity;
import com.valvalio.weight.SideBar;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.obrovo.lib_photopicker.PhotoPickerActivity;
import org.obrovo.lib_photopicker.widget.PhotoGroupLayout;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parts no area joined, as the user meets them: the refresh layout's default
 * header, the request signature, the album picker behind the activity cover, the index bar of the
 * school list and the me tab's "my projects".
 */
public class RestTest extends AppTestBase {

    /**
     * Code 1 marks success in these replies; the failures used here carry code 0.
     */
    private static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Climbs parents until one is a cls. The view must sit under one, or reaching the root throws.
     */
    private static <T> T ancestor(View view, Class<T> cls) {
        while (!cls.isInstance(view)) {
            view = (View) view.getParent();
        }
        return cls.cast(view);
    }

    private static void touch(View view, int action, float y) {
        // Down time is 0 and event time is now; x is the view's horizontal middle and y is in the
        // view's own coordinates. Idling afterwards runs what the touch posted.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the caller started for a result answers as it finished, as Android hands it back. */
    private static void returnResult(Activity caller, Activity screen) throws InterruptedException {
        assertTrue(screen.isFinishing());
        // The screen's own intent lets Robolectric find the request code the caller started it
        // with.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void listsPullDownWithTheAppsHeaderThatTellsTheRefreshState() throws Exception {
        server.reply("getBannaByIndustry", ok("[]"));
        server.reply("getHomeRecommendsCooperation", ok("{\"list\":[]}"));
        server.reply("getHomeRecommendsActivitys", ok("[{\"activityId\":\"a1\",\"theme\":\"校友年会\"}]"));
        server.reply("getHomeMixResources", ok("[{\"id\":\"p1\",\"bigType\":\"1\",\"resourceDesc\":\"项目一\"}]"));
        MainActivity main = startMain();
        RecyclerView feed = main.findViewById(R.id.recycle_view);
        waitFor(() -> feed.getChildCount() > 0);
        SmartRefreshLayout refresh = ancestor(feed, SmartRefreshLayout.class);
        TextView state = refresh.findViewById(R.id.tvRefreshState);

        // Down at 10, then moves to 40 and 400: a 390 px pull, far enough for the header to show
        // its release text.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 40);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开刷新", state.getText().toString());
        touch(refresh, MotionEvent.ACTION_UP, 400);
        assertEquals("刷新中", state.getText().toString());
        // The second getHomeMixResources request is the refresh; the first came from opening the
        // main screen.
        waitFor(() -> server.count("getHomeMixResources") == 2 && "刷新完成".equals(state.getText().toString()));
        // 500 ms of looper time lets the header go back to its idle text.
        idleFor(500);
        assertEquals("下拉刷新", state.getText().toString());

        server.reply("getHomeMixResources", "{\"code\":\"0\",\"msg\":\"服务繁忙\",\"data\":null}");
        // autoRefresh returns true when it starts a refresh. With the failing reply the header
        // shows its failure text, and this is the third request counted.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> "刷新失败".equals(state.getText().toString()));
        assertEquals(3, server.count("getHomeMixResources"));
    }

    @Test
    public void requestsAreSignedWithTheLowerCaseSha1OfTheirFields() throws Exception {
        startMain();
        waitFor(() -> server.count("getUserInfo") > 0);
        // Rebuilds the signed text as key=value pairs joined by &, in the order the server
        // received them and without sign, e.g. a=1&b=2.
        StringBuilder text = new StringBuilder();
        String sign = null;
        for (Map.Entry<String, String> field : server.last("getUserInfo").fields().entrySet()) {
            if ("sign".equals(field.getKey())) {
                sign = field.getValue();
            } else {
                text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes("UTF-8"))) {
            // %02x gives two lower-case digits per byte, negative bytes included: 10 gives 0a and
            // -1 gives ff. The 20-byte SHA-1 therefore becomes 40 characters.
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sign);
    }

    /** The phone's photo gallery: three pictures in two albums. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so rows outlive a test; the cover test clears them before adding its own.
         */
        static final List<Object[]> ROWS = new ArrayList<>();
        static final String[] COLUMNS = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.Media.DATE_ADDED};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri, selection and sort order, and returns every row in the order added.
            // Each value is found in COLUMNS by the requested column's name; a column missing from
            // COLUMNS gives index -1 and throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String picture(int id, String bucket, String album) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + id + ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Row values follow COLUMNS: id, album id, album name, file path, byte size and date
        // added. Date added is 1000 - id, so photo 1 (999) is newer than photo 3 (997).
        Gallery.ROWS.add(new Object[]{id, bucket, album, png.getPath(), png.length(), 1000L - id});
        return png.getPath();
    }

    @Test
    public void activityCoverIsPickedFromAnAlbumAndCropped() throws Exception {
        Gallery.ROWS.clear();
        picture(1, "b1", "相机");
        picture(2, "b1", "相机");
        String shot = picture(3, "b2", "截图");
        // media is the authority of MediaStore content URIs, so the picker's queries reach
        // Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"appPermission\":[{\"percode\":\"activity_publish\"}]}"));
        server.reply("getActivitys", ok("{\"list\":[]}"));
        MainActivity main = startMain();
        click(main, R.id.tvTabAction);
        waitFor(() -> server.count("getActivitys") > 0);
        click(main, R.id.tvRightIcon);
        waitFor(AppTestBase::hasNextStarted);
        PublishActionActivity form = follow(PublishActionActivity.class);
        click(form, R.id.ivActionCover);
        Intent request = nextStarted();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, request);
        View root = picker.getWindow().getDecorView();
        // Three pictures give three cells, each found by its content description.
        waitFor(() -> countCells(root) == 3);

        tap(picker, "所有图片");
        PhotoGroupLayout panel = ancestor(picker.findViewById(R.id.recyclerView), PhotoGroupLayout.class);
        // Tapping inside the album panel picks the album entry rather than another view with the
        // same text. The grid then shows only that album's one picture.
        tap(panel, "截图");
        waitFor(() -> countCells(root) == 1);
        assertNotNull(findText(root, "截图"));
        click(cell(root, shot));
        // The done label shows the selection as 1/1; tap waits until it does.
        tap(picker, "完成(1/1)");

        Intent cropRequest = nextStarted();
        UCropActivity crop = start(UCropActivity.class, cropRequest);
        tap(crop, "完成");
        // Results return innermost first: the crop answers the picker, and only then has the
        // picker finished and can answer the form.
        returnResult(picker, crop);
        returnResult(form, picker);
        SimpleDraweeView cover = form.findViewById(R.id.ivActionCover);
        // The cover's image request names the cropped file, crop_photo3.png, made from picture 3.
        assertTrue(String.valueOf(cover.getController()).contains("crop_photo3.png"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvDelete).getVisibility());
    }

    @Test
    public void schoolIndexBarJumpsToTheTouchedLetter() throws Exception {
        StringBuilder schools = new StringBuilder();
        // Letters A to H with three schools each make 24 schools, sent in letter order.
        for (char letter = 'A'; letter <= 'H'; letter++) {
            for (int i = 1; i <= 3; i++) {
                schools.append(schools.length() == 0 ? "" : ",")
                        .append("{\"name\":\"").append(letter).append("商学院").append(i).append("\",\"index\":\"").append(letter).append("\"}");
            }
        }
        server.reply("getEmbaSchools", ok("[" + schools + "]"));
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"realName\":\"我\"}"));
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        click(main, R.id.rlUserInfoLayout);
        click(follow(UserInformationActivity.class), R.id.llSchoolName);
        EmbaSchoolsActivity picker = follow(EmbaSchoolsActivity.class);
        RecyclerView list = picker.findViewById(R.id.rvEmbaSchoolList);
        waitFor(() -> list.getChildCount() > 0);

        SideBar bar = picker.findViewById(R.id.slideBar);
        // This is the middle of letter slot 6 counting from 0, if the LETTERS share the bar's
        // height evenly. E.g. a 540 px bar with 27 letters gives 540 × 6.5 / 27 = 130 px.
        float g = bar.getHeight() * 6.5f / SideBar.LETTERS.length;
        touch(bar, MotionEvent.ACTION_DOWN, g);
        touch(bar, MotionEvent.ACTION_UP, g);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Row 24 holds the exact text G. That is six rows more than the 18 schools of A to F, one
        // extra row per letter.
        waitFor(() -> rows.findFirstVisibleItemPosition() == 24);
        assertNotNull(findText(rows.findViewByPosition(24), "G"));
        // The G row sits at the list's very top, not merely somewhere on screen.
        assertEquals(0, rows.findViewByPosition(24).getTop());
    }

    @Test
    public void myProjectsOpenFromTheirGroupInMyResources() throws Exception {
        // The grouped resources hold one project and the full list adds a second. The second shows
        // only after the project list's own request, which is sent with type project.
        server.reply("getSelfResources", ok("{\"project\":[{\"id\":\"r1\",\"title\":\"智能仓储项目\"}]}"));
        server.reply("getSelfResourcesAll", ok("[{\"id\":\"r1\",\"title\":\"智能仓储项目\",\"isConcern\":\"0\"},"
                + "{\"id\":\"r2\",\"title\":\"无人机项目\",\"isConcern\":\"0\"}]"));
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        tap(main, "我的资源");
        tap(follow(MyResourceActivity.class), "我的项目");
        MyProjectListActivity projects = follow(MyProjectListActivity.class);
        waitFor(() -> findText(projects.getWindow().getDecorView(), "无人机项目") != null);
        assertEquals("project", server.last("getSelfResourcesAll").get("type"));
    }

    private static int countCells(View root) {
        // findViewsWithText matches content descriptions that contain the text, ignoring case.
        ArrayList<View> cells = new ArrayList<>();
        root.findViewsWithText(cells, "photo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return cells.size();
    }

    private static View cell(View root, String path) {
        ArrayList<View> cells = new ArrayList<>();
        root.findViewsWithText(cells, path, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match; with none, get(0) throws.
        return cells.get(0);
    }
}
