/*
 * Covers publishing an activity, from my activities through the three pages of
 * PublishActionActivity to the saveActivityNew request. The static helpers myActivities, openForm,
 * fillTop, fillBase and addBlock are called in that order by these tests and by
 * PublishFormRulesTest. openForm grants the publish permission and opens the form. fillTop and
 * fillBase fill the basic page by answering each sub-screen's result with an Intent, either
 * through answer or through returnResult. The tests then decode the request's data and detail
 * fields with fastjson and compare them with what was typed or picked.
 */
package com.valvalio.uis.action.organiser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valvalio.AppTestBase;
import com.valvalio.R;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.action.activitys.ActionFeeActivity;
import com.valvalio.uis.action.activitys.ActionIntroActivity;
import com.valvalio.uis.action.activitys.ActionPubTypeActivity;
import com.valvalio.uis.action.activitys.MyActionActivity;
import com.valvalio.uis.action.activitys.MyPublishActionActivity;
import com.valvalio.uis.action.activitys.PublishActionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing an activity in three steps (basic, detail, publish) and editing a published one.
 */
public class PublishActionTest extends OrganiserTestBase {

    /** My activities as the me tab's grid opens it, with the user's lists empty. */
    static MyActionActivity myActivities(String published) throws Exception {
        // All three list requests are answered before the screen opens, so each tab's load finds a
        // reply; only the published list varies between callers.
        server.reply("getMyEnterActivitys", ok("[]"));
        server.reply("getMyConcernActivitys", ok("[]"));
        server.reply("getMyPublishActivitys", published);
        meGrid("我的活动");
        return follow(MyActionActivity.class);
    }

    /** The publish form as the user reaches it: my activities, "发活动" (the user holds the permission). */
    static PublishActionActivity openForm() throws Exception {
        // The second argument grants "activity_publish". Without it the tap on "发活动" shows a
        // permission check instead of the form, as the last test shows.
        user("0", "activity_publish");
        MyActionActivity my = myActivities(ok("[]"));
        tap(my, "发活动");
        // The form is started only after the permission check passes, so the helper waits for the
        // start before following it.
        waitFor(AppTestBase::hasNextStarted);
        return follow(PublishActionActivity.class);
    }

    /** Fills every required field of the basic step: the top fields, dates, size, free, platform. */
    static void fillBase(PublishActionActivity form) throws Exception {
        // fillTop must run first because the form asks for cover, title, description and domain
        // before the dates.
        fillTop(form);
        pickDate(form.findViewById(R.id.tvChoiceStartTime), 1);
        pickDate(form.findViewById(R.id.tvChoiceEndTime), 2);
        type(form, R.id.etActionUserCount, "50");
        click(form, R.id.tvActionFee);
        ActionFeeActivity fee = follow(ActionFeeActivity.class);
        // Submitting the fee screen without picking a kind returns the free fee, which the form
        // then shows as "免费".
        click(fee, R.id.btnSubmit);
        returnResult(form, fee);
        // Platform publishing is what the first test later finds sent as publishType 3.
        click(form, R.id.tvPlatformPublish);
    }

    /** The fields above the dates: cover, title, description, domain. */
    static void fillTop(PublishActionActivity form) throws Exception {
        click(form, R.id.ivActionCover);
        // The photo picker's result comes back under "get_photos" as a list with one photo. Its
        // upload later yields the image key "cover-key".
        answer(form, new Intent().putExtra("get_photos", new ArrayList<>(Collections.singletonList(photo()))));
        type(form, R.id.etActionTitle, "校友年会");
        type(form, R.id.etActionDesc, "一年一度");
        click(form, R.id.rlDomainType);
        // The domain comes back under "industry" as a list of labels. The one label here has id
        // "l1", which the request sends as labelId.
        answer(form, new Intent().putExtra("industry", new ArrayList<>(Collections.singletonList(
                new Gson().fromJson("{\"id\":\"l1\",\"name\":\"金融\"}", RecommendLabelBean.class)))));
    }

    /** On the detail step: adds a block of this kind ("小标题" or "描述") with this text. */
    static void addBlock(PublishActionActivity form, int addView, String kind, String text) throws Exception {
        // addView picks which add button is used: tvAdd for the first block, and ivDownAdd to add
        // one under an existing block.
        click(form.findViewById(addView));
        DialogFragment add = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("add");
        tap(add.getDialog().getWindow().getDecorView(), kind);
        ActionIntroActivity intro = follow(ActionIntroActivity.class);
        type(intro, R.id.etAddText, text);
        tap(intro, "保存");
        // The intro screen's result adds the block to the detail page only once it is handed back
        // to the form.
        returnResult(form, intro);
    }

    @Test
    public void publishInThreeStepsUploadsCoverAndSendsFormAndDetail() throws Exception {
        // The publish type screen lists these resources; picking "讲座" makes r2 the resourcesId
        // sent.
        server.reply("getActivityResources", ok("[{\"id\":\"r1\",\"name\":\"沙龙\"},{\"id\":\"r2\",\"name\":\"讲座\"}]"));
        server.reply("uploadImage", ok("{\"key\":\"cover-key\"}"));
        PublishActionActivity form = openForm();
        fillBase(form);
        click(form, R.id.tvActionPubType);
        ActionPubTypeActivity types = follow(ActionPubTypeActivity.class);
        tap(types, "讲座");
        click(types, R.id.btnSubmit);
        returnResult(form, types);
        assertEquals("讲座", text(form, R.id.tvActionPubType));
        // The fee was set to free by fillBase and is now replaced: paid at 100 with an Alipay
        // account, which the form shows as "100元/人" and sends as fee and account.
        click(form, R.id.tvActionFee);
        ActionFeeActivity fee = follow(ActionFeeActivity.class);
        click(fee, R.id.rbPayType);
        type(fee, R.id.etPayFeeCount, "100");
        type(fee, R.id.etAlipayAccount, "pay@example.com");
        click(fee, R.id.btnSubmit);
        returnResult(form, fee);
        assertEquals("100元/人", text(form, R.id.tvActionFee));

        // The next button moves the pager from page 0 to page 1 only because every required field
        // is filled.
        click(form, R.id.tvBottomSubmit);
        ViewPager steps = form.findViewById(R.id.viewPager);
        assertEquals(1, steps.getCurrentItem());
        tap(form, "预览");
        // Preview starts the detail screen but leaves the form on its page, so the block can still
        // be added afterwards.
        assertEquals(ActionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        addBlock(form, R.id.tvAdd, "描述", "晚宴与交流");
        click(form, R.id.tvPublish);
        // Publishing moves the pager to page 2, the result page, which is why the wait checks for
        // index 2.
        waitFor(() -> steps.getCurrentItem() == 2);
        assertEquals("发布成功", toast());

        JSONObject data = JSON.parseObject(server.last("saveActivityNew").get("data"));
        assertEquals("校友年会", data.getString("theme"));
        assertEquals("cover-key", data.getString("image"));
        assertEquals("l1", data.getString("labelId"));
        assertEquals("r2", data.getString("resourcesId"));
        assertEquals("10", data.getString("activityType"));
        assertEquals("100", data.getString("fee"));
        assertEquals("pay@example.com", data.getString("account"));
        assertEquals(3, data.getIntValue("publishType"));
        // The size typed as "50" is sent as the number totalNumber.
        assertEquals(50, data.getIntValue("totalNumber"));
        JSONArray detail = JSON.parseArray(server.last("saveActivityNew").get("detail"));
        assertEquals("晚宴与交流", detail.getJSONObject(0).getString("activityDesc"));
    }

    @Test
    public void editingPublishedActivityFillsTheFormAndResendsItsKeys() throws Exception {
        // The edit form is filled from this reply. Its imageKey 7 and the block's imageKey "9" are
        // resent as is, because nothing new is picked.
        server.reply("getActivityDetailBack", ok("{\"activityId\":\"p1\",\"theme\":\"校友年会\",\"details\":\"一年一度\","
                + "\"activityImageUrl\":\"http://img/c.png\",\"imageKey\":7,\"label\":[{\"id\":\"l1\",\"name\":\"金融\"}],"
                + "\"holdStartDate\":4102444800000,\"holdEndDate\":4102531200000,\"totalNumber\":\"50\",\"activityType\":\"30\","
                + "\"publishType\":\"2\",\"activityDesc\":[{\"title\":\"议程\"},{\"imageUrl\":\"http://img/d.png\",\"imageKey\":\"9\"}]}"));
        user("0");
        MyActionActivity my = myActivities(MyActionsTest.PUBLISHED);
        tap(my, "发布的活动");
        tap(my, "校友年会");
        MyPublishActionActivity mine = follow(MyPublishActionActivity.class);
        click(mine, R.id.flActionEdit);
        PublishActionActivity form = follow(PublishActionActivity.class);
        // The form loads the activity after it opens, so the test waits until the title field
        // holds the reply's theme.
        waitFor(() -> form.findViewById(R.id.etActionTitle) != null && "校友年会".equals(text(form, R.id.etActionTitle)));
        assertEquals("p1", server.last("getActivityDetailBack").get("activityId"));
        // The reply holds no fee, and the fee field then reads "免费".
        assertEquals("免费", text(form, R.id.tvActionFee));

        click(form, R.id.tvBottomSubmit);
        click(form, R.id.tvPublish);
        waitFor(() -> server.count("saveActivityNew") == 1);
        // The cover comes from the reply's existing image, so no upload happens and its key 7 goes
        // out as image.
        assertEquals(0, server.count("uploadImage"));
        JSONObject data = JSON.parseObject(server.last("saveActivityNew").get("data"));
        assertEquals("p1", data.getString("activityId"));
        assertEquals("7", data.getString("image"));
        // The reply's publishType "2" is kept, not replaced by the platform value 3 used in a new
        // publish.
        assertEquals(2, data.getIntValue("publishType"));
        JSONArray detail = JSON.parseArray(server.last("saveActivityNew").get("detail"));
        assertEquals("议程", detail.getJSONObject(0).getString("title"));
        assertEquals("9", detail.getJSONObject(1).getString("image"));
    }

    @Test
    public void deletedDetailBlockIsNotPublished() throws Exception {
        server.reply("uploadImage", ok("{\"key\":\"cover-key\"}"));
        PublishActionActivity form = openForm();
        fillBase(form);
        click(form, R.id.tvBottomSubmit);
        // Two blocks are added, a title and then a description under it, and the title's delete
        // button then removes the first one.
        addBlock(form, R.id.tvAdd, "小标题", "议程");
        addBlock(form, R.id.ivDownAdd, "描述", "晚宴");
        // findViewById returns the first match, the delete button of the title block, so only the
        // description "晚宴" is left to send.
        click(form.findViewById(R.id.ivDeleteTitle));
        click(form, R.id.tvPublish);
        waitFor(() -> server.count("saveActivityNew") == 1);
        JSONArray detail = JSON.parseArray(server.last("saveActivityNew").get("detail"));
        assertEquals(1, detail.size());
        assertEquals("晚宴", detail.getJSONObject(0).getString("activityDesc"));
    }

    @Test
    public void publishingNeedsThePermissionAndFilledFormAsksBeforeItIsDropped() throws Exception {
        // Without "activity_publish" the tap only shows the "checkPermission" dialog and starts
        // nothing.
        user("0");
        MyActionActivity my = myActivities(ok("[]"));
        tap(my, "发活动");
        waitFor(() -> my.getSupportFragmentManager().findFragmentByTag("checkPermission") != null);
        assertEquals(false, hasNextStarted());

        PublishActionActivity form = openForm();
        type(form, R.id.etActionTitle, "校友年会");
        // Once the title has text, back asks first rather than finishing. Only "放弃发布" in that
        // dialog closes the form.
        form.onBackPressed();
        assertEquals(false, form.isFinishing());
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃发布");
        assertEquals(true, form.isFinishing());
    }
}
