package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.im.MessageActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.FansAndConnectActivity;
import com.valvalio.weight.TitleLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Fans and connections (the me tab's "粉丝关注"), and another user's card opened from them.
 */
public class FansAndCardTest extends MeTestBase {

    static final String FAN = "{\"userId\":\"u2\",\"realName\":\"李四\",\"school\":\"北京大学\",\"sessional\":\"2016\","
            + "\"customerName\":\"乙公司\",\"position\":\"总监\",\"mutualFlag\":\"3\"}";

    private FansAndConnectActivity openFans() throws Exception {
        server.reply("getUserFans", ok("[" + FAN + "]"));
        server.reply("getUserConnections", ok("[{\"userId\":\"u3\",\"realName\":\"王五\",\"mutualFlag\":\"2\"}]"));
        MainActivity main = openMeTab(user(",\"appPermission\":[{\"percode\":\"businessCardMsg\"}]"));
        tap(main, "粉丝关注");
        return follow(FansAndConnectActivity.class);
    }

    private static TextView followButton(View row) {
        return row.findViewById(R.id.tvFollow);
    }

    @Test
    public void fanIsFollowedBackAndConnectionUnfollowed() throws Exception {
        FansAndConnectActivity fans = openFans();
        View fan = row(fans, "李四");
        assertEquals("+ 关注", followButton(fan).getText().toString());
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        click(followButton(fan));
        waitFor(() -> "互相关注".equals(followButton(fan).getText().toString()));
        assertEquals("u2", server.last("setFollowUser").get("userId"));

        tap(fans, "我的人脉");
        View connection = row(fans, "王五");
        assertEquals("已关注", followButton(connection).getText().toString());
        server.reply("setFollowUserCancel", ok("{\"mutualFlag\":\"0\"}"));
        click(followButton(connection));
        waitFor(() -> "+ 关注".equals(followButton(connection).getText().toString()));
        assertEquals("u3", server.last("setFollowUserCancel").get("userId"));
    }

    @Test
    public void anotherUsersCardIsFollowedLikedMessagedAndShared() throws Exception {
        FansAndConnectActivity fans = openFans();
        server.reply("getBusinessCard", ok("{\"userId\":\"u2\",\"realName\":\"李四\",\"isMyself\":\"0\",\"isConcern\":\"0\","
                + "\"upvoteFlag\":\"0\",\"customerName\":\"乙公司\",\"school\":\"北京大学\",\"userImpressionCount\":0,"
                + "\"h5ShareUrl\":\"http://card.example/u2\"}"));
        click(row(fans, "李四"));
        EmbaCardActivity card = follow(EmbaCardActivity.class);
        waitFor(() -> card.findViewById(R.id.llToolkitGuest).getVisibility() == View.VISIBLE);
        assertEquals("u2", server.last("getBusinessCard").get("userId"));
        assertEquals(View.GONE, card.findViewById(R.id.businessCardBannerView).getVisibility());

        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        click(card, R.id.rlFollowGuest);
        waitFor(() -> "已关注".equals(text(card, R.id.tvFollowGuest)));
        click(card, R.id.rlLikeGuest);
        waitFor(() -> "已赞".equals(text(card, R.id.tvLikeGuest)));
        assertEquals("u2", server.last("setUserUpvote").get("userId"));

        click(card, R.id.rlLeaveWordGuest); // the permission check asks for the user again
        waitFor(com.valvalio.AppTestBase::hasNextStarted);
        assertEquals("u2", follow(MessageActivity.class).getIntent().getStringExtra("userId"));

        ShadowLog.clear();
        click(((TitleLayout) card.findViewById(R.id.tvTitleLayout)).getRightIcon());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("UMWeb{http://card.example/u2, 您好，李四的名片，请惠存, 李四，乙公司，北京大学"));
    }
}
