/*
 * Checks the avatar path of the profile form from end to end: a 300 by 200 image is placed where
 * the picker finds it, registration reaches the form, and the picked image goes through the crop
 * screen. The cropped result is then decoded, shown in the avatar view and uploaded, and the
 * upload's key is submitted with the profile. The profile request carries the key k-avatar, not
 * the returned image URL.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvalio.R;
import com.valvalio.event.LabelHolder;
import com.valvalio.uis.im.ImTestBase;
import com.valvalio.uis.user.activity.PerfectInformationActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * On the profile step the avatar is picked from shared storage, cropped to a square,
 * shown, uploaded, and its key goes out with the profile.
 */
public class PhotoPickTest extends ImTestBase {

    @Test
    public void avatarIsPickedCroppedSquareUploadedAndSent() throws Exception {
        // The image is wide, 300 by 200, so a square crop has to change its width.
        photo("wide.png", 300, 200);
        server.reply("verifycodeLogin", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"hasPerfect\":\"0\"}}");
        server.reply("uploadImage", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"key\":\"k-avatar\",\"imgurl\":\"http://img.example/a.jpg\"}}");
        server.reply("improveBasicInfo", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-new\"}}");
        PerfectInformationActivity profile = OnboardingTest.registerToProfile("13800000006", "6666");

        click(profile, R.id.rlUserAvatar);
        pickFirstPhoto(profile);

        Intent crop = nextStarted();
        // The intent the profile started is the crop request; it is run in the crop activity, and
        // its result goes back to the profile screen.
        answer(profile, crop, start(UCropActivity.class, crop), "完成");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(profile.getCacheDir(), "wide.png").getPath(), bounds);
        // Only the bounds are decoded: cropping 300 by 200 to a square keeps the shorter side, so
        // both sides come out as 200.
        assertEquals(200, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
        SimpleDraweeView avatar = profile.findViewById(R.id.ivUserAvatar);
        assertTrue(String.valueOf(avatar.getController()).contains("wide.png"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload answered
        // Exactly one upload: the crop result is uploaded once.
        assertEquals(1, server.count("uploadImage"));

        type(profile, R.id.etUserName, "张三");
        EventBus.getDefault().post(new LabelHolder("清华大学"));
        type(profile, R.id.etUserClass, "2015");
        type(profile, R.id.dtUserCompany, "某公司");
        type(profile, R.id.etUserDuty, "经理");
        click(profile, R.id.tvSubmitInformation);
        waitFor(() -> server.count("improveBasicInfo") == 1);
        // headImgUrl carries the upload key rather than the imgurl the upload returned.
        assertEquals("k-avatar", server.last("improveBasicInfo").get("headImgUrl"));
    }
}
