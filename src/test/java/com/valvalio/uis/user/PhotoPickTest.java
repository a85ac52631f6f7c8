package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvalio.AppTestBase;
import com.valvalio.R;
import com.valvalio.event.LabelHolder;
import com.valvalio.uis.user.activity.BindWeChatActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.uis.user.activity.PerfectInformationActivity;
import com.valvalio.uis.user.activity.RegisterActivity;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Issue 16: on the profile step the avatar is picked from shared storage, cropped to a square,
 * shown, uploaded, and its key goes out with the profile.
 */
public class PhotoPickTest extends AppTestBase {

    /** Runs the screen the app started for a result and hands its answer back to the app. */
    private static void answer(Activity caller, Intent request, Activity screen, String button) {
        click(findButton(screen.getWindow().getDecorView(), button));
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static View findButton(View view, String prefix) {
        if (view instanceof Button && ((Button) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void avatarIsPickedCroppedSquareUploadedAndSent() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.reply("verifycodeLogin", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"hasPerfect\":\"0\"}}");
        server.reply("uploadImage", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"key\":\"k-avatar\",\"imgurl\":\"http://img.example/a.jpg\"}}");
        server.reply("improveBasicInfo", "{\"code\":\"1\",\"msg\":\"\",\"data\":{\"token\":\"tok-new\"}}");
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.etUserMobile, "13800000006");
        type(register, R.id.etRandomCode, "6666");
        click(register, R.id.tvRegisterNext);
        waitFor(AppTestBase::hasNextStarted);
        click(follow(BindWeChatActivity.class), R.id.tvNotBindWechat);
        PerfectInformationActivity profile = follow(PerfectInformationActivity.class);

        click(profile, R.id.rlUserAvatar);
        Intent pick = nextStarted();
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pick);
        RecyclerView grid = findList(picker.getWindow().getDecorView());
        click(grid.getChildAt(0));
        answer(profile, pick, picker, "完成");

        Intent crop = nextStarted();
        answer(profile, crop, start(UCropActivity.class, crop), "完成");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(profile.getCacheDir(), "wide.png").getPath(), bounds);
        assertEquals(200, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
        SimpleDraweeView avatar = profile.findViewById(R.id.ivUserAvatar);
        assertTrue(String.valueOf(avatar.getController()).contains("wide.png"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload answered
        assertEquals(1, server.count("uploadImage"));

        type(profile, R.id.etUserName, "张三");
        EventBus.getDefault().post(new LabelHolder("清华大学"));
        type(profile, R.id.etUserClass, "2015");
        type(profile, R.id.dtUserCompany, "某公司");
        type(profile, R.id.etUserDuty, "经理");
        click(profile, R.id.tvSubmitInformation);
        waitFor(() -> server.count("improveBasicInfo") == 1);
        assertEquals("k-avatar", server.last("improveBasicInfo").get("headImgUrl"));
    }
}
