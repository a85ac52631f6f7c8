/*
 * Follows a personal activity that came back from review. Its message reopens the form filled from
 * the server's data. A new cover is picked, cropped and uploaded, and the city is chosen twice
 * while the area list is fetched only once. The resubmitted form keeps the activity id and the
 * chosen resource, and sends the new image key and the area ids.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.valvalio.R;
import com.valvalio.uis.action.activitys.PersonalPublishActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A personal activity sent back for changes: reopened from its message, cover picked and cropped, city and
 * resources chosen, sent again.
 */
public class PersonalPublishTest extends OrganiserTestBase {

    @Test
    public void rejectedActivityIsFilledBackRecoveredAndResent() throws Exception {
        // A message of type 150 whose id, 5, is the activity the form then loads.
        server.reply("getSelfAppMessages", ok("[{\"messageId\":\"m1\",\"id\":\"5\",\"type\":\"150\",\"title\":\"活动未通过审核\"}]"));
        server.reply("getPersonalActivity", ok("{\"activityId\":5,\"theme\":\"读书会\",\"activityDesc\":\"一起读一本书\","
                + "\"activityImage\":\"old-key\",\"activityImageUrl\":\"http://img/old.png\",\"label\":[{\"id\":\"l1\",\"name\":\"金融\"}],"
                + "\"holdStartDate\":4102444800000,\"holdEndDate\":4102531200000,\"totalNumber\":30,\"fee\":0,\"handleFlag\":\"2\","
                + "\"publishType\":\"2\",\"resourcesId\":[{\"id\":\"r2\",\"name\":\"讲座\"}],\"image\":[]}"));
        server.reply("getActivityResources", ok("[{\"id\":\"r1\",\"name\":\"沙龙\"},{\"id\":\"r2\",\"name\":\"讲座\"}]"));
        server.reply("getAreas", ok("[{\"provinceId\":11,\"state\":\"北京\",\"cities\":[{\"cityId\":1101,\"city\":\"北京市\","
                + "\"districts\":[{\"districtId\":110105,\"district\":\"朝阳区\"}]}]}]"));
        server.reply("uploadImage", ok("{\"key\":\"new-key\"}"));
        user("0");
        meGrid("我的消息");
        UserMessageActivity messages = follow(UserMessageActivity.class);
        tap(messages, "活动未通过审核");
        PersonalPublishActivity form = follow(PersonalPublishActivity.class);
        // A filled title means the activity has loaded. The submit button then reads as a
        // resubmission.
        waitFor(() -> "读书会".equals(text(form, R.id.etActionTitle)));
        assertEquals("5", server.last("getPersonalActivity").get("activityId"));
        assertEquals("重新提交", text(form, R.id.tvBottomSubmit));
        assertEquals("30", text(form, R.id.etActionUserCount));

        click(form, R.id.ivActionCover);
        // The form started the picker for a result. Answering with one file path makes the form
        // start the crop screen.
        answer(form, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo()))));
        UCropActivity crop = follow(UCropActivity.class);
        tap(crop, "完成");
        // The crop screen's result is handed back by hand, after which the cover is uploaded.
        returnResult(form, crop);
        waitFor(() -> "图片上传成功".equals(toast()));

        // The picker's default is the only province, city and district in the area reply. The
        // shown text joins their three names.
        for (int i = 0; i < 2; i++) { // the second time the cities come from the cache
            click(form, R.id.tvChoiceActionCity);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog picker = ShadowDialog.getLatestDialog();
            tap(picker.getWindow().getDecorView(), "确定");
        }
        assertEquals(1, server.count("getAreas"));
        assertEquals("北京北京市朝阳区", text(form, R.id.tvChoiceActionCity));

        click(form, R.id.tvBottomSubmit);
        waitFor(form::isFinishing);
        assertEquals("发布成功", toast());
        com.valvalio.standin.ApiStandIn.Request sent = server.last("setPersonalActivity");
        assertEquals("5", sent.get("activityId"));
        // The uploaded key replaces the one the activity came with. The area ids are those of the
        // area reply.
        assertEquals("new-key", sent.get("activityImage"));
        assertEquals("11", sent.get("holdProvince"));
        assertEquals("110105", sent.get("holdDistrict"));
        assertEquals("2", sent.get("publishType"));
        assertEquals("30", sent.get("activityType"));
        // The sent value doubles as the assertion message, so a failure shows what went out.
        assertTrue(sent.get("resourcesId"), sent.get("resourcesId").contains("r2"));
    }
}
