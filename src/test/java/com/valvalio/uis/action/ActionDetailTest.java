package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvalio.R;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.SignInQrActivity;
import com.valvalio.uis.action.fragment.ActionDetailsDescFragment;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;
import com.valvalio.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The activity detail: its two tabs, interested, collect and uncollect, share, the preview of a draft, the
 * organiser's sign-in QR.
 */
public class ActionDetailTest extends ActionTestBase {

    /**
     * Detail reply for activity a1, not yet marked interested or followed (isInterested and
     * isConcern "0"). The header asserts read its theme and holdPalce. The QR test edits this
     * string by inserting a field before the "theme" key, which occurs only once here.
     */
    static final String DETAIL = ok("{\"activityId\":\"a1\",\"theme\":\"读书会\",\"activityType\":\"10\",\"fee\":\"100\","
            + "\"costFee\":\"100\",\"deposit\":\"0\",\"totalNumber\":\"20\",\"publishType\":\"1\",\"isInterested\":\"0\","
            + "\"isConcern\":\"0\",\"h5ShareUrl\":\"http://h5/a1\",\"holdPalce\":\"北京国贸\",\"amapLat\":\"39.9\","
            + "\"amapLng\":\"116.4\",\"baiduLat\":\"39.9\",\"baiduLng\":\"116.4\",\"holdUser\":{\"userId\":\"u2\",\"realName\":\"李四\"}}");
    /**
     * Details-tab reply with one entry in each of five sections: description, guests, schedule,
     * sponsors and entrants. That is why the tab is expected to hold exactly five rows, one per
     * section, in this order.
     */
    static final String DESC = ok("{\"activityDesc\":[{\"activityDesc\":\"一起读书\"}],"
            + "\"activityGuest\":[{\"id\":\"g1\",\"expertName\":\"王教授\",\"isConcern\":\"0\"}],"
            + "\"activitySchedule\":[{\"date\":\"09:00\",\"content\":\"开场\"}],"
            + "\"activitySponsor\":[{\"id\":1,\"text\":\"某公司\"}],"
            + "\"activityEnterUser\":[{\"userId\":\"u3\",\"realName\":\"赵六\",\"mutualFlag\":\"0\"}],\"activityEnterUserCount\":\"1\"}");

    /** The detail screen as the list row opens it, with both tabs loaded. */
    static ActionDetailActivity openDetail() throws Exception {
        return openDetail(DETAIL);
    }

    static ActionDetailActivity openDetail(String detailReply) throws Exception {
        return openDetail(detailReply, DESC);
    }

    /**
     * Both replies are set before the screen starts, since it asks for them as it opens. Waiting
     * first for the single details request and then for a non-empty main list means both tabs have
     * had their answer before a test taps anything.
     */
    static ActionDetailActivity openDetail(String detailReply, String descReply) throws Exception {
        server.reply("getActivityDetail", detailReply);
        server.reply("getActivityDetailDesc", descReply);
        ActionDetailActivity.start(startMain(), "a1");
        ActionDetailActivity detail = follow(ActionDetailActivity.class);
        waitFor(() -> server.count("getActivityDetailDesc") == 1);
        list(detail, ActionDetailsMainFragment.class);
        return detail;
    }

    /**
     * Waits until the tab's list has at least one row, so callers can read row 0 at once. If the
     * tab stays empty, waitFor's ten-second timeout fails the test.
     */
    static RecyclerView list(ActionDetailActivity detail, Class<? extends android.support.v4.app.Fragment> tab) throws Exception {
        RecyclerView list = fragment(detail, tab).getView().findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void detailShowsBothTabs() throws Exception {
        ActionDetailActivity detail = openDetail();
        assertEquals("a1", server.last("getActivityDetail").get("activityId"));
        View header = row(list(detail, ActionDetailsMainFragment.class), 0);
        assertEquals("读书会", text(header, R.id.tvActionTitle));
        assertEquals("北京国贸", text(header, R.id.tvActionLocation));
        assertEquals("立即报名", text(detail.findViewById(R.id.rlSignUp), R.id.tvSignUp));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvActionSponsor).getVisibility());

        RecyclerView desc = list(detail, ActionDetailsDescFragment.class);
        // Five rows, one per DESC section in order. The guests sit in a nested list inside row 1,
        // which is why they are read through rvMeetingPeople.
        assertEquals(5, desc.getAdapter().getItemCount());
        assertEquals("一起读书", text(row(desc, 0), R.id.tvContentDesc));
        RecyclerView guests = row(desc, 1).findViewById(R.id.rvMeetingPeople);
        assertEquals("王教授", text(row(guests, 0), R.id.tvProfessorName));
        assertEquals("开场", text(row(desc, 2), R.id.tvScheduleDesc));
        assertEquals("某公司", text(row(desc, 3), R.id.tvSponsorDesc));
        assertEquals("赵六", text(row(desc, 4), R.id.tvRealName));
    }

    @Test
    public void failedDetailsTabOffersRetry() throws Exception {
        // The details reply is an array. The tab's first request gets the failure, and the retry
        // tapped below gets DESC, so the description can only show after the retry.
        ActionDetailActivity detail = openDetail(DETAIL, "[" + fail("9", "服务繁忙") + "," + DESC + "]");
        tap(fragment(detail, ActionDetailsDescFragment.class).getView(), "点击重新加载");
        assertEquals("一起读书", text(row(list(detail, ActionDetailsDescFragment.class), 0), R.id.tvContentDesc));
    }

    @Test
    public void interestedMarksAndShowsDialog() throws Exception {
        ActionDetailActivity detail = openDetail();
        RecyclerView main = list(detail, ActionDetailsMainFragment.class);
        click(row(main, 0).findViewById(R.id.tvActivityInterest));
        // The "like" dialog appears once the interest request has been answered. Only then are the
        // recorded activityId and the relabelled 已感兴趣 button checked.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("like") != null);
        assertEquals("a1", server.last("setActivityInterested").get("activityId"));
        assertEquals("已感兴趣", text(row(main, 0), R.id.tvActivityInterest));
    }

    @Test
    public void collectThenUncollect() throws Exception {
        ActionDetailActivity detail = openDetail();
        click(detail, R.id.ivActionCollection);
        // Waits on the screen's own collected flag before the toast. The same button then
        // uncollects, and the test expects exactly one cancel request.
        waitFor(detail::isCollected);
        toasted("关注成功");
        assertEquals("a1", server.last("setActivityConcern").get("activityId"));
        click(detail, R.id.ivActionCollection);
        waitFor(() -> !detail.isCollected());
        toasted("已取消关注");
        assertEquals(1, server.count("setActivityConcernCancel"));
    }

    @Test
    public void aSecondDetailOpenedAndClosedLeavesTheFirstItsOwnActivity() throws Exception {
        ActionDetailActivity detail = openDetail();
        // Builds a second detail for a2 and destroys it. The first screen must still send its own
        // id a1 when collecting, so closing one detail must leave the other's activity untouched.
        ActionDetailActivity.start(detail, "a2");
        Robolectric.buildActivity(ActionDetailActivity.class, nextStarted()).setup().destroy();
        click(detail, R.id.ivActionCollection);
        waitFor(detail::isCollected);
        assertEquals("a1", server.last("setActivityConcern").get("activityId"));
    }

    @Test
    public void shareOpensShareSheet() throws Exception {
        ActionDetailActivity detail = openDetail();
        click(detail, R.id.ivActionShare);
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void previewShowsDraftAndBlocksActions() throws Exception {
        // A draft as stored under action_basic and action_detail. The preview reads its title and
        // description from here, not from the server.
        SPUtils.INSTANCE.putString("action_basic", "{\"imageUrl\":\"/sdcard/c.jpg\",\"theme\":\"草稿活动\","
                + "\"totalNumber\":30,\"publishType\":1,\"activityType\":\"30\",\"holdPalce\":\"上海\"}");
        SPUtils.INSTANCE.putString("action_detail", "[{\"type\":11,\"content\":\"草稿介绍\"}]");
        user("1", "0");
        ActionDetailActivity.startPreview(startMain());
        ActionDetailActivity detail = follow(ActionDetailActivity.class);
        View header = row(list(detail, ActionDetailsMainFragment.class), 0);
        assertEquals("草稿活动", text(header, R.id.tvActionTitle));
        assertEquals("草稿介绍", text(row(list(detail, ActionDetailsDescFragment.class), 0), R.id.tvContentDesc));
        click(detail, R.id.ivActionCollection);
        toasted("对不起,预览模式不支持");
        assertTrue(server.count("getActivityDetail") == 0 && server.count("setActivityConcern") == 0);
    }

    @Test
    public void organiserOpensTheSignInQr() throws Exception {
        // The stored user carries operationFlag "1", the flag this test relies on for the
        // organiser's QR button to show.
        UserDaoManager.getInstance().insertUser(new Gson().fromJson("{\"userId\":\"u1\",\"operationFlag\":\"1\"}", UserInformationBean.class));
        // Inserts a qrJson field, holding the escaped text {"activityId":"a1"}, just before
        // "theme". The QR button becomes visible only after this reply has been applied.
        ActionDetailActivity detail = openDetail(DETAIL.replace("\"theme\"", "\"qrJson\":\"{\\\"activityId\\\":\\\"a1\\\"}\",\"theme\""));
        View qr = row(list(detail, ActionDetailsMainFragment.class), 0).findViewById(R.id.tvActionQrCode);
        waitFor(() -> qr.getVisibility() == View.VISIBLE);
        click(qr);
        SignInQrActivity sign = follow(SignInQrActivity.class);
        assertEquals("读书会", text(sign.getWindow().getDecorView(), R.id.tvActionTheme));
        Bitmap code = ((BitmapDrawable) ((ImageView) sign.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints, using the width as stride. ZXing
        // then binarises the pixels and decodes the QR, which must give back exactly the qrJson
        // text.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("{\"activityId\":\"a1\"}", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }
}
