/*
 * Drives the publish forms through each of their entry points: the help tab, the home shortcuts,
 * the help detail's edit and the anonymous-issuing list. Each test sets the stored user, queues
 * the form's lookup answers with formReplies plus its own endpoint answers, then opens the form.
 * It fills the form through the views and checks the title, validation toasts, dialogs and the
 * fields of the release request. Photo, picking, tapping and dialog helpers come from the base
 * class.
 */
package com.valvalio.uis.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.help.activitys.AnonymityIssuingListActivity;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;
import com.valvalio.weight.SimpleFlowLayout;

import java.io.File;

import org.junit.Test;

/**
 * Help requests, resources and requirements (PublishHelpActivity), editing one from its detail,
 * and issuing one on someone's behalf (AnonymityIssuingPublishActivity).
 */
public class PublishHelpTest extends PublishTestBase {

    /**
     * The help tab loads public cooperations when it opens, so an empty list is queued first. The
     * title bar's right icon then opens the form.
     */
    private static PublishHelpActivity openFromHelpTab() throws Exception {
        server.reply("getPublicCooperations", ok("[]"));
        MainActivity main = startMain();
        click(main, R.id.tvTabHelp);
        click(main, R.id.tvRightIcon);
        return opened(PublishHelpActivity.class);
    }

    /**
     * The title shows which kind of form opened, such as 发求助, 发资源 or 发需求.
     */
    private static String title(PublishHelpActivity form) {
        return ((TextView) form.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void helpRequestWithPhotosFromHelpTab() throws Exception {
        user("0", "cooperation_publish");
        formReplies();
        // Eight keys, because one of the nine picked photos is removed before submitting.
        server.reply("uploadImageList", ok("[{\"key\":\"k1\"},{\"key\":\"k2\"},{\"key\":\"k3\"},{\"key\":\"k4\"},"
                + "{\"key\":\"k5\"},{\"key\":\"k6\"},{\"key\":\"k7\"},{\"key\":\"k8\"}]"));
        server.reply("setCooperationRelease", ok("{\"integralNum\":\"5\",\"integralTips\":\"发布奖励\"}"));
        // The smallest of the nine file sizes; each uploaded part must be under it, so every photo
        // has to be made smaller before upload.
        long smallest = Long.MAX_VALUE;
        for (int i = 0; i < 9; i++) {
            smallest = Math.min(smallest, photo("p" + i + ".png").length());
        }
        PublishHelpActivity form = openFromHelpTab();
        assertEquals("发求助", title(form));
        SimpleFlowLayout grid = form.findViewById(R.id.expandGridView);
        // The grid's first child is the add tile that starts the picker.
        pickPhotos(form, grid.getChildAt(0), 9);
        // nine photos fill the grid: no add tile; removing one brings it back
        waitFor(() -> grid.getChildCount() == 9);
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.ivClose).getVisibility());
        click(grid.getChildAt(0).findViewById(R.id.ivClose));
        assertEquals(View.GONE, grid.getChildAt(8).findViewById(R.id.ivClose).getVisibility());

        type(form, R.id.etPublishMessage, "需要一位懂融资的校友");
        tap(form, "融资");
        pickIndustry(form, R.id.rlDomainType);
        click(form, R.id.tvBottomSubmit);
        waitFor(() -> server.count("setCooperationRelease") == 1);
        // The upload request's parts are the eight remaining photos.
        ApiStandIn.Request upload = server.last("uploadImageList");
        assertEquals(8, upload.parts().size());
        for (ApiStandIn.Part part : upload.parts()) {
            assertTrue(part.size + " bytes", part.size > 0 && part.size < smallest);
        }
        ApiStandIn.Request sent = server.last("setCooperationRelease");
        assertEquals("1", sent.get("publishType"));
        assertEquals("需要一位懂融资的校友", sent.get("describe"));
        assertEquals("d1", sent.get("typeId"));
        // The image field lists the upload keys, down to the last one, k8.
        assertTrue(sent.get("image"), sent.get("image").contains("\"k8\"") && sent.get("label").contains("金融"));
        // the first help request: the "synced to my help" dialog, which closes the form
        waitFor(() -> dialog(form) != null);
        assertTrue(text(dialog(form), "我的互助") != null);
        click(dialog(form).findViewById(R.id.tvConfirm));
        assertTrue(form.isFinishing());
    }

    @Test
    public void resourceFromHomeShortcut() throws Exception {
        user("0", "cooperation_publish");
        formReplies();
        server.reply("setCooperationRelease", ok("{\"integralNum\":\"5\",\"integralTips\":\"发布奖励\"}"));
        MainActivity main = home();
        tap(main, "发资源");
        PublishHelpActivity form = opened(PublishHelpActivity.class);
        assertEquals("发资源", title(form));
        // The anonymous row is hidden on a resource form.
        assertEquals(View.GONE, form.findViewById(R.id.rlAnonymityModel).getVisibility());
        type(form, R.id.etPublishMessage, "可提供跨境物流资源");
        tap(form, "人才");
        pickIndustry(form, R.id.rlDomainType);
        click(form, R.id.tvBottomSubmit);
        waitFor(() -> server.count("setCooperationRelease") == 1);
        assertEquals("2", server.last("setCooperationRelease").get("publishType"));
        assertEquals("d2", server.last("setCooperationRelease").get("typeId"));
        // With no photos, image is sent as an empty JSON array and no upload request is made.
        assertEquals("[]", server.last("setCooperationRelease").get("image"));
        assertEquals(0, server.count("uploadImageList"));
    }

    @Test
    public void editFromHelpDetail() throws Exception {
        user("0");
        formReplies();
        // The list row, a detail marked isMyself "1" so that editing is offered, and the edit
        // detail that fills the form.
        server.reply("getPublicCooperations", ok("[{\"cooperationId\":\"c1\",\"describe\":\"旧的求助内容\"}]"));
        server.reply("getCooperationDetail", ok("{\"cooperationId\":\"c1\",\"describe\":\"旧的求助内容\",\"isMyself\":\"1\",\"publishType\":\"1\"}"));
        server.reply("getCooperationEditDetail", ok("{\"describe\":\"旧的求助内容\",\"urgentFlag\":0,\"publicFlag\":1,"
                + "\"imgList\":[{\"imgurl\":\"http://img.example/1.jpg\",\"key\":\"key1\"}],\"label\":[{\"id\":\"i1\",\"name\":\"金融\"}]}"));
        MainActivity main = startMain();
        click(main, R.id.tvTabHelp);
        tap(main, "旧的求助内容");
        HelpDetailsActivity detail = opened(HelpDetailsActivity.class);
        tap(detail, "编辑");
        // The edit dialog's tvRouterPayment button leads to the form.
        click(dialog(detail).findViewById(R.id.tvRouterPayment));
        PublishHelpActivity form = opened(PublishHelpActivity.class);
        // The submit button reads 重新发布 once the edit detail has filled the form.
        waitFor(() -> "重新发布".contentEquals(((TextView) form.findViewById(R.id.tvBottomSubmit)).getText()));
        assertEquals("旧的求助内容", ((TextView) form.findViewById(R.id.etPublishMessage)).getText().toString());
        type(form, R.id.etPublishMessage, "更新后的求助内容");
        tap(form, "人才");
        click(form, R.id.tvBottomSubmit);
        waitFor(form::isFinishing);
        toasted("发布成功");
        ApiStandIn.Request sent = server.last("setCooperationRelease");
        assertEquals("c1", sent.get("cooperationId"));
        assertEquals("更新后的求助内容", sent.get("describe"));
        // The existing photo is sent by its key alone, with no new upload; publicFlag and the
        // label id come over from the edit detail.
        assertEquals("[{\"key\":\"key1\"}]", sent.get("image"));
        assertEquals("1", sent.get("publicFlag"));
        assertTrue(sent.get("label").contains("i1"));
        assertEquals(0, server.count("uploadImageList"));
    }

    @Test
    public void issuedOnSomeonesBehalfFromTheList() throws Exception {
        user("1");
        formReplies();
        server.reply("getPrivateCooperations", ok("[{\"cooperationId\":\"c9\",\"describe\":\"代发内容\",\"privateHandle\":\"0\"}]"));
        server.reply("getPrivateCooperationDetail", ok("{\"describe\":\"请帮忙找投资人\",\"typeId\":\"d2\",\"urgentFlag\":1,"
                + "\"imgList\":[{\"imgurl\":\"http://img.example/1.jpg\",\"key\":\"key1\"}]}"));
        server.reply("setPrivateCooperationRelease", "{\"code\":\"1\",\"msg\":\"代发成功\",\"data\":null}");
        MainActivity main = startMain();
        click(main, R.id.tvTabUser);
        tap(main, "匿名代发");
        AnonymityIssuingListActivity list = opened(AnonymityIssuingListActivity.class);
        tap(list, "立即代发");
        AnonymityIssuingPublishActivity form = opened(AnonymityIssuingPublishActivity.class);
        // Waits for the description from getPrivateCooperationDetail before submitting.
        waitFor(() -> ((TextView) form.findViewById(R.id.etPublishMessage)).length() > 0);
        // Turning on the top switch is what sends topFlag "1".
        click(form, R.id.sbTopHelp);
        click(form, R.id.tvBottomSubmit);
        waitFor(form::isFinishing);
        toasted("代发成功");
        ApiStandIn.Request sent = server.last("setPrivateCooperationRelease");
        assertEquals("c9", sent.get("cooperationId"));
        // Describe, typeId, urgentFlag and image are sent as the private detail gave them.
        assertEquals("请帮忙找投资人", sent.get("describe"));
        assertEquals("d2", sent.get("typeId"));
        assertEquals("1", sent.get("urgentFlag"));
        assertEquals("1", sent.get("topFlag"));
        assertEquals("[{\"key\":\"key1\"}]", sent.get("image"));
    }

    @Test
    public void requirementWithEmptyRequiredFieldsIsRefused() throws Exception {
        user("0", "requirement_publish");
        formReplies();
        MainActivity main = home();
        tap(main, "找资金");
        click(opened(FindCapitalActivity.class), R.id.tvMoreCapital);
        PublishHelpActivity form = opened(PublishHelpActivity.class);
        assertEquals("发需求", title(form));
        // Each submit stops at the first failed check: empty description, a description not
        // detailed enough (帮帮我), no publish type, then no industry.
        click(form, R.id.tvBottomSubmit);
        toasted("请描述你的需求");
        type(form, R.id.etPublishMessage, "帮帮我");
        clickAgain(form, R.id.tvBottomSubmit);
        toasted("您的描述不够详细");
        type(form, R.id.etPublishMessage, "帮我找个律师");
        clickAgain(form, R.id.tvBottomSubmit);
        toasted("请选择发布类型");
        tap(form, "融资");
        clickAgain(form, R.id.tvBottomSubmit);
        toasted("请选择所属领域");
        // No submit in the sequence reaches the server.
        assertEquals(0, server.count("setCooperationRelease"));
    }

    @Test
    public void switchesAskFirstAndLowPointsLeadToInvitations() throws Exception {
        user("0", "cooperation_publish");
        formReplies();
        // Code 1011 reports too few points.
        server.reply("setCooperationRelease", "{\"code\":\"1011\",\"msg\":\"积分不足\",\"data\":null}");
        PublishHelpActivity form = openFromHelpTab();
        // urgent costs points: the tip's cancel turns the switch back off
        click(form, R.id.sbInstancyHelp);
        click(dialog(form).findViewById(R.id.tvCancelAnonymity));
        assertTrue(!((android.widget.Checkable) form.findViewById(R.id.sbInstancyHelp)).isChecked());
        // anonymous: confirmed, it stays on
        click(form, R.id.sbAnonymityHelp);
        click(dialog(form).findViewById(R.id.tvConfirmAnonymity));
        type(form, R.id.etPublishMessage, "匿名求助一位导师");
        tap(form, "融资");
        pickIndustry(form, R.id.rlDomainType);
        click(form, R.id.tvBottomSubmit);
        // Waits for both the request and the dialog its 1011 answer brings up.
        waitFor(() -> server.count("setCooperationRelease") == 1 && dialog(form) != null);
        // urgentFlag stays "0" because the urgent tip was cancelled.
        assertEquals("0", server.last("setCooperationRelease").get("urgentFlag"));
        assertEquals("1", server.last("setCooperationRelease").get("publicFlag"));
        // too few points: the tip offers to earn some by inviting friends
        click(dialog(form).findViewById(R.id.tvConfirmAnonymity));
        opened(InvitationFriendsActivity.class);
    }
}
