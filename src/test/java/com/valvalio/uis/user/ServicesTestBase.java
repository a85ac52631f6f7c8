package com.valvalio.uis.user;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * MeTestBase's helpers for the me tab's services (tests in uis/user/services), plus the dialog a
 * screen shows under a fragment tag.
 */
public abstract class ServicesTestBase extends MeTestBase {

    /**
     * These helpers are package-private in MeTestBase; the protected copies let tests in
     * uis/user/services reach them.
     */
    protected static String ok(String data) {
        return MeTestBase.ok(data);
    }

    protected static String user(String extra) {
        return MeTestBase.user(extra);
    }

    protected static View row(Activity activity, String text) throws InterruptedException {
        return MeTestBase.row(activity, text);
    }

    protected static void returnResult(Activity caller, Activity screen) {
        MeTestBase.returnResult(caller, screen);
    }

    protected static void pickPhoto(Activity caller) throws Exception {
        MeTestBase.pickPhoto(caller);
    }

    protected static String text(Activity activity, int id) {
        return MeTestBase.text(activity, id);
    }

    /** The dialog of the DialogFragment the screen shows under this tag; waits for it. */
    protected static Dialog dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // The fragment is added before its dialog exists, so both are waited for.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * WeChat hands the app the answer to a payment as WeChat itself sends it (the opensdk's own
     * channel, to the app's WXPayEntryActivity), and the entry screen reads it.
     */
    protected static void wechatAnswers(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        // The target must be the app's package and its WXPayEntryActivity for the entry screen to
        // receive the answer.
        args.targetPkgName = "com.valvalio";
        args.targetClassName = com.valvalio.wxapi.WXPayEntryActivity.class.getName();
        // Marks the message as an answer sent back to the app.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(org.robolectric.RuntimeEnvironment.getApplication(), args);
        // Starts the entry screen from the intent the send produced, so it reads the answer.
        follow(com.valvalio.wxapi.WXPayEntryActivity.class);
    }

    /** Taps the view showing this text in a dialog. */
    protected static void tap(Dialog dialog, String text) throws InterruptedException {
        // A dialog's views sit in its own window, not under the activity's decor view.
        tap(dialog.getWindow().getDecorView(), text);
    }
}
