/*
 * Covers meeting shares reached from the activity detail: posting a share with one photo, the full
 * list of shares with like and reply, a list that starts empty and is refilled by an update event,
 * and the album of share photos. SHARES is one server answer holding a single share, m1 by u5. It
 * is reused as a list answer and, cut down to its array, as the detail's msgs member. Each test
 * opens the detail through ActionDetailTest, follows the screen it starts and checks the server's
 * last requests.
 */
package com.valvalio.uis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvalio.R;
import com.valvalio.event.ActivityListUpdateEvent;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionPhotoAlbumActivity;
import com.valvalio.uis.action.activitys.ActionReplyMoreActivity;
import com.valvalio.uis.action.activitys.PublishMeetingShareActivity;
import com.valvalio.uis.action.fragment.ActionDetailsMainFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * Meeting shares: posting one with a photo, reading all of them (like, reply), their photo album.
 */
public class ActionShareTest extends ActionTestBase {

    /**
     * A single share with no likes, so a like moves its count from 0 to 1, written by u5, the user
     * a reply to it is addressed to.
     */
    private static final String SHARES = ok("[{\"msgsId\":\"m1\",\"content\":\"收获很大\",\"upvoteNum\":\"0\","
            + "\"upvoteFlag\":\"0\",\"userId\":\"u5\",\"realName\":\"孙七\"}]");

    @Test
    public void meetingShareWithPhotoIsPosted() throws Exception {
        server.reply("uploadImageList", ok("[{\"key\":\"k1\"}]"));
        server.reply("setActivityMsg", ok("{}"));
        // The detail is given isEntered "2" before the test clicks its meeting-share button.
        ActionDetailActivity detail = ActionDetailTest.openDetail(ActionDetailTest.DETAIL.replace("\"theme\"", "\"isEntered\":\"2\",\"theme\""));
        click(detail, R.id.tvMeetingShare);
        PublishMeetingShareActivity share = follow(PublishMeetingShareActivity.class);
        // Submitting with empty text is refused with a toast before any photo is added.
        click(share, R.id.tvBottomSubmit);
        toasted("请输入参会分享描述");

        ViewGroup grid = share.findViewById(R.id.expandGridView);
        // The grid's first child opens the photo picker.
        click(grid.getChildAt(0));
        Intent picker = nextStarted();
        File photo = new File(share.getCacheDir(), "p.jpg");
        // Writes a real 400×300 JPEG so the screen has a decodable file at the picked path.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The path comes back as the picker's result under SELECTED_PHOTOS.
        shadowOf(share).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The grid grows from one child to two once the photo is added.
        waitFor(() -> grid.getChildCount() == 2);
        type(share, R.id.etPublishMessage, "收获很大");
        click(share, R.id.tvBottomSubmit);
        waitFor(share::isFinishing);
        toasted("发布成功");
        assertEquals("a1", server.last("setActivityMsg").get("activityId"));
        // The image member carries k1, the key uploadImageList returned, so the photo is uploaded
        // before the share is posted.
        assertTrue(server.last("setActivityMsg").get("image").contains("k1"));
    }

    @Test
    public void sharesAreLikedAndRepliedTo() throws Exception {
        server.reply("getActivityMsgs", SHARES);
        server.reply("setActivityMsgReply", ok("{\"content\":\"同感\",\"realName\":\"张三\"}"));
        // The user holds customer_msgs_reply.
        user("1", "0", "customer_msgs_reply");
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        click(detail, R.id.ivMeetLw);
        ActionReplyMoreActivity more = follow(ActionReplyMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("收获很大", text(row(list, 0), R.id.tvReplyMessage));

        click(row(list, 0).findViewById(R.id.tvLike));
        // The like raises the shown count from 0 to 1 and is sent with the share's msgsId.
        waitFor(() -> "1".equals(text(list.getChildAt(0), R.id.tvLike)));
        assertEquals("m1", server.last("setActivityMsgUpvote").get("msgsId"));

        click(row(list, 0).findViewById(R.id.tvReplyBtn));
        waitFor(() -> more.getSupportFragmentManager().findFragmentByTag("reply") != null);
        // The reply box is a DialogFragment tagged reply, looked up once it has been added.
        DialogFragment reply = (DialogFragment) more.getSupportFragmentManager().findFragmentByTag("reply");
        ((EditText) reply.getDialog().findViewById(R.id.etInputLayout)).setText("同感");
        click(reply.getDialog().findViewById(R.id.tvSendMessage));
        // The list goes from one share to two items once the reply is added.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("同感", server.last("setActivityMsgReply").get("content"));
        // The reply is addressed to u5, the share's author.
        assertEquals("u5", server.last("setActivityMsgReply").get("userId"));
    }

    @Test
    public void aFirstShareShowsInTheEmptyList() throws Exception {
        // Two answers in an array: the first load gets an empty list and a later one gets SHARES.
        server.reply("getActivityMsgs", "[" + ok("[]") + "," + SHARES + "]");
        ActionDetailActivity detail = ActionDetailTest.openDetail();
        click(detail, R.id.ivMeetLw);
        ActionReplyMoreActivity more = follow(ActionReplyMoreActivity.class);
        // The first load must finish before the event is posted, so that the event triggers the
        // second load.
        waitFor(() -> server.count("getActivityMsgs") == 1);
        // Posting ActivityListUpdateEvent makes the open list load again, now receiving the one
        // share.
        EventBus.getDefault().post(new ActivityListUpdateEvent());
        RecyclerView list = more.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("收获很大", text(row(list, 0), R.id.tvReplyMessage));
    }

    @Test
    public void albumShowsTheSharesPhotos() throws Exception {
        server.reply("getActivityMsgImage", ok("[{\"imgviewurl\":\"http://i/1.jpg\",\"imglimurl\":\"http://i/1.jpg\"},"
                + "{\"imgviewurl\":\"http://i/2.jpg\",\"imglimurl\":\"http://i/2.jpg\"}]"));
        ActionDetailActivity detail = ActionDetailTest.openDetail(ActionDetailTest.DETAIL.replace("\"theme\"",
                "\"msgs\":" + SHARES.substring(SHARES.indexOf('['), SHARES.length() - 1) + ",\"msgsCount\":\"1\",\"theme\""));
        RecyclerView main = fragment(detail, ActionDetailsMainFragment.class).getView().findViewById(R.id.recycleView);
        // With msgs present, row 2 of the main list holds the album link.
        click(row(main, 2).findViewById(R.id.tvActionPhotoAlbum));
        ActionPhotoAlbumActivity album = follow(ActionPhotoAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recycleView);
        // The album shows the two images from the answer.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals("a1", server.last("getActivityMsgImage").get("activityId"));
    }
}
