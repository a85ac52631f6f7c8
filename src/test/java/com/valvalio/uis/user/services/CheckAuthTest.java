/*
 * Acts as an operator on the review list. Three list replies are served in turn: one on opening,
 * one after the approval and one after the rejection, because the screen reloads after each
 * decision. Approval sends recommendFlag 3 with no reason. Rejection opens the auth_failure
 * dialog, which refuses to submit until a reason is chosen, and then sends recommendFlag 2 with
 * that reason.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.CheckAuthActivity;

import org.junit.Test;

/**
 * An operator reviews referrer authentications (me tab, operator cell "用户认证"): approve, or reject
 * with a reason that must be picked.
 */
public class CheckAuthTest extends ServicesTestBase {

    /**
     * Builds one request row as JSON; flag becomes recommendFlag, and reason is left empty except
     * in rejected rows.
     */
    private static String request(String id, String name, String flag, String reason) {
        return "{\"id\":\"" + id + "\",\"realName\":\"" + name + "\",\"school\":\"清华大学\",\"sessional\":\"2015\","
                + "\"mobile\":\"139\",\"recommendFlag\":\"" + flag + "\",\"reason\":\"" + reason + "\"}";
    }

    @Test
    public void requestsAreApprovedOrRejectedWithAReason() throws Exception {
        server.reply("getRightUserRecommendList", "[" + ok("[" + request("a1", "李四", "1", "") + "," + request("a2", "王五", "1", "") + "]")
                + "," + ok("[" + request("a1", "李四", "3", "") + "," + request("a2", "王五", "1", "") + "]")
                + "," + ok("[" + request("a1", "李四", "3", "") + "," + request("a2", "王五", "2", "推荐人不认识该用户") + "]") + "]");
        server.reply("examineUserRecommendAuthentication", "{\"code\":\"1\",\"msg\":\"\",\"data\":null}");
        // operationFlag 1 is what gives this user the operator cell.
        MainActivity main = openMeTab(user(",\"operationFlag\":\"1\""));
        tap(main, "用户认证");
        CheckAuthActivity check = follow(CheckAuthActivity.class);

        click(row(check, "李四").findViewById(R.id.tvOptAuthSuccess));
        waitFor(() -> findText(check.getWindow().getDecorView(), "认证通过") != null);
        assertEquals("a1", server.last("examineUserRecommendAuthentication").get("id"));
        assertEquals("3", server.last("examineUserRecommendAuthentication").get("recommendFlag"));
        // Approval leaves out the reason parameter entirely.
        assertNull(server.last("examineUserRecommendAuthentication").get("reason"));
        // The reload after approval asks for page 0 again.
        assertEquals("0", server.last("getRightUserRecommendList").get("currentPage"));

        click(row(check, "王五").findViewById(R.id.tvOptAuthFailure));
        Dialog reasons = dialog(check, "auth_failure");
        tap(reasons, "提交");
        // Submitting before a reason is picked shows the prompt toast.
        assertEquals("请选择认证未通过的原因", toast());
        tap(reasons, "推荐人不认识该用户");
        tap(reasons, "提交");
        waitFor(() -> findText(check.getWindow().getDecorView(), "推荐人不认识该用户") != null); // the reason shown
        assertEquals("a2", server.last("examineUserRecommendAuthentication").get("id"));
        assertEquals("2", server.last("examineUserRecommendAuthentication").get("recommendFlag"));
        assertEquals("推荐人不认识该用户", server.last("examineUserRecommendAuthentication").get("reason"));
        // The rejected row's result label is read again after the reload.
        assertEquals("认证未通过", ((TextView) row(check, "王五").findViewById(R.id.tvAuthResult)).getText().toString());
    }
}
