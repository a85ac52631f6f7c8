package com.valvalio.uis.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Private messages: the conversation list from the own card, the chat with one user (history,
 * time tips, older pages, text and photo, a failed message sent again), and the forced log-out.
 */
public class MessageTest extends ImTestBase {

    /**
     * The getUserInfo answer wrapped in OK; the own id 7 differs from the chat partner 8, so the
     * request parameters tell the two users apart.
     */
    static final String USER = String.format(OK, "{\"userId\":\"7\",\"realName\":\"张三\",\"headImgUrl\":\"http://img.example/me.png\","
            + "\"hasMessage\":\"0\",\"operationFlag\":\"0\",\"authentication\":\"3\"}");

    /** A message from (isMyself "0") or to the other user; seconds since the epoch. */
    private static String message(int id, String isMyself, long time, String date) {
        // The content is "消息" plus the id, so rows are recognised by id. fromUserId is fixed at 8,
        // and isMyself "1" puts the text on the right-hand side.
        return "{\"id\":" + id + ",\"messageType\":1,\"content\":\"消息" + id + "\",\"fromUserId\":8,\"isMyself\":\"" + isMyself
                + "\",\"sendDate\":\"" + date + "\",\"sendDateTimestamp\":" + time + "}";
    }

    /** The stored user (the home tab saves it), then the chat with user 8 from its starter. */
    private MessageActivity openChat() throws Exception {
        server.reply("getUserInfo", USER);
        MainActivity main = startMain();
        // The chat starts only after the stored user exists, so it is already in place when the
        // chat screen opens.
        waitFor(() -> UserDaoManager.getInstance().getUser() != null);
        MessageActivity.start(main, "李四", "8");
        // Returns the MessageActivity that the start call launched from main.
        return follow(MessageActivity.class);
    }

    @Test
    public void conversationListFromOwnCardOpensChat() throws Exception {
        server.reply("getUserInfo", USER);
        // leavingCount "2" is the count the list title shows, as 留言（2）.
        server.reply("getBusinessCard", String.format(OK, "{\"isMyself\":\"1\",\"realName\":\"张三\",\"leavingCount\":\"2\"}"));
        // Row one has status 1 and messageType 2 with no content, so it shows the picture
        // placeholder and a visible read flag. Row two has status 0 and text content, so it shows
        // that text and its flag is gone.
        server.reply("getMessages", String.format(OK, "[{\"fromUserId\":8,\"realName\":\"李四\",\"status\":1,\"messageType\":2,"
                + "\"sendDate\":\"10:00\"},{\"fromUserId\":9,\"realName\":\"王五\",\"status\":0,\"messageType\":1,"
                + "\"content\":\"你好\",\"sendDate\":\"09:00\"}]"));
        server.reply("getMessageDetail", String.format(OK, "[]"));
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        waitFor(() -> "张三".equals(((TextView) main.findViewById(R.id.tvUserName)).getText().toString()));
        // The first tile of the user grid opens the own card.
        click(((ViewGroup) main.findViewById(R.id.sllUserGrid)).getChildAt(0)); // 我的名片
        EmbaCardActivity card = follow(EmbaCardActivity.class);
        // The leave-word row gets its click listener only after the card has loaded, so tapping it
        // earlier would do nothing.
        waitFor(() -> card.findViewById(R.id.llLeaveWord).hasOnClickListeners());
        click(card, R.id.llLeaveWord);

        MessageListActivity list = follow(MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(find(list.findViewById(R.id.tvTitleLayout), withText("留言（2）")) != null);
        assertEquals("[图片]", text(rows.getChildAt(0), R.id.tvMessagePreview));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tvReadFlag).getVisibility());
        assertEquals("你好", text(rows.getChildAt(1), R.id.tvMessagePreview));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tvReadFlag).getVisibility());
        click(rows.getChildAt(1));
        follow(MessageActivity.class);
        // Tapping row two opens the chat with user 9, and its first history request carries that
        // user's id.
        waitFor(() -> server.count("getMessageDetail") == 1);
        assertEquals("9", server.last("getMessageDetail").get("userId"));
    }

    @Test
    public void historyShowsTimeTipAndLoadsOlderPageAtTop() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds twenty messages with ids 101 to 120, one minute apart, alternating from the other
        // user (even i) and self (odd i). From i = 14 an hour is added. For example, id 114 is at
        // 1780 s and id 115 at 5440 s, so the 3660 s gap gets a time tip.
        for (int i = 0; i < 20; i++) {
            // an hour's gap before message 115
            page.append(i == 0 ? "" : ",").append(message(101 + i, i % 2 == 0 ? "0" : "1", 1000 + i * 60 + (i >= 14 ? 3600 : 0),
                    i >= 14 ? "11:00" : "10:00"));
        }
        // Three bodies answered on successive calls: the first page, an empty poll, then an older
        // page holding 1, 2 and 101 again.
        server.reply("getMessageDetail", "[" + String.format(OK, "[" + page + "]") + "," + String.format(OK, "[]") + ","
                + String.format(OK, "[" + message(1, "0", 100, "09:00") + "," + message(2, "1", 160, "09:01")
                + "," + message(101, "0", 1000, "10:00") + "]") + "]"); // 101 is shown already
        MessageActivity chat = openChat();
        RecyclerView rows = chat.findViewById(R.id.recycle_view);
        // 20 messages plus the one time tip give 21 items, which puts the tip at position 14 and
        // message 115 at 15.
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // The first load asks with lastId -1.
        assertEquals("-1", server.last("getMessageDetail").get("lastId"));
        assertEquals("消息114", text(row(rows, 13), R.id.tvRightText));
        assertEquals("11:00", text(row(rows, 14), R.id.tvTips));
        assertEquals("消息115", text(row(rows, 15), R.id.ivLeftText));

        // Moving the main looper on ten seconds fires the poll, which asks for messages after the
        // newest id, 120.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); // the poll for newer messages: none
        waitFor(() -> server.count("getMessageDetail") == 2);
        assertEquals("120", server.last("getMessageDetail").get("lastId"));
        // Reaching the top asks for the page before the oldest shown id, 101.
        rows.scrollToPosition(0);
        // 21 plus messages 1 and 2 gives 23: the repeated 101 is not added again. The 840 s gap
        // between 2 and 101 gets no tip.
        waitFor(() -> rows.getAdapter().getItemCount() == 23);
        assertEquals("101", server.last("getMessageDetail").get("firstId"));
        assertEquals("-1", server.last("getMessageDetail").get("lastId"));
        assertEquals("消息1", text(row(rows, 0), R.id.ivLeftText));
        assertEquals("消息2", text(row(rows, 1), R.id.tvRightText));
    }

    @Test
    public void failedTextIsSentAgainOnTap() throws Exception {
        server.reply("getMessageDetail", String.format(OK, "[]"));
        // Code "0" marks a failed send, and its msg is what the toast shows.
        server.reply("setMessage", "{\"code\":\"0\",\"msg\":\"发送失败\",\"data\":null}");
        MessageActivity chat = openChat();
        type(chat, R.id.etSendMessage, "你好");
        click(chat, R.id.tvSendLabel);
        waitFor(() -> server.count("setMessage") == 1);
        assertEquals("8", server.last("setMessage").get("toUserId"));
        assertEquals("你好", server.last("setMessage").get("content"));
        // The input is cleared even though the send failed.
        assertEquals("", ((TextView) chat.findViewById(R.id.etSendMessage)).getText().toString());
        RecyclerView rows = chat.findViewById(R.id.recycle_view);
        waitFor(() -> row(rows, 0).findViewById(R.id.ivLoadErrorTip).getVisibility() == View.VISIBLE);
        assertEquals("发送失败", toast());

        // The uuid of the failed attempt; the second answer echoes it so that it refers to the
        // same pending row.
        String uuid = server.last("setMessage").get("uuid");
        server.reply("setMessage", String.format(OK, "[{\"id\":5,\"uuid\":\"" + uuid + "\",\"messageType\":1,\"content\":\"你好\","
                + "\"isMyself\":\"1\",\"sendDate\":\"10:00\",\"sendDateTimestamp\":1000}]"));
        click(row(rows, 0).findViewById(R.id.ivLoadErrorTip));
        waitFor(() -> row(rows, 0).findViewById(R.id.ivLoadErrorTip).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.progressBarRight).getVisibility());
        // Sending again reuses the first uuid rather than making a new one.
        assertEquals(uuid, server.last("setMessage").get("uuid"));
        assertEquals("8", server.last("setMessage").get("toUserId"));
    }

    @Test
    public void galleryPhotoIsUploadedAndSent() throws Exception {
        // Written to the Pictures folder so that the picker lists it as its first photo.
        photo("chat.png", 64, 48);
        server.reply("getMessageDetail", String.format(OK, "[]"));
        server.reply("uploadImage", String.format(OK, "{\"key\":\"k-photo\",\"imgurl\":\"http://img.example/p.jpg\"}"));
        server.reply("setMessage", String.format(OK, "[]"));
        MessageActivity chat = openChat();
        click(chat, R.id.ivChoiceImage);
        pickFirstPhoto(chat);
        waitFor(() -> server.count("setMessage") == 1);
        // The message carries the key returned by uploadImage, not the local file or the image
        // URL.
        assertEquals("k-photo", server.last("setMessage").get("filePath"));
        assertEquals("8", server.last("setMessage").get("toUserId"));
        RecyclerView rows = chat.findViewById(R.id.recycle_view);
        assertTrue(row(rows, 0).findViewById(R.id.ivRightImage) != null);
    }

    @Test
    public void cameraPhotoIsUploadedAndSent() throws Exception {
        // Mounted storage and both permissions are in place before the tap, so tapping the camera
        // starts the capture intent straight away.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE); // granted by the user before
        server.reply("getMessageDetail", String.format(OK, "[]"));
        server.reply("uploadImage", String.format(OK, "{\"key\":\"k-shot\",\"imgurl\":\"http://img.example/s.jpg\"}"));
        server.reply("setMessage", String.format(OK, "[]"));
        MessageActivity chat = openChat();
        click(chat, R.id.ivTakePhoto);
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file must exist in the app's files/images folder under the output Uri's last
        // segment, as the camera would write it there.
        photo(new File(chat.getFilesDir(), "images/" + output.getLastPathSegment()), 64, 48); // the camera app writes it
        // The result has no data intent; the app reads the photo from its own output Uri.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> server.count("setMessage") == 1);
        assertEquals("k-shot", server.last("setMessage").get("filePath"));
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        // Code 1001 on the list request means the account is logged in elsewhere.
        server.reply("getMessages", "{\"code\":\"1001\",\"msg\":\"该账号已在其他设备登录\",\"data\":null}");
        MainActivity main = startMain();
        MessageListActivity.start(main);
        follow(MessageListActivity.class);
        waitFor(() -> TokenDaoManager.getInstance().getToken() == null);
        // Once the token is cleared, the app restarts MainActivity with the "destroy" extra;
        // starting it with that intent leads to MultiLoginActivity.
        Intent restart = nextStarted();
        assertEquals("destroy", restart.getStringExtra("destroy"));
        start(MainActivity.class, restart);
        follow(MultiLoginActivity.class);
    }
}
