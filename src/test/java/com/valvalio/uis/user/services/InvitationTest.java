/*
 * Opens the invitation screen from the me tab and checks its month, total and list tabs against
 * stubbed replies. The ranking call is answered twice, first for the month and then for the total.
 * The header must show the user's own figures from whichever tab is tapped. The list is checked
 * under both its year and month filters, then the share button and the QR dialog.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Inviting friends from the me tab ("邀请E同学"): monthly and total ranking with the user's own
 * figures, the list of the user's invitations, the share link and the QR card.
 */
public class InvitationTest extends ServicesTestBase {

    /**
     * Builds a ranking reply with one other user and the signed-in user's own entry. Points are
     * the count with "00" appended, so a count of 3 gives 300 and the header shows "获得积分：300".
     */
    private static String ranking(String name, int count, int ranking) {
        return "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"downloadUrl\":\"http://dl.example/app\","
                + "\"rankingList\":[{\"userId\":\"u7\",\"realName\":\"" + name + "\",\"recommendCount\":\"9\",\"sumIntegral\":\"900\"}],"
                + "\"rankingMyself\":{\"userId\":\"u1\",\"realName\":\"张三\",\"recommendCount\":\"" + count + "\","
                + "\"sumIntegral\":\"" + count + "00\",\"ranking\":" + ranking + "}}}";
    }

    @Test
    public void rankingsMyInvitationsShareLinkAndQrCard() throws Exception {
        // Served in order: the month reply with count 3 and rank 2, then the total reply with
        // count 8 and rank 1.
        server.reply("getRecommendRankingList", "[" + ranking("王五", 3, 2) + "," + ranking("赵六", 8, 1) + "]");
        server.reply("getRecommendUserList", ok("[{\"userId\":\"u8\",\"realName\":\"钱七\",\"date\":\"2018-05-01\"}]"));
        MainActivity main = openMeTab(user(",\"invitationUrl\":\"http://inv.example/u1\""));
        tap(main, "邀请E同学");
        InvitationFriendsActivity invitation = follow(InvitationFriendsActivity.class);
        row(invitation, "王五"); // month
        // The first ranking request is checked rather than the last, because the total is
        // requested as well.
        assertEquals("0", server.requests().stream().filter(r -> "getRecommendRankingList".equals(r.method()))
                .findFirst().get().get("type"));
        assertEquals("邀请人数：3人", text(invitation, R.id.tvInvitationNumber));
        assertEquals("获得积分：300", text(invitation, R.id.tvInvitationScore));

        settle(); // the overall page has loaded too: the header takes its figures on the tab's tap
        tap(invitation, "总榜");
        row(invitation, "赵六");
        assertEquals("1", server.last("getRecommendRankingList").get("type"));
        assertEquals("邀请人数：8人", text(invitation, R.id.tvInvitationNumber));
        // The rank shown is the user's own ranking from the total reply, 1.
        assertEquals("1", text(invitation, R.id.tvUserRankNum));

        tap(invitation, "名单");
        row(invitation, "钱七");
        assertEquals("邀请时间：2018-05-01", text(invitation, R.id.tvInvitationTime));
        assertEquals("u1", server.last("getRecommendUserList").get("userId"));
        // The list is first requested with the year filter for the signed-in user.
        assertEquals("year", server.last("getRecommendUserList").get("monthFlag"));
        // a month with no invitations leaves none of the year's in the list
        server.reply("getRecommendUserList", ok("[]"));
        tap(invitation, "月榜");
        settle();
        assertEquals("month", server.last("getRecommendUserList").get("monthFlag"));
        assertNull(findText(invitation, "钱七"));

        click(invitation, R.id.llInvitationBtb);
        waitFor(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("UMWeb{http://inv.example/u1, 找活动、找项目、找资金、找专家、发互助，来云桥"));

        click(invitation, R.id.llQrCode);
        ImageView qr = dialog(invitation, "qr_code").findViewById(R.id.ivQRCode);
        // A bitmap drawable in the dialog shows that a QR image was generated and set.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }
}
