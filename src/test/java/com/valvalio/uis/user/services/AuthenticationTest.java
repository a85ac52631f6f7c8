/*
 * Runs identity authentication across two screens. The referee form is prefilled from
 * getAlumniCertification and needs both referees' names and numbers before setAlumniCertification
 * goes out as a JSON array. The upload form then takes a cropped avatar, a typed name and both
 * sides of the ID card, and it refuses to submit while a side is missing. Submitting finishes both
 * screens.
 */
package com.valvalio.uis.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.uis.user.ServicesTestBase;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;
import com.valvalio.uis.user.activity.AuthUploadInfoActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Authentication from the me tab (an unauthenticated user's "去认证"): two alumni referees, then the
 * avatar (cropped), the name and the ID card photos.
 */
public class AuthenticationTest extends ServicesTestBase {

    @Test
    public void refereesThenPhotosAreSubmittedEachStepRefusingWhatIsMissing() throws Exception {
        server.reply("getAlumniCertification", ok("[{\"name\":\"李四\",\"mobile\":\"13900000001\"}]"));
        // Three upload replies are served in turn, so the avatar, the front and the back each get
        // their own key, and the final request is checked against those keys.
        server.reply("uploadImage", "[" + ok("{\"key\":\"avatar-key\"}") + "," + ok("{\"key\":\"front-key\"}") + ","
                + ok("{\"key\":\"back-key\"}") + "]");
        server.reply("setIdentityAuthentication", "{\"code\":\"1\",\"msg\":\"\",\"data\":null}");
        // authentication 0 marks the user as unauthenticated, which gives the tab the
        // authentication entry.
        MainActivity main = openMeTab(user(",\"authentication\":\"0\""));
        click(main, R.id.tvPerfectID);
        AuthSchoolfellowActivity referees = follow(AuthSchoolfellowActivity.class);
        // The first referee comes prefilled from the server; only the second one is typed.
        waitFor(() -> "13900000001".equals(text(referees, R.id.etMobile)));
        assertEquals("李四", text(referees, R.id.etRealName));
        type(referees, R.id.etRealName2, "王五");
        click(referees, R.id.tvSubmit);
        assertEquals("请输入校友真实电话", toast());
        assertEquals(0, server.count("setAlumniCertification"));
        type(referees, R.id.etMobile2, "13900000002");
        click(referees, R.id.tvSubmit);
        waitFor(AuthenticationTest::hasNextStarted);
        // The alumni parameter is a JSON array in form order: the prefilled referee at index 0 and
        // the typed one at index 1.
        JSONArray alumni = JSON.parseArray(server.last("setAlumniCertification").get("alumni"));
        assertEquals("王五", alumni.getJSONObject(1).getString("realName"));
        assertEquals("13900000001", alumni.getJSONObject(0).getString("mobile"));

        AuthUploadInfoActivity upload = follow(AuthUploadInfoActivity.class);
        click(upload, R.id.ivUserAvatar);
        pickPhoto(upload);
        UCropActivity crop = follow(UCropActivity.class);
        tap(crop, "完成");
        // The crop result is handed back to the upload form, and the avatar upload follows from
        // it.
        returnResult(upload, crop);
        waitFor(() -> "上传成功".equals(toast()));
        type(upload, R.id.etUserName, "张三");
        Thread.sleep(200); // the form takes the name 100 ms after the last key
        // Toasts are cleared before each later upload, so each wait matches that upload's own
        // success toast and not an earlier one.
        ShadowToast.reset();
        click(upload, R.id.ivIDCardFront);
        pickPhoto(upload);
        waitFor(() -> "上传成功".equals(toast()));
        click(upload, R.id.tvSubmitAuthentication);
        // With only the front uploaded, submitting is refused because the back is missing.
        assertEquals("请上传身份证反面图片", toast());
        ShadowToast.reset();
        click(upload, R.id.ivIDCardBack);
        pickPhoto(upload);
        waitFor(() -> "上传成功".equals(toast()));

        click(upload, R.id.tvSubmitAuthentication);
        waitFor(upload::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("avatar-key", server.last("setIdentityAuthentication").get("realHeadImg"));
        assertEquals("张三", server.last("setIdentityAuthentication").get("realName"));
        assertEquals("front-key", server.last("setIdentityAuthentication").get("idCardFacadeImg"));
        assertEquals("back-key", server.last("setIdentityAuthentication").get("idCardBackImg"));
        // Finishing the upload form also closes the referee form behind it.
        assertTrue(referees.isFinishing());
    }
}
