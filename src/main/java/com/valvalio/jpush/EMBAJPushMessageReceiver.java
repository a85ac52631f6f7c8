/*
 * Handles JPush broadcasts for two actions. When a notification arrives, the JSON under
 * EXTRA_EXTRA is parsed and its "type" selects the work: a background update of the stored user's
 * authentication state, EventBus posts of UserInfoChangeEvent or UserStatusEvent, and a points
 * popup built from "integralNum" and "integralTips". When a notification is tapped, MainActivity
 * starts with the push bundle plus a marker extra. Any exception raised in onReceive is caught and
 * printed, so a malformed payload only skips the work.
 */
package com.valvalio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.valvalio.EMApplication;
import com.valvalio.MainActivity;
import com.valvalio.event.UserInfoChangeEvent;
import com.valvalio.event.UserStatusEvent;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.dialog.IntegralPointsActivity;
import com.valvalio.utils.RxSchedulers;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EMBAJPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//消息推送
                // getString("type") throws JSONException when the key is missing, and the catch
                // below handles it. optString returns an empty string for an absent key, and
                // showIntegralPopup treats that as no content.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String type = jsonObject.getString("type");
                String integralNum = jsonObject.optString("integralNum");
                String integralTips = jsonObject.optString("integralTips");
                switch (type){
                    case "105" : //修改本地用户认证状态
                        // Reads the stored user, sets authentication to "3" and writes it back,
                        // with scheduling from RxSchedulers.io(). A failure, such as getUser
                        // returning null, goes to onError and is only printed.
                        Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try{
                                    UserInformationBean userBean = UserDaoManager.getInstance().getUser();
                                    userBean.setAuthentication("3");
                                    UserDaoManager.getInstance().insertUser(userBean);
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                }catch (Exception e){
                                    subscriber.onError(e);
                                }
                            }
                        }).compose(RxSchedulers.<Boolean>io()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean obj) {
                                Logger.d("数据修改成功", new Object[0]);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        });
                    // No break follows case "105", so type 105 also posts UserInfoChangeEvent and
                    // then reaches the popup. Types 115, 116 and 126 post the event and fall into
                    // the popup, while 107 only shows the popup.
                    case "115" :
                    case "116" :
                    case "126" :
                        EventBus.getDefault().post(new UserInfoChangeEvent());
                    case "107" :
                        showIntegralPopup(context, integralNum, integralTips);
                        break;
                    case "122":
                        EventBus.getDefault().post(new UserStatusEvent());
                        break;
                    default:
                        break;
                }
            }else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){//点击消息
                Intent intent1 = new Intent(context, MainActivity.class);
                // The bundle still holds the JPush extras, including EXTRA_EXTRA, so MainActivity
                // gets the whole payload alongside this marker.
                bundle.putInt("jpush_type", 1);//标记为从推送打开
                intent1.putExtras(bundle);
                // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP
                // drops any activities above an existing MainActivity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void showIntegralPopup(Context context, String integralNum, String integralTips){
        Log.e("info", "integralNum:" + integralNum + ", integralTips:" + integralTips);
        // Returns only when both values are empty. One non-empty value is enough to continue:
        // integralNum "" with tips "x" still shows the popup.
        if (TextUtils.isEmpty(integralNum) && TextUtils.isEmpty(integralTips)){
            return;
        }
        Log.e("info", "是否在前台:" + EMApplication.isForeground);
        // When the app is not in the foreground, nothing is shown and the notifications stay in
        // the tray.
        if (EMApplication.isForeground) {
            Intent intent = new Intent(context, IntegralPointsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("integralNum", integralNum);
            intent.putExtra("integralTips", integralTips);
            context.startActivity(intent);
            /* 清除所有通知栏通知 */
            JPushInterface.clearAllNotifications(EMApplication.getAppContext());
        }
    }


}
