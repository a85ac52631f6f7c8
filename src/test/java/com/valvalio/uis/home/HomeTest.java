/*
 * Drives the home tab of the main screen against the scripted test server, with a logged-in user
 * whose permission codes each test picks. openHome queues replies for the user, banner,
 * recommended help, mixed resources and activities, then waits until the feed's adapter has laid
 * out rows. Rows are found by view type through the feed's adapter and scrolled into place, so a
 * test can reach any section. The tests check paging, following, shortcut permissions, banner and
 * row navigation, QR scanning and the popup menu. They verify the screen each tap starts, its
 * extras, and the request parameters the server last received.
 */
package com.valvalio.uis.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.AppTestBase;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionScanResultActivity;
import com.valvalio.uis.action.activitys.OutterScanResultActivity;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.home.adapter.RecommendAdapter;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.uis.user.activity.UpgradeVipActivity;

import org.chris.zxing.library.CaptureActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home tab (tab 0 of the main screen): the feed, following from it, the category shortcuts,
 * banner and row taps, and the top-right popup (scan, authentication, VIP).
 */
public class HomeTest extends AppTestBase {

    /**
     * One recommended help post, not yet followed, used for the help section and its follow test.
     */
    private static final String HELP = "{\"cooperationId\":\"c1\",\"realName\":\"张三\",\"describe\":\"求一位投资人\","
            + "\"publishType\":\"1\",\"isConcern\":\"0\"}";
    /**
     * One resource of each bigType 1 to 4 in that order; only the first starts followed (isConcern
     * 1), so its tap cancels the follow while the other three follow.
     */
    private static final String RESOURCES = "[{\"id\":\"p1\",\"bigType\":\"1\",\"resourceDesc\":\"项目一\",\"isConcern\":\"1\"},"
            + "{\"id\":\"k1\",\"bigType\":\"2\",\"resourceDesc\":\"资金一\",\"isConcern\":\"0\"},"
            + "{\"id\":\"e1\",\"bigType\":\"3\",\"introduce\":\"专家一\",\"expertName\":\"李四\",\"isConcern\":\"0\"},"
            + "{\"id\":\"m1\",\"bigType\":\"4\",\"detail\":\"企业一\",\"customerName\":\"某公司\",\"isConcern\":\"0\"}]";

    /**
     * Set by openHome and replaced by tests that start the main screen themselves.
     */
    private MainActivity main;
    /**
     * Set by openHome and replaced by tests that start the main screen themselves.
     */
    private RecyclerView feed;

    /**
     * Wraps data in the server's success envelope, code 1 with an empty message.
     */
    private static String ok(String data) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /**
     * A logged-in user with the given permission codes, on the home tab with a full feed.
     */
    private void openHome(String... permissions) throws Exception {
        // Replies must be queued before the screen starts, since the first load runs at start.
        feedReplies(permissions);
        main = startMain();
        feed = main.findViewById(R.id.recycle_view);
        // Waits for at least one laid-out row, not for the whole feed; later lookups go through
        // row.
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
    }

    /**
     * Queues one reply per endpoint the feed loads; each permission code becomes an entry of
     * appPermission, e.g. ("a","b") gives [{"percode":"a"},{"percode":"b"}].
     */
    private void feedReplies(String... permissions) {
        StringBuilder codes = new StringBuilder();
        for (String p : permissions) {
            codes.append(codes.length() == 0 ? "" : ",").append("{\"percode\":\"").append(p).append("\"}");
        }
        server.reply("getUserInfo", ok("{\"userId\":\"u1\",\"realName\":\"我\",\"mobile\":\"13800000000\","
                + "\"appPermission\":[" + codes + "]}"));
        // Two banners, a capital (type 20) and an activity (type 50), later opened by the banner
        // test.
        server.reply("getBannaByIndustry", ok("[{\"id\":\"k9\",\"type\":\"20\",\"bannerUrl\":\"http://x/1.png\"},"
                + "{\"id\":\"a9\",\"type\":\"50\",\"bannerUrl\":\"http://x/2.png\"}]"));
        server.reply("getHomeRecommendsCooperation", ok("{\"bigTitle\":\"最新求助\",\"list\":[" + HELP + "]}"));
        server.reply("getHomeMixResources", ok(RESOURCES));
        server.reply("getHomeRecommendsActivitys", ok("[{\"activityId\":\"a1\",\"theme\":\"校友年会\"}]"));
    }

    /** Scrolls the feed to the nth row (from 0) of the type and returns its view. */
    private View row(int type, int nth) throws Exception {
        // Counts matches of the type by decrementing nth; e.g. nth 2 skips two rows of that type
        // and returns the third.
        RecyclerView.Adapter<?> adapter = feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == type && nth-- == 0) {
                int pos = i;
                // A row far down may not be bound yet, so it is scrolled to and awaited before its
                // holder is read.
                feed.scrollToPosition(pos);
                waitFor(() -> feed.findViewHolderForAdapterPosition(pos) != null);
                return feed.findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        // Fails the test when fewer rows of that type exist than asked for.
        throw new AssertionError("no row of type " + type);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** The view under root whose text ends with this text. */
    private static View withText(View root, String text) {
        // Unlike the help tests' lookup, this matches on the end of the text and does not require
        // the view to be shown.
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the nearest view that takes the click. */
    protected static void tap(View root, String text) {
        // The match may be a label inside a clickable parent; clickHolder passes the tap to the
        // nearest view that takes it.
        View view = withText(root, text);
        assertNotNull("no " + text, view);
        clickHolder(view);
    }

    private static void assertStarted(Class<?> cls, String key, String value) {
        // Takes the next started intent, so each call consumes one start.
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void feedShowsItsSectionsRefreshesAndLoadsMore() throws Exception {
        openHome();
        // The first resource page is requested as page 0.
        assertEquals("0", server.last("getHomeMixResources").get("currentPage"));
        assertEquals("1", server.last("getBannaByIndustry").get("industryId"));
        RollPagerView banner = row(RecommendAdapter.TYPE_SLIDE_BANNER, 0).findViewById(R.id.rpvHomeSlide);
        // getRealCount gives the two banners, not the looping count the pager shows.
        assertEquals(2, ((LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        assertNotNull(withText(row(RecommendAdapter.TYPE_CATEGORY, 0), "发求助"));
        assertNotNull(withText(row(RecommendAdapter.TYPE_RECOMMEND_ACTION, 0), "校友年会"));
        View help = row(RecommendAdapter.TYPE_RECENT_DESIRED, 0);
        assertEquals("最新求助", text(help, R.id.tvCategoryTitle).getText().toString());
        assertEquals("张三", text(help, R.id.tvName).getText().toString());
        // Index 1 of the resource rows is k1, the capital, whose description shows in
        // tvContentDesc.
        assertEquals("资金一", text(row(RecommendAdapter.TYPE_RESOURCE, 1), R.id.tvContentDesc).getText().toString());
        // Index 2 is the expert row, which shows expertName rather than a description.
        assertEquals("李四", text(row(RecommendAdapter.TYPE_RESOURCE, 2), R.id.tvExpertName).getText().toString());

        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        server.reply("getHomeRecommendsActivitys", ok("[{\"activityId\":\"a2\",\"theme\":\"新春酒会\"}]"));
        refresh.autoRefresh();
        // Refresh reloads the activities, so the second request to that endpoint marks its end.
        waitFor(() -> server.count("getHomeRecommendsActivitys") == 2 && !refresh.isRefreshing());
        assertNotNull(withText(row(RecommendAdapter.TYPE_RECOMMEND_ACTION, 0), "新春酒会"));

        server.reply("getHomeMixResources", ok("[{\"id\":\"k2\",\"bigType\":\"2\",\"resourceDesc\":\"资金二\"}]"));
        int rows = feed.getAdapter().getItemCount();
        refresh.autoLoadMore();
        // The new page holds one resource, so the feed grows by exactly one row.
        waitFor(() -> feed.getAdapter().getItemCount() == rows + 1);
        assertEquals("1", server.last("getHomeMixResources").get("currentPage"));
        // The new capital follows the four first-page resources, at resource index 4.
        assertEquals("资金二", text(row(RecommendAdapter.TYPE_RESOURCE, 4), R.id.tvContentDesc).getText().toString());
    }

    @Test
    public void failedFirstLoadShowsErrorAndRetryLoadsTheFeed() throws Exception {
        feedReplies();
        // Only the resource call fails, replacing the success reply feedReplies just queued; this
        // alone makes the first load show the error.
        server.reply("getHomeMixResources", "{\"code\":\"0\",\"msg\":\"服务器繁忙\",\"data\":null}");
        main = startMain();
        View retry = main.findViewById(R.id.tvReloadTip);
        waitFor(retry::isShown);
        assertEquals("服务器繁忙", toast());
        // Requeues the success replies so the retry loads a full feed.
        feedReplies();
        click(retry);
        feed = main.findViewById(R.id.recycle_view);
        waitFor(() -> feed.getAdapter() != null && feed.getChildCount() > 0);
        assertFalse(retry.isShown());
        assertEquals("张三", text(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0), R.id.tvName).getText().toString());
    }

    @Test
    public void emptyLoadMoreEndsTheListWithARefreshLink() throws Exception {
        openHome();
        server.reply("getHomeMixResources", ok("[]"));
        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // An empty load-more page adds the refresh footer row.
        waitFor(() -> countRows(RecommendAdapter.TYPE_REFRESH) == 1);
        TextView end = row(RecommendAdapter.TYPE_REFRESH, 0).findViewById(R.id.tvClickRefresh);
        Spanned text = (Spanned) end.getText();
        // The footer's link is a ClickableSpan in its text, so its onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(end);
        // Three calls: the first load, the empty load-more, and the reload from the footer link,
        // which restarts at page 0.
        waitFor(() -> server.count("getHomeMixResources") == 3);
        assertEquals("0", server.last("getHomeMixResources").get("currentPage"));
    }

    @Test
    public void labelBarAsksForOneKindOfResource() throws Exception {
        openHome();
        server.reply("getHomeMixResources", ok("[{\"id\":\"m2\",\"bigType\":\"4\",\"customerName\":\"另一公司\",\"detail\":\"d\"}]"));
        tap(row(RecommendAdapter.TYPE_RESOURCE_BANNER, 0), "企业");
        waitFor(() -> server.count("getHomeMixResources") == 2);
        // The label is sent as the type parameter, and a new label starts over at page 0.
        assertEquals("company", server.last("getHomeMixResources").get("type"));
        assertEquals("0", server.last("getHomeMixResources").get("currentPage"));
        // The resource list is replaced, not appended, so just the one new row remains.
        waitFor(() -> countRows(RecommendAdapter.TYPE_RESOURCE) == 1);
        assertNotNull(withText(row(RecommendAdapter.TYPE_RESOURCE, 0), "另一公司"));
        // fewer than a page: the list ends with the "click to refresh" footer
        row(RecommendAdapter.TYPE_REFRESH, 0);
    }

    /**
     * Counts rows of a view type in the adapter, bound or not.
     */
    private int countRows(int type) {
        int n = 0;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == type) n++;
        }
        return n;
    }

    @Test
    public void followAndUnfollowEachKindFromTheFeed() throws Exception {
        openHome();
        // A success with null data is enough for the follow to take effect.
        server.reply("setCooperationConcern", ok("null"));
        click(text(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0), R.id.tvLike));
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals("c1", server.last("setCooperationConcern").get("cooperationId"));
        // The label switches to the followed text after the call succeeds.
        assertEquals("已关注", text(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0), R.id.tvLike).getText().toString());

        // Per row, in RESOURCES order: endpoint, id parameter, expected id, expected toast, label
        // afterwards. p1 starts followed, so its tap cancels.
        String[][] kinds = {
                {"setResourcesConcernCancel", "resourcesId", "p1", "已取消关注", "关注"},
                {"setCapitalConcern", "capitalId", "k1", "关注成功", "已关注"},
                {"setExpertConcern", "expertId", "e1", "关注成功", "已关注"},
                {"setCustomerConcern", "customerId", "m1", "关注成功", "已关注"}};
        for (int i = 0; i < kinds.length; i++) {
            String[] kind = kinds[i];
            ShadowToast.reset(); // each kind's own toast is awaited, not the one before it
            click(text(row(RecommendAdapter.TYPE_RESOURCE, i), R.id.tvCollection));
            waitFor(() -> server.count(kind[0]) == 1);
            // Each kind posts its id under its own parameter name.
            assertEquals(kind[2], server.last(kind[0]).get(kind[1]));
            waitFor(() -> kind[3].equals(toast()));
            assertEquals(kind[4], text(row(RecommendAdapter.TYPE_RESOURCE, i), R.id.tvCollection).getText().toString());
        }
    }

    @Test
    public void failedFollowShowsTheServerMessageAndKeepsTheIcon() throws Exception {
        openHome();
        // A non-success code leaves the label as it was and toasts the server's message.
        server.reply("setCooperationConcern", "{\"code\":\"2001\",\"msg\":\"关注失败\",\"data\":null}");
        click(text(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0), R.id.tvLike));
        waitFor(() -> "关注失败".equals(toast()));
        assertEquals("关注", text(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0), R.id.tvLike).getText().toString());
    }

    @Test
    public void categoryShortcutOpensPublishFormOnlyWithPermission() throws Exception {
        openHome("cooperation_publish");
        tap(row(RecommendAdapter.TYPE_CATEGORY, 0), "发求助");
        waitFor(AppTestBase::hasNextStarted);
        Intent intent = nextStarted();
        assertEquals(PublishHelpActivity.class.getName(), intent.getComponent().getClassName());
        // The help shortcut passes type 1 to the publish form.
        assertEquals(1, intent.getIntExtra("type", 0));

        Thread.sleep(450); // a shortcut takes one tap per 400 ms
        tap(row(RecommendAdapter.TYPE_CATEGORY, 0), "发项目");
        // Without the project-publish permission, a permission dialog fragment is shown instead
        // and no screen starts.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("checkPermission") != null);
        assertNull(nextStarted());

        tap(row(RecommendAdapter.TYPE_CATEGORY, 0), "找资金"); // no permission asked
        intent = nextStarted();
        assertEquals(FindCapitalActivity.class.getName(), intent.getComponent().getClassName());
        // This shortcut opens the capital search with the capital source type.
        assertEquals(FindCapitalActivity.SOURCE_TYPE_CAPITAL, intent.getIntExtra(FindCapitalActivity.SOURCE_TYPE_KEY, -1));
    }

    @Test
    public void bannerTapsOpenTheirDetailScreens() throws Exception {
        openHome();
        ViewPager pager = ((RollPagerView) row(RecommendAdapter.TYPE_SLIDE_BANNER, 0).findViewById(R.id.rpvHomeSlide)).getViewPager();
        // The first banner is the capital k9, opened by id.
        click(currentPage(pager));
        assertStarted(CapitalResourceDetailsActivity.class, "id", "k9");
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        // Runs pending main-thread work so the page change is applied before the pager is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        click(currentPage(pager));
        assertStarted(ActionDetailActivity.class, "action_id", "a9");
    }

    /**
     * Finds the page on screen from its position.
     */
    private static View currentPage(ViewPager pager) {
        // Pages have no positions until measured and laid out; 320 by 160 is any fixed size.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 160);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The current page sits at the pager's scroll offset; after moving one page, scrollX
            // is 320 and the child at left 320 is picked.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void rowTapsOpenTheirDetailScreens() throws Exception {
        openHome();
        View activities = ((ViewGroup) row(RecommendAdapter.TYPE_RECOMMEND_ACTION, 0).findViewById(R.id.actionScrollerView));
        // The activity row holds its own horizontal list; its first child is activity a1.
        click(((RecyclerView) activities.findViewById(R.id.recycleView)).getChildAt(0));
        assertStarted(ActionDetailActivity.class, "action_id", "a1");
        click(row(RecommendAdapter.TYPE_RECENT_DESIRED, 0).findViewById(R.id.helpRoot));
        assertStarted(HelpDetailsActivity.class, "id", "c1");
        // Screens in RESOURCES order, bigType 1 to 4, each opened with the row's id.
        Class<?>[] screens = {ProjectDetailsActivity.class, CapitalResourceDetailsActivity.class,
                ProfessorDetailsActivity.class, CompanyDisplayDetailsActivity.class};
        String[] ids = {"p1", "k1", "e1", "m1"};
        for (int i = 0; i < screens.length; i++) {
            click(row(RecommendAdapter.TYPE_RESOURCE, i).findViewById(R.id.llContent));
            assertStarted(screens[i], "id", ids[i]);
        }
    }

    private PopupWindow popup() {
        // The right-hand icon of the title bar opens the popup menu; the latest popup is read from
        // the application shadow.
        click(main, R.id.ivRightIcon);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void scanActivityCodeOpensSignInAndOtherCodeShowsText() throws Exception {
        // Camera and storage are granted up front so scanning starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        openHome();
        // Per case: scanned text, data of the check reply, expected extra key and value. Type 1
        // opens sign-in for the activity, type 2 shows the scanned text.
        String[][] codes = {{"{\"activityId\":\"a7\"}", "{\"type\":\"1\",\"activityId\":\"a7\"}", "actionId", "a7"},
                {"https://example.org/x", "{\"type\":\"2\"}", "content", "https://example.org/x"}};
        Class<?>[] screens = {ActionScanResultActivity.class, OutterScanResultActivity.class};
        for (int i = 0; i < codes.length; i++) {
            String[] code = codes[i];
            server.reply("checkScanQRCode", ok(code[1]));
            tap(popup().getContentView(), "扫一扫");
            ShadowActivity shadowMain = shadowOf(main);
            // The for-result request is kept so the scanner's result can be delivered back to the
            // main screen below.
            Intent request = shadowMain.peekNextStartedActivityForResult().intent;
            // the scanner stand-in hands back the text it is given
            CaptureActivity scanner = start(CaptureActivity.class, nextStarted().putExtra(CaptureActivity.RESULT_STRING, code[0]));
            // Confirming the scan finishes the scanner with its result.
            tap(scanner.getWindow().getDecorView(), "确定");
            assertTrue(scanner.isFinishing());
            shadowMain.receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            waitFor(() -> server.count("checkScanQRCode") > 0 && hasNextStarted());
            // The scanned text is sent unchanged as qrJson.
            assertEquals(code[0], server.last("checkScanQRCode").get("qrJson"));
            assertStarted(screens[i], code[2], code[3]);
        }
    }

    @Test
    public void popupOpensAuthenticationAndVipBehindPermission() throws Exception {
        openHome("getVipInfoDesc"); // a user with no referrer flag: no referrer entry
        View menu = popup().getContentView();
        // No referrer entry is offered to this user.
        assertNull(withText(menu, "推荐人认证"));
        // Authentication needs no permission and opens its screen at once.
        tap(menu, "上传资料认证");
        assertEquals(AuthSchoolfellowActivity.class.getName(), nextStarted().getComponent().getClassName());
        // VIP upgrade opens only because the user holds the getVipInfoDesc permission.
        tap(popup().getContentView(), "会员升级");
        waitFor(AppTestBase::hasNextStarted);
        assertEquals(UpgradeVipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
