/*
 * Opens each detail screen the way the app does, from a home feed row or from an opened push
 * notification, then drives it and checks the recorded requests, toasts, icon resources and dialog
 * fragments found by tag. The base class stores a user without permissions before every test. A
 * test that needs a permission queues a new user reply with it before the screen asks for it. Taps
 * on the same control are spaced by Thread.sleep(450), so the buttons' repeat-tap filtering does
 * not drop them. Some tests swap a reply mid-test, so the screen's reload shows changed data, such
 * as a like count or a load that now succeeds.
 */
package com.valvalio.uis.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.commons.ReportMessageActivity;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.weight.StatusLayout;

import com.valvalio.jpush.EMBAJPushMessageReceiver;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/**
 * The detail screens of capital, experts, companies, news and projects, each reached as the app
 * reaches it: follow, comment, reply, like, share, report, risk warning.
 */
public class DetailsTest extends DetailsTestBase {

    /**
     * The feed row; with bigType "2", the tap has to land on the capital detail screen that
     * openFromHome follows.
     */
    private static final String CAPITAL_ROW = "{\"id\":\"c1\",\"bigType\":\"2\",\"title\":\"资金一号\",\"isConcern\":\"0\"}";
    /**
     * The full capital detail: not followed, a share URL, and one comment m1 by user u2.
     */
    private static final String CAPITAL = "{\"id\":\"c1\",\"title\":\"资金一号\",\"isConcern\":\"0\",\"msgsNum\":1,\"msgsCount\":\"1\","
            + "\"h5ShareUrl\":\"http://share/c1\",\"msgs\":[{\"msgsId\":\"m1\",\"content\":\"好项目\",\"realName\":\"李四\","
            + "\"userId\":\"u2\",\"upvoteNum\":\"0\",\"upvoteFlag\":\"0\"}]}";

    /**
     * Reads the resource id the image's drawable was created from, so follow state can be compared
     * against drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void capitalFromHomeRowFollowsWithOneTimeTipAndUnfollows() throws Exception {
        server.reply("getCapitalDetail", ok(CAPITAL));
        CapitalResourceDetailsActivity detail = openFromHome(CAPITAL_ROW, CapitalResourceDetailsActivity.class);
        shows(detail, "资金一号");
        assertEquals("c1", server.last("getCapitalDetail").get("capitalId"));
        ImageView collect = detail.findViewById(R.id.ivResourceCollection);
        click(collect);
        waitFor(() -> server.count("setCapitalConcern") == 1);
        assertEquals("c1", server.last("setCapitalConcern").get("capitalId"));
        waitFor(() -> icon(collect) == R.drawable.icon_collection_checked);
        assertEquals("关注成功", toast());
        // The one-time tip is a dialog fragment tagged "collection", present after the first
        // successful follow.
        DialogFragment tip = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("collection");
        assertNotNull(tip);
        click(tip.getDialog().findViewById(R.id.tvTipSubmit));
        // Waits past the tap filter, or the unfollow tap would be dropped.
        Thread.sleep(450);
        click(collect);
        waitFor(() -> icon(collect) == R.drawable.icon_details_collect);
        // Unfollowing sends the cancel request with the same capitalId.
        assertEquals("c1", server.last("setCapitalConcernCancel").get("capitalId"));
        assertEquals("已取消关注", toast());
        Thread.sleep(450);
        click(collect);
        waitFor(() -> server.count("setCapitalConcern") == 2);
        waitFor(() -> icon(collect) == R.drawable.icon_collection_checked);
        // On the second follow no "collection" fragment exists, after the first tip was closed
        // through its submit button.
        assertNull("the tip shows only the first time",
                detail.getSupportFragmentManager().findFragmentByTag("collection"));
    }

    /**
     * A reply with code "0" must leave the icon unfollowed and show no tip, and the server's msg
     * becomes the toast.
     */
    @Test
    public void failedFollowKeepsStateAndShowsServerMessage() throws Exception {
        server.reply("getCapitalDetail", ok(CAPITAL));
        server.reply("setCapitalConcern", failed("关注失败"));
        CapitalResourceDetailsActivity detail = openFromHome(CAPITAL_ROW, CapitalResourceDetailsActivity.class);
        shows(detail, "资金一号");
        ImageView collect = detail.findViewById(R.id.ivResourceCollection);
        click(collect);
        waitFor(() -> "关注失败".equals(toast()));
        assertEquals(R.drawable.icon_details_collect, icon(collect));
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("collection"));
        Thread.sleep(450);
        click(collect); // still not followed, so the next tap follows again
        waitFor(() -> server.count("setCapitalConcern") == 2);
        // Since the failed follow did not change state, the second tap sends follow again, and no
        // cancel is sent.
        assertEquals(0, server.count("setCapitalConcernCancel"));
    }

    @Test
    public void riskWarningLoadsOnceThenComesFromCache() throws Exception {
        server.reply("getCapitalDetail", ok(CAPITAL));
        server.reply("getAppConfigure", ok("{\"detail\":\"投资有风险\"}"));
        CapitalResourceDetailsActivity detail = openFromHome(CAPITAL_ROW, CapitalResourceDetailsActivity.class);
        tap(detail, "风险提示");
        Dialog risk = dialog(detail, "risk");
        shows(risk.getWindow().getDecorView(), "投资有风险");
        // The warning text is requested as configuration type "10".
        assertEquals("10", server.last("getAppConfigure").get("type"));
        click(risk.findViewById(R.id.tvSubmit));
        // Waits for the fragment to go, so the next dialog(detail, "risk") finds the new dialog
        // and not the closed one.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("risk") == null);
        tap(detail, "风险提示");
        shows(dialog(detail, "risk").getWindow().getDecorView(), "投资有风险");
        // Still one request after the second open, so the text is reused and not fetched again.
        assertEquals(1, server.count("getAppConfigure"));
    }

    /**
     * The detail carries id as the number 7, while the requests are expected to send the string
     * "7".
     */
    private static final String EXPERT = "{\"id\":7,\"expertName\":\"赵教授\",\"isConcern\":\"0\",\"msgsNum\":0}";

    @Test
    public void expertFromHomeRowTakesACommentAndReloads() throws Exception {
        // expert_msgs is the permission the reply input needs, as commentNeedsPermissionAndText
        // shows.
        user("expert_msgs");
        server.reply("getExpertDetail", ok(EXPERT));
        server.reply("setExpertMsg", ok("{\"msgsId\":\"m9\",\"integralNum\":\"5\",\"integralTips\":\"评论得积分\"}"));
        ProfessorDetailsActivity detail = openFromHome(
                "{\"id\":\"7\",\"bigType\":\"3\",\"expertName\":\"赵教授\",\"isConcern\":\"0\"}", ProfessorDetailsActivity.class);
        shows(detail, "赵教授");
        assertEquals("7", server.last("getExpertDetail").get("expertId"));
        click(detail, R.id.etInputLayout);
        Dialog input = dialog(detail, "reply");
        type(input, "请教融资问题");
        waitFor(() -> server.count("setExpertMsg") == 1);
        assertEquals("7", server.last("setExpertMsg").get("expertId"));
        assertEquals("请教融资问题", server.last("setExpertMsg").get("content"));
        // A posted comment triggers a second detail fetch, so the new comment is loaded from the
        // server.
        waitFor(() -> server.count("getExpertDetail") == 2);
        // dialog waits for the "integral" fragment, so this line checks that the reply's points
        // reward is shown.
        dialog(detail, "integral");
    }

    /** Types into the reply dialog and presses send. */
    private static void type(Dialog input, String text) {
        ((TextView) input.findViewById(R.id.etInputLayout)).setText(text);
        // Send is tapped right after the text is set, so an empty string reaches the screen's own
        // empty check.
        click(input.findViewById(R.id.tvSendMessage));
    }

    @Test
    public void commentNeedsPermissionAndText() throws Exception {
        server.reply("getExpertDetail", ok(EXPERT));
        ProfessorDetailsActivity detail = openFromHome(
                "{\"id\":\"7\",\"bigType\":\"3\",\"expertName\":\"赵教授\"}", ProfessorDetailsActivity.class);
        shows(detail, "赵教授");
        click(detail, R.id.etInputLayout); // the stored user lacks expert_msgs
        // Without the permission, the tap shows a "checkPermission" dialog, and no reply dialog
        // opens.
        dialog(detail, "checkPermission");
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("reply"));

        // Only changes the next getUserInfo reply; the next tap is still expected to open the
        // reply dialog.
        user("expert_msgs");
        Thread.sleep(450);
        click(detail, R.id.etInputLayout);
        Dialog input = dialog(detail, "reply");
        type(input, "");
        // Empty text is refused with a toast, the dialog stays open, and no request is sent.
        assertEquals("请输入你想说的内容", toast());
        assertTrue(input.isShowing());
        assertEquals(0, server.count("setExpertMsg"));
    }

    /**
     * The comments part of a detail reply; String.format fills upvoteNum, then upvoteFlag, e.g.
     * ("1", "1") for a comment liked once by this user.
     */
    private static final String COMMENTS = "\"msgsNum\":1,\"msgs\":[{\"msgsId\":\"m1\",\"content\":\"好项目\",\"realName\":\"李四\","
            + "\"userId\":\"u2\",\"upvoteNum\":\"%s\",\"upvoteFlag\":\"%s\"}]";

    @Test
    public void companyFromHomeRowRepliesToAComment() throws Exception {
        user("customer_msgs_reply");
        server.reply("getCustomerDetail", ok("{\"id\":3,\"customerName\":\"某科技公司\",\"isConcern\":\"0\","
                + String.format(COMMENTS, "0", "0") + "}"));
        server.reply("setCustomerMsgReply", ok("{\"replyId\":\"r1\",\"content\":\"感谢关注\"}"));
        CompanyDisplayDetailsActivity detail = openFromHome("{\"id\":\"3\",\"bigType\":\"4\",\"customerName\":\"某科技公司\"}",
                CompanyDisplayDetailsActivity.class);
        shows(detail, "好项目");
        assertEquals("3", server.last("getCustomerDetail").get("customerId"));
        // Tapping "回复" under comment m1 replies to that comment, so the request carries its msgsId
        // m1 and its author's userId u2.
        click(findText(detail, "回复"));
        Dialog input = dialog(detail, "reply");
        type(input, "感谢关注");
        waitFor(() -> server.count("setCustomerMsgReply") == 1);
        assertEquals("m1", server.last("setCustomerMsgReply").get("msgsId"));
        assertEquals("u2", server.last("setCustomerMsgReply").get("userId"));
        assertEquals("感谢关注", server.last("setCustomerMsgReply").get("content"));
        waitFor(() -> server.count("getCustomerDetail") == 2);
    }

    @Test
    public void newsFromPushLikesAndUnlikesAComment() throws Exception {
        server.reply("getNewsDetail", ok("{\"id\":\"n1\",\"title\":\"校友动态\",\"isConcern\":\"0\","
                + String.format(COMMENTS, "0", "0") + "}"));
        home("[]");
        // An opened notification with type "80" and id n1 has to start the main screen and then
        // the news detail for n1.
        new EMBAJPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                        .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"80\",\"id\":\"n1\",\"url\":\"\"}"));
        follow(MainActivity.class);
        EmbaInfoDetailsActivity detail = follow(EmbaInfoDetailsActivity.class);
        TextView like = shows(detail, "点赞");
        assertEquals("n1", server.last("getNewsDetail").get("newsId"));
        // Swapped before the like, so the reload that follows it shows count "1" with the flag
        // set.
        server.reply("getNewsDetail", ok("{\"id\":\"n1\",\"title\":\"校友动态\",\"isConcern\":\"0\","
                + String.format(COMMENTS, "1", "1") + "}"));
        click(like);
        waitFor(() -> server.count("setNewsMsgUpvote") == 1);
        assertEquals("m1", server.last("setNewsMsgUpvote").get("msgsId"));
        // The like control now reads "1", and tapping it again sends the cancel, not a second
        // like.
        TextView liked = shows(detail, "1");
        click(liked);
        waitFor(() -> server.count("setNewsMsgUpvoteCancel") == 1);
        assertEquals("m1", server.last("setNewsMsgUpvoteCancel").get("msgsId"));
        assertEquals(1, server.count("setNewsMsgUpvote"));
    }

    @Test
    public void projectFromHomeRowCopiesLinkAndReports() throws Exception {
        server.reply("getResourcesDetail", ok("{\"id\":\"p1\",\"title\":\"新能源项目\",\"isConcern\":\"0\","
                + "\"h5ShareUrl\":\"http://share/p1\",\"msgsNum\":0}"));
        ProjectDetailsActivity detail = openFromHome("{\"id\":\"p1\",\"bigType\":\"1\",\"title\":\"新能源项目\"}",
                ProjectDetailsActivity.class);
        shows(detail, "新能源项目");
        tap(detail, "复制链接");
        assertEquals("链接已复制，快去分享吧", toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard has to hold the detail's h5ShareUrl.
        assertEquals("http://share/p1", clipboard.getText().toString());

        tap(detail, "举报");
        ReportMessageActivity report = follow(ReportMessageActivity.class);
        TextView submit = report.findViewById(R.id.tvSubmit);
        // The contact number is sent as contactNumber with the complaint.
        type(report, R.id.tvContactNumber, "13800000000");
        type(report, R.id.etReportMessage, "太短了");
        waitFor(() -> !submit.isEnabled()); // ten characters or fewer are refused
        type(report, R.id.etReportMessage, "项目信息与实际不符，请核实处理");
        waitFor(submit::isEnabled);
        click(submit);
        waitFor(report::isFinishing);
        assertEquals("p1", server.last("setResourcesComplaint").get("resourcesId"));
        assertEquals("13800000000", server.last("setResourcesComplaint").get("contactNumber"));
        assertEquals("项目信息与实际不符，请核实处理", server.last("setResourcesComplaint").get("content"));
        assertEquals("提交完成", toast());
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        // A failed load must toast the server's msg and leave the status layout visible with its
        // reload text.
        server.reply("getCapitalDetail", failed("网络繁忙"));
        CapitalResourceDetailsActivity detail = openFromHome(CAPITAL_ROW, CapitalResourceDetailsActivity.class);
        StatusLayout state = detail.findViewById(R.id.stateLayout);
        waitFor(() -> "网络繁忙".equals(toast()));
        assertEquals(View.VISIBLE, state.getVisibility());
        server.reply("getCapitalDetail", ok(CAPITAL));
        // The reply was swapped before this tap, so the reload succeeds, hides the status layout
        // and makes the second fetch.
        tap(detail, "点击重新加载");
        shows(detail, "资金一号");
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(2, server.count("getCapitalDetail"));
    }

    @Test
    public void companySchoolfellowIsFollowedAndUnfollowedByUserId() throws Exception {
        server.reply("getCustomerDetail", ok("{\"id\":3,\"customerName\":\"某科技公司\",\"isConcern\":\"0\",\"msgsNum\":0,"
                + "\"extension\":[{\"id\":\"e1\",\"userId\":\"u7\",\"realName\":\"孙七\",\"mutualFlag\":\"0\"}]}"));
        // The follow reply sets mutualFlag "2", which the row then shows as "已关注"; the cancel
        // reply sets it back to "0".
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"2\"}"));
        server.reply("setFollowUserCancel", ok("{\"mutualFlag\":\"0\"}"));
        CompanyDisplayDetailsActivity detail = openFromHome("{\"id\":\"3\",\"bigType\":\"4\",\"customerName\":\"某科技公司\"}",
                CompanyDisplayDetailsActivity.class);
        shows(detail, "孙七");
        TextView follow = detail.findViewById(R.id.recycleView).findViewById(R.id.tvFollow);
        click(follow);
        waitFor(() -> server.count("setFollowUser") == 1);
        // Schoolfellow rows are followed by the person's userId, u7, not by the row id e1.
        assertEquals("u7", server.last("setFollowUser").get("userId"));
        shows(detail, "已关注");
        click(detail.findViewById(R.id.recycleView).findViewById(R.id.tvFollow));
        waitFor(() -> server.count("setFollowUserCancel") == 1);
        assertEquals("u7", server.last("setFollowUserCancel").get("userId"));
    }
}
