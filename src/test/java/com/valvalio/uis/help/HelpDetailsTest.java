/*
 * Drives the help detail screen from a tap on a help tab row. Every test then checks the requests
 * sent and the toasts raised. detail builds the detail reply, with mine choosing whether the user
 * owns the post and msgExtra adding fields to its one message. feed and open queue the list and
 * detail replies and open the screen. open waits until the list shows two rows, the post and the
 * message, and the loading layout is gone. The user calls set the points balance and rights for
 * each case: rewards need enough points, and editing costs ten points. Most actions end by
 * reloading the detail, so tests wait for getCooperationDetail's count to rise.
 */
package com.valvalio.uis.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.AppTestBase;
import com.valvalio.R;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.user.activity.IntegrationActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The help detail, opened from a row of the help tab: content, follow, messages by text and voice,
 * rewards, pin, privacy, edit and confirm solved.
 */
public class HelpDetailsTest extends HelpTestBase {

    /** A post by someone else (mine = "2") or by the user ("1") with one message of "u4". */
    static String detail(String mine, String msgExtra) {
        // msgExtra goes inside the message object, before its closing brace, so extras such as
        // audio or privateFlag belong to message m1.
        return ok("{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\",\"realName\":\"张三\","
                + "\"isMyself\":\"" + mine + "\",\"isConcern\":\"0\",\"topFlag\":\"2\",\"solveFlag\":\"1\",\"h5ShareUrl\":\"http://s/c1\",\"msgsCount\":\"1\","
                + "\"msgs\":[{\"msgsId\":\"m1\",\"userId\":\"u4\",\"realName\":\"李四\",\"content\":\"我认识\",\"upvoteNum\":\"0\",\"rewardNum\":\"赠送\"" + msgExtra + "}]}");
    }

    /** The detail as the help tab opens it: a tap on the post's row. */
    static HelpDetailsActivity open(String detail) throws Exception {
        return open(feed(), detail);
    }

    static RecyclerView feed() throws Exception {
        // One post, so the list has a single row whose cell opens the detail.
        server.reply("getPublicCooperations", ok("[{\"cooperationId\":\"c1\",\"describe\":\"找一位投资人\",\"publishType\":\"1\",\"type\":\"求助\"}]"));
        return rows(helpTab(startMain()), R.id.recycle_view, 1);
    }

    static HelpDetailsActivity open(RecyclerView feed, String detail) throws Exception {
        // Queued before the tap because the detail loads as soon as the screen opens.
        server.reply("getCooperationDetail", detail);
        click(feed.getChildAt(0).findViewById(R.id.helpCellView));
        HelpDetailsActivity details = follow(HelpDetailsActivity.class);
        // Two rows means both the post and its message are bound, and then the state layout has to
        // be hidden.
        rows(details.findViewById(android.R.id.content), R.id.recycleView, 2);
        assertEquals("c1", server.last("getCooperationDetail").get("cooperationId"));
        assertEquals(View.GONE, details.findViewById(R.id.stateLayout).getVisibility());
        return details;
    }

    static RecyclerView list(HelpDetailsActivity details) {
        return details.findViewById(R.id.recycleView);
    }

    @Test
    public void detailShowsPostAndMessagesFollowsAndShares() throws Exception {
        user("0", "0");
        HelpDetailsActivity details = open(detail("2", ""));
        assertNotNull(text(list(details).getChildAt(0), "#求助#找一位投资人"));
        assertNotNull(text(list(details).getChildAt(1), "我认识"));
        assertEquals("我来帮您", ((TextView) details.findViewById(R.id.etInputLayout)).getText().toString());
        click(details, R.id.ivResourceCollection);
        waitFor(() -> server.count("setCooperationConcern") == 1);
        assertEquals("c1", server.last("setCooperationConcern").get("cooperationId"));
        toasted("关注成功");
        click(details, R.id.ivResourceShare);
        // Sharing is checked through the "ShareAction" log line, which has to contain the post's
        // share URL.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("UMWeb{http://s/c1"));
    }

    @Test
    public void textMessageAndReplyToAMessage() throws Exception {
        user("0", "0", "cooperation_help", "cooperation_help_reply");
        server.reply("setCooperationMsg", ok("{\"msgsId\":\"m2\"}"));
        server.reply("setCooperationMsgReply", ok("{\"replyId\":\"r1\"}"));
        HelpDetailsActivity details = open(detail("2", ""));
        click(details, R.id.etInputLayout);
        View input = dialog(details, "reply");
        type(input, R.id.etInputLayout, "我来帮忙");
        click(input.findViewById(R.id.tvSendMessage));
        // A sent message reloads the detail, so a second getCooperationDetail proves the send is
        // done; the message goes out public, with privateFlag "0".
        waitFor(() -> server.count("getCooperationDetail") == 2);
        assertEquals("我来帮忙", server.last("setCooperationMsg").get("content"));
        assertEquals("0", server.last("setCooperationMsg").get("privateFlag"));
        assertEquals("c1", server.last("setCooperationMsg").get("cooperationId"));

        click(list(details).getChildAt(1).findViewById(R.id.tvReplyBtn));
        View reply = dialog(details, "reply");
        type(reply, R.id.etInputLayout, "谢谢");
        click(reply.findViewById(R.id.tvSendMessage));
        waitFor(() -> server.count("getCooperationDetail") == 3);
        assertEquals("m1", server.last("setCooperationMsgReply").get("msgsId"));
        // A reply names the message m1 and its author u4.
        assertEquals("u4", server.last("setCooperationMsgReply").get("userId"));
        assertEquals("谢谢", server.last("setCooperationMsgReply").get("content"));
    }

    @Test
    public void messagesPlayAndAVoiceMessageIsRecordedUploadedAndSent() throws Exception {
        user("0", "0", "cooperation_help");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.reply("uploadImage", ok("{\"key\":\"audio/v1.aac\"}"));
        server.reply("setCooperationMsg", ok("{\"msgsId\":\"m2\"}"));
        HelpDetailsActivity details = open(detail("2", ",\"audio\":\"http://s/a.aac\",\"audioSize\":\"3\""));
        // The message's audio is registered as 3000 ms long, so idling 3100 ms plays it to its
        // end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://s/a.aac"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(list(details).getChildAt(1).findViewById(R.id.rlAudioReply));
        // layout rebinds the list so the row's volume icon reflects the playing state; the view is
        // looked up again after each layout.
        layout();
        ImageView volume = list(details).getChildAt(1).findViewById(R.id.ivAudioVolume);
        assertTrue(((AnimationDrawable) volume.getDrawable()).isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        layout();
        volume = list(details).getChildAt(1).findViewById(R.id.ivAudioVolume);
        assertFalse(((AnimationDrawable) volume.getDrawable()).isRunning()); // played to its end

        click(details, R.id.ivInputModelToggle);
        View bar = details.findViewById(R.id.replyAudioMessageLayout);
        waitFor(bar::isShown);
        View button = bar.findViewById(R.id.tvAudioModel);
        // Pressing the button starts recording, and the file appears in the external "audio"
        // folder before the recorder runs.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        File dir = new File(Environment.getExternalStorageDirectory(), "audio");
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        Thread.sleep(1300); // a recording under one second is dropped (the recorder starts just after the file)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> server.count("setCooperationMsg") == 1);
        // The upload's key is sent as audio and the length as audioSize "1", in whole seconds of
        // the roughly 1.3 s held.
        assertEquals("audio/v1.aac", server.last("setCooperationMsg").get("audio"));
        assertEquals("1", server.last("setCooperationMsg").get("audioSize"));
        assertEquals("c1", server.last("setCooperationMsg").get("cooperationId"));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * %s is the user's points in the reward reply. The two amounts 10 and 20 become the rows of
     * the amount list.
     */
    static final String REWARD = "{\"realName\":\"李四\",\"tipMessage\":\"感谢帮助\",\"rewardCount\":\"2\",\"integral\":\"%s\","
            + "\"cooperationRewards\":[{\"codeValue\":\"10\"},{\"codeValue\":\"20\"}],\"rewards\":[]}";

    @Test
    public void rewardGivesTheChosenPointsToTheMessage() throws Exception {
        user("30", "0");
        server.reply("getCooperationMsgReward", ok(String.format(REWARD, "30")));
        HelpDetailsActivity details = open(detail("1", ""));
        click(list(details).getChildAt(1).findViewById(R.id.tvReward));
        View reward = dialog(details, "integral_reward");
        RecyclerView amounts = rows(reward, R.id.rvRewardMoney, 2);
        // The second row is 20, which the request sends as integral, and 20 fits within the 30
        // points.
        click(amounts.getChildAt(1).findViewById(R.id.tvRewardItem));
        click(reward.findViewById(R.id.tvPresentBtn));
        waitFor(() -> server.count("getCooperationDetail") == 2);
        assertEquals("m1", server.last("setCooperationMsgReward").get("msgsId"));
        assertEquals("20", server.last("setCooperationMsgReward").get("integral"));
        toasted("赠送成功");
    }

    @Test
    public void rewardBeyondTheUsersPointsIsRefused() throws Exception {
        // With 5 points, picking 10 is refused at once, and pressing present is refused again. The
        // dialog stays and nothing is sent.
        user("5", "0");
        server.reply("getCooperationMsgReward", ok(String.format(REWARD, "5")));
        HelpDetailsActivity details = open(detail("1", ""));
        click(list(details).getChildAt(1).findViewById(R.id.tvReward));
        View reward = dialog(details, "integral_reward");
        RecyclerView amounts = rows(reward, R.id.rvRewardMoney, 2);
        click(amounts.getChildAt(0).findViewById(R.id.tvRewardItem));
        toasted("积分不足");
        click(reward.findViewById(R.id.tvPresentBtn));
        toasted("当前积分不足");
        assertTrue(reward.isShown());
        assertEquals(0, server.count("setCooperationMsgReward"));
    }

    @Test
    public void rewardWithoutAmountsSendsNothing() throws Exception {
        user("30", "0");
        // Removing both amounts leaves the list empty, so present has nothing to send and the
        // dialog stays open.
        server.reply("getCooperationMsgReward", ok(String.format(REWARD, "30").replace("{\"codeValue\":\"10\"},{\"codeValue\":\"20\"}", "")));
        HelpDetailsActivity details = open(detail("1", ""));
        click(list(details).getChildAt(1).findViewById(R.id.tvReward));
        View reward = dialog(details, "integral_reward");
        click(reward.findViewById(R.id.tvPresentBtn));
        assertTrue(reward.isShown());
        assertEquals(0, server.count("setCooperationMsgReward"));
    }

    @Test
    public void operatorPinsAndUnpinsAPost() throws Exception {
        // This user can pin posts: "置顶" pins, and "取消置顶" unpins with a second request.
        user("0", "1");
        HelpDetailsActivity details = open(detail("2", ""));
        View window = details.getWindow().getDecorView();
        waitFor(() -> text(window, "置顶") != null);
        tap(window, "置顶");
        waitFor(() -> text(window, "取消置顶") != null);
        toasted("置顶成功");
        tap(window, "取消置顶");
        waitFor(() -> server.count("setCooperationTop") == 2);
        waitFor(() -> text(window, "置顶") != null && text(window, "取消置顶") == null);
        assertEquals("c1", server.last("setCooperationTop").get("cooperationId"));
    }

    @Test
    public void ownerMakesAMessagePrivateAndConfirmsSolved() throws Exception {
        user("0", "0");
        // The message is the owner's and public, so the owner's privacy box is shown on it. A
        // click sends the private request with msgsId m1.
        HelpDetailsActivity details = open(detail("1", ",\"isMyself\":\"1\",\"privateFlag\":\"0\""));
        CheckBox privacy = list(details).getChildAt(1).findViewById(R.id.ckPrivacy);
        click(privacy);
        waitFor(() -> server.count("setCooperationMsgPrivate") == 1);
        assertEquals("m1", server.last("setCooperationMsgPrivate").get("msgsId"));
        // The box is read after each relayout because the row is rebound once the request returns.
        waitFor(() -> {
            layout();
            return ((CheckBox) list(details).getChildAt(1).findViewById(R.id.ckPrivacy)).isChecked();
        });

        // Solving asks first in the "help_confirm" dialog. On success the detail reloads and the
        // help tab reloads its list too.
        click(list(details).getChildAt(0).findViewById(R.id.tvSolveBtn));
        click(dialog(details, "help_confirm").findViewById(R.id.tvPositiveButton));
        waitFor(() -> server.count("getCooperationDetail") == 2);
        assertEquals("c1", server.last("solveCooperation").get("cooperationId"));
        toasted("已确认解决");
        waitFor(() -> server.count("getPublicCooperations") >= 2); // the help tab reloads
    }

    @Test
    public void ownerEditsForTenPointsAndWithFewerIsSentToEarnThem() throws Exception {
        user("10", "0");
        HelpDetailsActivity details = open(detail("1", ""));
        View window = details.getWindow().getDecorView();
        waitFor(() -> text(window, "编辑") != null);
        tap(window, "编辑");
        // With 10 points the "integral_recharge" dialog's button leads to editing, with the post's
        // id passed as cooperationId.
        click(dialog(details, "integral_recharge").findViewById(R.id.tvRouterPayment));
        waitFor(AppTestBase::hasNextStarted);
        Intent edit = nextStarted();
        assertEquals(PublishHelpActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("c1", edit.getStringExtra("cooperationId"));

        user("9", "0");
        tap(window, "编辑");
        click(dialog(details, "integral_recharge").findViewById(R.id.tvRouterPayment));
        // With 9 points the same button shows "您的积分不足", and pressing it again opens
        // IntegrationActivity.
        waitFor(() -> shown(details, "integral_recharge") != null && text(shown(details, "integral_recharge"), "您的积分不足") != null);
        click(dialog(details, "integral_recharge").findViewById(R.id.tvRouterPayment));
        assertEquals(IntegrationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyReplyIsRefusedInTheFeedAndTheDetail() throws Exception {
        user("0", "0", "cooperation_help");
        RecyclerView feed = feed();
        // The feed's own reply dialog refuses an empty send as well, keeping the dialog open.
        tap(feed.getChildAt(0), "回复");
        FragmentActivity main = (FragmentActivity) feed.getContext();
        click(dialog(main, "reply").findViewById(R.id.tvSendMessage));
        toasted("请输入你想说的内容");
        assertTrue(dialog(main, "reply").isShown());
        HelpDetailsActivity details = open(feed, detail("2", ""));
        // Clears the feed's toast so that the next check can only pass on the toast raised by the
        // detail's dialog.
        ShadowToast.reset();
        click(details, R.id.etInputLayout);
        click(dialog(details, "reply").findViewById(R.id.tvSendMessage));
        toasted("请输入你想说的内容");
        assertTrue(dialog(details, "reply").isShown());
        assertEquals(0, server.count("setCooperationMsg"));
    }
}
