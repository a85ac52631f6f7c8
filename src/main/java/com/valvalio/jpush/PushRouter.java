/*
 * Turns a tapped push's type code into a screen to open. openActivity maps the code to an activity
 * class. buildExtras copies "url", "type" and "id" from the JSON under JPushInterface.EXTRA_EXTRA
 * into a fresh Bundle, storing "id" under the key the chosen screen reads. One shared instance is
 * exposed through getInstance, and the class keeps no state of its own.
 */
package com.valvalio.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.commons.EmbaWebkitActivity;
import com.valvalio.uis.help.activitys.AnonymityIssuingListActivity;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.im.MessageListActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;
import com.valvalio.uis.user.activity.CheckAuthActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.FansActivity;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.uis.user.activity.LeaveWordActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.uis.user.activity.ReferrerAuthBackableActivity;
import com.valvalio.uis.user.activity.UpgradeVipActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 极光跳转路由
 */

public class PushRouter {

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, which is the
     * first call here. JVM class initialisation makes that creation happen once.
     */
    public static PushRouter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 打开页面
     */
    public void openActivity(final Context context, final Bundle bundle, String type) {
        // Stays null for any unlisted code such as "999", and then nothing is started.
        Class targetePageClass = null;
        String idKey = "id"; // the extra name the target screen reads its subject from
        // Codes 120 and 122 open the same screen. Most codes keep idKey "id"; only 50 and 60
        // change it.
        switch(type) {
            case "10" :
                targetePageClass = ProjectDetailsActivity.class;
                break;
            case "20" :
                targetePageClass = CapitalResourceDetailsActivity.class;
                break;
            case "30" :
                targetePageClass = ProfessorDetailsActivity.class;
                break;
            case "40" :
                targetePageClass = HelpDetailsActivity.class;
                break;
            case "50" :
                targetePageClass = ActionDetailActivity.class;
                idKey = "action_id";
                break;
            case "60" : // EMBA名片
                targetePageClass = EmbaCardActivity.class;
                idKey = "userId";
                break;
            case "70" : // 公司展示
                targetePageClass = CompanyDisplayDetailsActivity.class;
                break;
            case "80" :
                targetePageClass = EmbaInfoDetailsActivity.class;
                break;
            case "90" :
                targetePageClass = EmbaWebkitActivity.class;
                break;
            case "100" : // 身份认证
                targetePageClass = AuthSchoolfellowActivity.class;
                break;
            case "65" :
                targetePageClass = LeaveWordActivity.class;
                break;
            case "63" :
                targetePageClass = FansActivity.class;
                break;
            case "110" :
                targetePageClass = IntegrationActivity.class;
                break;
            case "115" :
                targetePageClass = UpgradeVipActivity.class;
                break;
            case "120" :
                targetePageClass = ReferrerAuthBackableActivity.class;
                break;
            case "125" :
                targetePageClass = CheckAuthActivity.class;
                break;
            case "122" :
                targetePageClass = ReferrerAuthBackableActivity.class;
                break;
            case "130" :
                targetePageClass = AnonymityIssuingListActivity.class;
                break;
            case "1000" : // 消息中心
                targetePageClass = MessageListActivity.class;
                break;
        }
        if(targetePageClass != null) {
            Intent intent = new Intent(context, targetePageClass);
            // The extras come only from the JSON payload; no other entries of the incoming bundle
            // are forwarded.
            intent.putExtras(buildExtras(bundle, idKey));
            // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP removes activities
            // above an existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 构建跳转参数
     */
    private Bundle buildExtras(final Bundle bundle, String idKey) {
        // Keys are filled in the order url, type, id. If a getString throws, the later keys are
        // skipped but the bundle is still returned, so a payload without "type" yields only "url".
        Bundle extras = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Falls back to null, not an empty string, when "url" is absent.
            extras.putString("url", jsonObject.optString("url", null));
            extras.putString("type", jsonObject.getString("type"));
            // Example: code "60" with {"id":"42"} puts "42" under "userId".
            extras.putString(idKey, jsonObject.getString("id"));
        }catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return extras;
    }

    private static class SingletonHolder {
        private static PushRouter instance = new PushRouter();
    }

}
