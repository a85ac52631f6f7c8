/*
 * Drives the me tab's message list against the test server: each test registers the
 * getSelfAppMessages reply, opens the list through openMessages, taps a row, follows the activity
 * that tap starts and then checks the requests the server recorded. In these tests the message
 * type picks the target screen: 63 leads to fans, 120 to referrer authentication and 65 to leave
 * words, while type 999 opens nothing and only toasts its title. Each reply is registered before
 * the action that sends its request, so server.reply calls come ahead of the clicks that trigger
 * them.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.activity.FansActivity;
import com.valvalio.uis.user.activity.LeaveWordActivity;
import com.valvalio.uis.user.activity.ReferrerAuthBackableActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;

import org.junit.Test;

/**
 * My messages (the me tab's "我的消息"): marked read, each kind opens its screen; the leave words and
 * the referrer authentication reached from them.
 */
public class MyMessagesTest extends MeTestBase {

    /**
     * The list reply is registered before the tab is opened because opening the list is what
     * requests it; user("") adds no extra fields to the signed-in user.
     */
    private UserMessageActivity openMessages(String messages) throws Exception {
        server.reply("getSelfAppMessages", ok(messages));
        MainActivity main = openMeTab(user(""));
        tap(main, "我的消息");
        return follow(UserMessageActivity.class);
    }

    @Test
    public void messageIsMarkedReadAndOpensItsScreenByType() throws Exception {
        // Two messages: m1 is unread (hasReaded 0) with type 63, and m2 is already read (hasReaded
        // 1) with type 999, a type these tests expect no screen for.
        UserMessageActivity messages = openMessages("[{\"messageId\":\"m1\",\"type\":\"63\",\"title\":\"新粉丝\","
                + "\"content\":\"李四关注了你\",\"hasReaded\":\"0\"},{\"messageId\":\"m2\",\"type\":\"999\",\"title\":\"系统通知\","
                + "\"hasReaded\":\"1\"}]");
        View fans = row(messages, "新粉丝");
        // An unread message shows its red dot before it is opened.
        assertEquals(View.VISIBLE, fans.findViewById(R.id.tvMessageRedDot).getVisibility());
        click(fans);
        assertEquals(FansActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The dot clears some time after the tap rather than at once, so the test polls instead of
        // asserting directly.
        waitFor(() -> fans.findViewById(R.id.tvMessageRedDot).getVisibility() == View.GONE);
        assertEquals("m1", server.last("setAppMessagesRead").get("messageId"));

        click(row(messages, "系统通知")); // a kind with no screen shows its title
        assertEquals("系统通知", toast());
    }

    @Test
    public void referrerAuthenticationShowsItsStateAndIsSentAgain() throws Exception {
        // A single type 120 message; the authentication reply is registered after the list opens
        // but before the row is tapped.
        UserMessageActivity messages = openMessages("[{\"messageId\":\"m3\",\"type\":\"120\",\"title\":\"认证未通过\"}]");
        // recommendFlag 2 with a reason is the failed state: the screen is expected to offer
        // re-authentication and show that reason.
        server.reply("getUserRecommendAuthentication", ok("{\"recommendFlag\":\"2\",\"reason\":\"推荐人不是校友\"}"));
        click(row(messages, "认证未通过"));
        ReferrerAuthBackableActivity referrer = follow(ReferrerAuthBackableActivity.class);
        // The button label changes only after the authentication state loads, so the test waits on
        // it before reading the reason.
        waitFor(() -> "重新认证".equals(text(referrer, R.id.tvEntryApp)));
        assertEquals("推荐人不是校友", text(referrer, R.id.tvFailureReason));
        type(referrer, R.id.et_user_mobile, "13900000001");
        click(referrer, R.id.tvEntryApp);
        waitFor(referrer::isFinishing);
        assertEquals("13900000001", server.last("setUserAuthentication").get("mobile"));
        // Only the local number was typed, yet the request carries the +86 country code as well.
        assertEquals("+86", server.last("setUserAuthentication").get("countryCode"));
    }

    @Test
    public void leaveWordsAndTheirRepliesAreAnswered() throws Exception {
        UserMessageActivity messages = openMessages("[{\"messageId\":\"m4\",\"type\":\"65\",\"title\":\"新留言\"}]");
        server.reply("getUserMsgs", ok("[{\"msgsId\":\"w1\",\"userId\":\"u2\",\"realName\":\"李四\",\"content\":\"想请教融资的事\","
                + "\"replyData\":[{\"replyId\":\"r1\",\"userId\":\"u3\",\"realName\":\"王五\",\"content\":\"我也想听\","
                + "\"replyedRealName\":\"李四\"}]}]"));
        click(row(messages, "新留言"));
        LeaveWordActivity words = follow(LeaveWordActivity.class);
        // The reply endpoint answers with null data, and the reply is registered before the first
        // send.
        server.reply("setUserMsgsReply", ok("null"));

        click(row(words, "想请教融资的事"));
        send(words, "明天电话聊");
        waitFor(() -> "回复成功".equals(toast()));
        assertEquals("w1", server.last("setUserMsgsReply").get("msgsId"));
        assertEquals("u2", server.last("setUserMsgsReply").get("userId"));
        assertEquals("明天电话聊", server.last("setUserMsgsReply").get("content"));
        waitFor(() -> server.count("getUserMsgs") == 2); // the list is loaded again

        Thread.sleep(450); // a row takes one tap per 400 ms
        click(row(words, "我也想听")); // a reply is answered under its message
        send(words, "欢迎一起");
        waitFor(() -> "欢迎一起".equals(server.last("setUserMsgsReply").get("content")));
        assertEquals("w1", server.last("setUserMsgsReply").get("msgsId"));
        // Answering a reply keeps the parent message id w1 but addresses the reply's author u3
        // rather than the message's author u2.
        assertEquals("u3", server.last("setUserMsgsReply").get("userId"));
    }

    /**
     * The DialogFragment is added under the tag "reply" after a row is tapped, so the test waits
     * for it before setting the dialog's input and clicking its send button.
     */
    private static void send(LeaveWordActivity words, String text) throws InterruptedException {
        waitFor(() -> words.getSupportFragmentManager().findFragmentByTag("reply") != null);
        Dialog dialog = ((DialogFragment) words.getSupportFragmentManager().findFragmentByTag("reply")).getDialog();
        ((TextView) dialog.findViewById(R.id.etInputLayout)).setText(text);
        click(dialog.findViewById(R.id.tvSendMessage));
    }
}
