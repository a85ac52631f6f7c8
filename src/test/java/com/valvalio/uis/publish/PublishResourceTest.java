/*
 * Drives each publish form from the screen a user opens it from, fills it in, submits it, and
 * checks both the request fields the server recorded and what the form does next. Each test first
 * queues the server replies for the stored user, with one permission code, and for the form's
 * lists, and only then starts the main screen. The avatar helpers serve both expert tests. Those
 * two tests differ in their entry tile, in whether the avatar comes before or after the fields,
 * and in the expected expertSource. Validation is checked by submitting with fields missing and
 * reading each toast.
 */
package com.valvalio.uis.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.standin.ApiStandIn;
import com.valvalio.uis.help.activitys.MyResourceListActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.home.activitys.FindProfessorActivity;
import com.valvalio.utils.SPUtils;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;

/**
 * Projects (PublishResourceActivity), capital (PublishCapitalActivity), experts
 * (PublishProfessorActivity) and applying as an expert oneself (PublishProfessorMySelfActivity).
 */
public class PublishResourceTest extends PublishTestBase {

    /** Picks one photo for the avatar, crops it square ("完成") and lets it upload. */
    private static File cropAvatar(Activity form) throws Exception {
        // Writes a 640x480 PNG of random pixels, seeded by the name, into Pictures before the
        // picker opens, so the picker has a file to list and tick.
        File face = photo("face.png");
        pickPhotos(form, form.findViewById(R.id.ivProfessorAvatar), 1);
        // After the picker answers, the next started screen must be the crop screen; answer
        // asserts that, taps "完成" and hands the crop result back to the form.
        answer(form, UCropActivity.class, crop -> tap(crop, "完成"));
        // Waiting for exactly one upload means the later server.last("uploadImage") refers to this
        // avatar.
        waitFor(() -> server.count("uploadImage") == 1);
        return face;
    }

    /**
     * Industry picks "金融" and area picks "上海", whose id 31 from formReplies is what
     * assertExpertSent expects as expertArea.
     */
    private static void fillExpert(Activity form) throws Exception {
        type(form, R.id.etNameLabel, "王教授");
        type(form, R.id.etProfessorTitle, "金融学博士");
        type(form, R.id.etPublishMessage, "二十年投融资经验");
        type(form, R.id.edAbutmentUserLabel, "李助理");
        type(form, R.id.edAbutmentMobileLabel, "13800000009");
        pickIndustry(form, R.id.rlDomainType);
        pickArea(form, R.id.rlAreaType);
    }

    /**
     * source is "2" for the expert published through the flCapitalProject tile and "3" for
     * applying oneself through flProjectCapital.
     */
    private static void assertExpertSent(File face, String source) {
        ApiStandIn.Part avatar = server.last("uploadImage").parts().get(0);
        // The uploaded part must be non-empty and smaller than the random-pixel PNG on disk, so
        // the check fails if the uncropped file is sent.
        assertTrue(avatar.size + " bytes", avatar.size > 0 && avatar.size < face.length());
        ApiStandIn.Request sent = server.last("setExpert");
        assertEquals(source, sent.get("expertSource"));
        // "avatar-key" is the key the queued uploadImage reply returns, so the avatar must be sent
        // by that key.
        assertEquals("avatar-key", sent.get("headImage"));
        assertEquals("王教授", sent.get("expertName"));
        assertEquals("金融学博士", sent.get("expertHonor"));
        assertEquals("二十年投融资经验", sent.get("introduce"));
        assertEquals("31", sent.get("expertArea"));
        assertEquals("13800000009", sent.get("dockContactWay"));
        // Only requires the picked industry's name somewhere in the field, leaving its surrounding
        // format open.
        assertTrue(sent.get("expertIndustry").contains("金融"));
    }

    @Test
    public void projectFromHomeThenTheProjectListOpens() throws Exception {
        user("0", "resources_publish");
        formReplies();
        // The reply's reward fields are queued, but this test reads only the dialog's "我的资源" text.
        server.reply("setHomeResources", ok("{\"integralNum\":\"10\",\"integralTips\":\"发布项目奖励\"}"));
        MainActivity main = home();
        tap(main, "发项目");
        PublishResourceActivity form = opened(PublishResourceActivity.class);
        type(form, R.id.etResourceTitle, "智能仓储项目");
        type(form, R.id.etPublishMessage, "寻找天使轮投资");
        tap(form, "融资");
        pickIndustry(form, R.id.rlDomainType);
        click(form, R.id.tvBottomSubmit);
        // Both conditions are needed, because the dialog appears only after the reply has been
        // handled.
        waitFor(() -> server.count("setHomeResources") == 1 && dialog(form) != null);
        ApiStandIn.Request sent = server.last("setHomeResources");
        assertEquals("智能仓储项目", sent.get("title"));
        assertEquals("寻找天使轮投资", sent.get("resourcesDesc"));
        // "d1" is the id formReplies gives the "融资" demand tapped above, so the form must send the
        // id, not the name.
        assertEquals("d1", sent.get("demandId"));
        // No photos were picked, so the image field is the empty JSON array.
        assertEquals("[]", sent.get("image"));
        assertTrue(sent.get("label").contains("金融"));
        // closing the "synced to my resources" dialog opens my project list
        assertTrue(text(dialog(form), "我的资源") != null);
        click(dialog(form).findViewById(R.id.tvConfirm));
        assertTrue(form.isFinishing());
        MyResourceListActivity list = follow(MyResourceListActivity.class);
        // The list is the screen the form started when it finished, and type 2 is the extra it
        // must carry.
        assertEquals(2, list.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void capitalFromFindCapitalShowsThePointsReward() throws Exception {
        user("0", "captial_publish");
        formReplies();
        server.reply("setCapital", ok("{\"integralNum\":\"20\",\"integralTips\":\"发布资金奖励\"}"));
        // The flag is stored before the main screen starts, so it is already present when the
        // capital screens open.
        SPUtils.INSTANCE.putBoolean("first_capital", true);
        MainActivity main = home();
        tap(main, "找资金");
        FindCapitalActivity find = opened(FindCapitalActivity.class);
        click(find, R.id.flCapitalProject);
        PublishCapitalActivity form = opened(PublishCapitalActivity.class);
        type(form, R.id.etCapitalTitle, "早期科技基金");
        type(form, R.id.etPublishMessage, "专注早期科技项目");
        type(form, R.id.etCapitalScale, "5000万");
        type(form, R.id.etCapitalRate, "8%");
        pickIndustry(form, R.id.rlDomainType);
        click(form, R.id.tvBottomSubmit);
        waitFor(() -> server.count("setCapital") == 1 && dialog(form) != null);
        ApiStandIn.Request sent = server.last("setCapital");
        assertEquals("早期科技基金", sent.get("title"));
        assertEquals("专注早期科技项目", sent.get("resourceDesc"));
        assertEquals("5000万", sent.get("fundSize"));
        assertEquals("8%", sent.get("returnRate"));
        assertTrue(sent.get("label").contains("金融"));
        // The count and message come straight from integralNum "20" and integralTips in the
        // setCapital reply queued above.
        assertEquals("20", ((TextView) dialog(form).findViewById(R.id.tvRewardCount)).getText().toString());
        assertEquals("发布资金奖励", ((TextView) dialog(form).findViewById(R.id.tvMessageContent)).getText().toString());
        click(dialog(form).findViewById(R.id.llRoot));
        assertTrue(form.isFinishing());
    }

    @Test
    public void expertWithCroppedAvatarFromFindExperts() throws Exception {
        user("0", "expert_publish");
        formReplies();
        // This key is what assertExpertSent expects as headImage.
        server.reply("uploadImage", ok("{\"key\":\"avatar-key\"}"));
        MainActivity main = home();
        tap(main, "找专家");
        FindProfessorActivity find = opened(FindProfessorActivity.class);
        click(find, R.id.flCapitalProject);
        PublishProfessorActivity form = opened(PublishProfessorActivity.class);
        fillExpert(form);
        // the avatar is required, and only counts once it has uploaded
        click(form, R.id.tvBottomSubmit);
        toasted("请点击选择专家头像");
        File face = cropAvatar(form);
        toasted("专家头像上传成功");
        // clickAgain sleeps 410 ms, so the throttled submit button takes this second tap.
        clickAgain(form, R.id.tvBottomSubmit);
        waitFor(form::isFinishing);
        toasted("发布成功");
        assertExpertSent(face, "2");
    }

    @Test
    public void applyAsExpertOneselfFromFindExperts() throws Exception {
        user("0", "expert_publish");
        formReplies();
        server.reply("uploadImage", ok("{\"key\":\"avatar-key\"}"));
        MainActivity main = home();
        tap(main, "找专家");
        FindProfessorActivity find = opened(FindProfessorActivity.class);
        click(find, R.id.flProjectCapital);
        PublishProfessorMySelfActivity form = opened(PublishProfessorMySelfActivity.class);
        // The avatar is cropped before the fields are filled, the reverse of the other expert
        // test, so both orders are exercised.
        File face = cropAvatar(form);
        fillExpert(form);
        // A plain click is enough, because this button has not been tapped before.
        click(form, R.id.tvBottomSubmit);
        waitFor(form::isFinishing);
        toasted("发布成功");
        assertExpertSent(face, "3");
    }

    @Test
    public void projectWithEmptyRequiredFieldsIsRefused() throws Exception {
        user("0", "resources_publish");
        formReplies();
        MainActivity main = home();
        tap(main, "发项目");
        PublishResourceActivity form = opened(PublishResourceActivity.class);
        type(form, R.id.etPublishMessage, "寻找天使轮投资");
        click(form, R.id.tvBottomSubmit);
        toasted("请添加项目标题");
        type(form, R.id.etResourceTitle, "智能仓储项目");
        clickAgain(form, R.id.tvBottomSubmit);
        toasted("请选择项目需求");
        tap(form, "融资");
        clickAgain(form, R.id.tvBottomSubmit);
        toasted("请选择所属领域");
        // None of the refused submits reached the server.
        assertEquals(0, server.count("setHomeResources"));
    }
}
