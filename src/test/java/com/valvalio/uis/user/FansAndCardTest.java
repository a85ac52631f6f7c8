/*
 * Tests the fans and connections screen reached from the me tab, and another user's card opened
 * from a fan row. A shared helper stubs one fan and one connection, signs in a user with the card
 * message permission and opens the screen. Each test stubs the server call a click will make
 * before the click. It then checks both the resulting on-screen text and the user or impression id
 * that was sent.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.im.MessageActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.FansAndConnectActivity;
import com.valvalio.uis.user.activity.UserEffectActivity;
import com.valvalio.uis.user.activity.UserEffectDetailsListActivity;
import com.valvalio.weight.TitleLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Fans and connections (the me tab's "粉丝关注"), and another user's card opened from them.
 */
public class FansAndCardTest extends MeTestBase {

    /**
     * The first test expects this fan's row to offer "+ 关注" before following back.
     */
    static final String FAN = "{\"userId\":\"u2\",\"realName\":\"李四\",\"school\":\"北京大学\",\"sessional\":\"2016\","
            + "\"customerName\":\"乙公司\",\"position\":\"总监\",\"mutualFlag\":\"3\"}";

    /**
     * Both lists are stubbed before the main screen starts, so their replies are ready when the
     * screen loads them.
     */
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
        // Following back is expected to turn the label into "互相关注", given the reply's mutualFlag
        // of 1.
        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        click(followButton(fan));
        waitFor(() -> "互相关注".equals(followButton(fan).getText().toString()));
        assertEquals("u2", server.last("setFollowUser").get("userId"));

        tap(fans, "我的人脉");
        View connection = row(fans, "王五");
        assertEquals("已关注", followButton(connection).getText().toString());
        // Unfollowing with a mutualFlag of 0 in the reply is expected to turn the label back into
        // "+ 关注".
        server.reply("setFollowUserCancel", ok("{\"mutualFlag\":\"0\"}"));
        click(followButton(connection));
        waitFor(() -> "+ 关注".equals(followButton(connection).getText().toString()));
        assertEquals("u3", server.last("setFollowUserCancel").get("userId"));
    }

    @Test
    public void anotherUsersCardIsFollowedThenTaggableLikedMessagedAndShared() throws Exception {
        FansAndConnectActivity fans = openFans();
        // The card reply makes the viewer a guest who does not follow this user, so the guest
        // toolbar shows and impressions are not yet open.
        server.reply("getBusinessCard", ok("{\"userId\":\"u2\",\"realName\":\"李四\",\"isMyself\":\"0\",\"isConcern\":\"0\","
                + "\"mutualFlag\":\"3\",\"userImpressionNum\":3,\"upvoteFlag\":\"0\",\"customerName\":\"乙公司\",\"school\":\"北京大学\",\"userImpressionCount\":0,"
                + "\"h5ShareUrl\":\"http://card.example/u2\"}"));
        click(row(fans, "李四"));
        EmbaCardActivity card = follow(EmbaCardActivity.class);
        // The guest toolbar becoming visible shows that the card reply has been applied.
        waitFor(() -> card.findViewById(R.id.llToolkitGuest).getVisibility() == View.VISIBLE);
        assertEquals("u2", server.last("getBusinessCard").get("userId"));
        assertEquals(View.GONE, card.findViewById(R.id.businessCardBannerView).getVisibility());

        // Re-stubs the user reply with the impression permission added, for the user lookup that
        // the card's checks make.
        server.reply("getUserInfo", user(",\"appPermission\":[{\"percode\":\"businessCardMsg\"},"
                + "{\"percode\":\"setUserImpression\"}]"));
        tap(card, "+ 添加印象"); // impressions are for users who follow each other
        // Without mutual following, the tap opens the help_confirm dialog instead of the add
        // dialog.
        waitFor(() -> card.getSupportFragmentManager().findFragmentByTag("help_confirm") != null);

        server.reply("setFollowUser", ok("{\"mutualFlag\":\"1\"}"));
        click(card, R.id.rlFollowGuest);
        waitFor(() -> "已关注".equals(text(card, R.id.tvFollowGuest)));
        ((android.support.v4.app.DialogFragment) card.getSupportFragmentManager().findFragmentByTag("help_confirm")).dismiss();
        tap(card, "+ 添加印象");
        waitFor(() -> card.getSupportFragmentManager().findFragmentByTag("add_effect") != null);
        click(card, R.id.rlLikeGuest);
        waitFor(() -> "已赞".equals(text(card, R.id.tvLikeGuest)));
        assertEquals("u2", server.last("setUserUpvote").get("userId"));

        // The message screen must receive the card's user id as its "userId" extra.
        click(card, R.id.rlLeaveWordGuest); // the permission check asks for the user again
        waitFor(MeTestBase::hasNextStarted);
        assertEquals("u2", follow(MessageActivity.class).getIntent().getStringExtra("userId"));

        ShadowLog.clear();
        click(((TitleLayout) card.findViewById(R.id.tvTitleLayout)).getRightIcon());
        // The share request is read back from the log under the ShareAction tag. It should hold
        // the share url, a greeting and the name, company and school joined with Chinese commas.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("UMWeb{http://card.example/u2, 您好，李四的名片，请惠存, 李四，乙公司，北京大学"));
    }

    @Test
    public void impressionsAreAgreedAddedAndListedWithWhoAgreed() throws Exception {
        FansAndConnectActivity fans = openFans();
        server.reply("getUserInfo", user(",\"appPermission\":[{\"percode\":\"setUserImpression\"}]"));
        // With a mutualFlag of 1 the add dialog opens at once. The one impression, id 7, starts
        // with an agree count of 1.
        server.reply("getBusinessCard", ok("{\"userId\":\"u2\",\"realName\":\"李四\",\"isMyself\":\"0\",\"mutualFlag\":\"1\","
                + "\"userImpressionNum\":2,\"userImpressionCount\":1,\"userImpression\":[{\"id\":7,\"impression\":\"靠谱\","
                + "\"impressionNum\":1,\"impressionFlag\":\"0\",\"headImageList\":[]}]}"));
        click(row(fans, "李四"));
        EmbaCardActivity card = follow(EmbaCardActivity.class);

        // Agreeing is expected to raise the shown count from 1 to 2 and to send impression id 7.
        server.reply("setAgreeUserImpression", ok("\"http://img.example/me.png\""));
        tap(card, "靠谱");
        waitFor(() -> findText(card, "2") != null);
        assertEquals("7", server.last("setAgreeUserImpression").get("impressionId"));

        tap(card, "+ 添加印象"); // behind the impression permission
        waitFor(() -> card.getSupportFragmentManager().findFragmentByTag("add_effect") != null);
        // The add dialog's field is filled directly and its positive button is clicked. This sends
        // the label along with the card's user id.
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) card.getSupportFragmentManager()
                .findFragmentByTag("add_effect")).getDialog();
        ((TextView) dialog.findViewById(R.id.etEffectLabel)).setText("认真");
        server.reply("setUserImpression", ok("[{\"id\":8,\"impression\":\"认真\",\"impressionNum\":1,\"impressionFlag\":\"1\"}]"));
        click(dialog.findViewById(R.id.tvPositiveButton));
        waitFor(() -> findText(card, "认真") != null);
        assertEquals("u2", server.last("setUserImpression").get("userId"));

        // Stubbed for the impression list screen that the span click below opens.
        server.reply("getUserImpression", ok("[{\"id\":7,\"impression\":\"靠谱\",\"impressionNum\":2,\"impressionFlag\":\"1\","
                + "\"headImageList\":[]},{\"id\":8,\"impression\":\"认真\",\"impressionNum\":1,\"impressionFlag\":\"1\",\"headImageList\":[]}]"));
        TextView details = card.findViewById(R.id.tvEffectDesc);
        android.text.Spanned spanned = (android.text.Spanned) details.getText();
        // The link in the description is a clickable span. The first span's onClick is called
        // directly because the test does not tap it.
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(details);
        UserEffectActivity effects = follow(UserEffectActivity.class);
        // Two replies in an array, served in order: the first load fails, and the retry gets page
        // one with listCount 2.
        server.reply("getUserImpressionList", "[" + FAILED + "," + ok("{\"listCount\":2,\"list\":[{\"userId\":\"u9\",\"realName\":\"赵六\"}]}") + "]");
        click(row(effects, "靠谱"));
        UserEffectDetailsListActivity agreed = follow(UserEffectDetailsListActivity.class);
        tap(agreed, "点击重新加载"); // a failed load offers a retry
        row(agreed, "赵六");
        assertEquals("7", server.last("getUserImpressionList").get("impressionId"));
        // the next page is added below the first
        server.reply("getUserImpressionList", ok("{\"listCount\":2,\"list\":[{\"userId\":\"u8\",\"realName\":\"钱七\"}]}"));
        ((SmartRefreshLayout) agreed.findViewById(R.id.swipeRefreshLayout)).autoLoadMore();
        row(agreed, "钱七");
        assertTrue(findText(agreed, "赵六") != null);
    }
}
