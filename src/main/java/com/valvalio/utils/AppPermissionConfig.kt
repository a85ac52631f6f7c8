/*
 * Decides whether the current user holds a named app permission and, when they don't, shows a
 * CheckPermissionDialogFragment naming the blocked action. checkPermission asks
 * UserInfoSync.fetchAndCacheUserThen for the user and does the check inside the subscriber's
 * onNext, so nothing happens until a user record arrives. A percode match in the user's
 * appPermission list fires the caller's onCompleted. A miss looks for a display name first in the
 * list cached by SPUtils under KEY_PERMISSION, then in the permissions map built by init. The
 * string constants are the percodes callers pass in.
 */
package com.valvalio.utils

import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.valvalio.beans.AppPermission
import com.valvalio.beans.UserInformationBean
import com.valvalio.dialog.CheckPermissionDialogFragment
import com.valvalio.http.EmbaSubscriber

object AppPermissionConfig {

    /**
     * Fallback display names keyed by percode, filled once in init and read only when the cached
     * list gives no name.
     */
    private val permissions: HashMap<String, String> = HashMap()

    //权限
    const val getHomeSearch = "getHomeSearch"
    const val setExclusiveService = "setExclusiveService"
    const val getVipInfoDesc = "getVipInfoDesc"
    const val businessCardMsg = "businessCardMsg"
    const val activity_sponsor = "activity_sponsor"
    const val activity_publish = "activity_publish"
    const val setUserImpression = "setUserImpression"

    //帮助
    const val cooperation_help = "cooperation_help"
    const val cooperation_help_reply = "cooperation_help_reply"
    const val cooperation_publish = "cooperation_publish"
    const val cooperation_search = "cooperation_search"

    //需求
    const val requirement_publish = "requirement_publish"

    //活动
    const val activity_apply = "activity_apply"
    const val activity_enter = "activity_enter"
    const val activity_search = "activity_search"

    //融资
    const val captial_msgs_reply = "captial_msgs_reply"
    const val captial_publish = "captial_publish"
    const val captial_msgs = "captial_msgs"
    const val captial_search = "captial_search"

    //专家
    const val expert_msgs_reply = "expert_msgs_reply"
    const val expert_publish = "expert_publish"
    const val expert_msgs = "expert_msgs"
    const val expert_search = "expert_search"

    //资讯
    const val news_msgs_reply = "news_msgs_reply"
    const val news_msgs = "news_msgs"
    const val news_search = "news_search"

    //客户
    const val customer_msgs_reply = "customer_msgs_reply"
    const val customer_msgs = "customer_msgs"
    const val customer_search= "customer_search"

    //资源
    const val resources_msgs_reply = "resources_msgs_reply"
    const val resources_publish= "resources_publish"
    const val resources_msgs = "resources_msgs"
    const val resources_search = "resources_search"

    /**
     * The dialog or callback fires later from onNext, not before this method returns. activity
     * supplies the fragment manager, and the dialog is shown under the tag checkPermission. If
     * onNext gets null, neither the dialog nor the callback fires.
     */
    fun checkPermission(
        activity: FragmentActivity,
        permission: String?,
        onAppPermissionListener: Callback?
    ) {
        UserInfoSync
            .fetchAndCacheUserThen(object : EmbaSubscriber<UserInformationBean?>() {
                override fun onNext(result: UserInformationBean?) {
                    result?.apply {
                        // Matches on exact percode equality, so a null permission matches only
                        // entries whose percode is null.
                        val permiss = result.appPermission?.filter { it.percode == permission }
                        // A null appPermission list makes permiss null, which counts as not
                        // granted, the same as no match.
                        if (permiss.isNullOrEmpty()) {
                            // fall back to the cached permission list for the display name
                            val sp = SPUtils.getString(SPUtils.KEY_PERMISSION)
                            if (!TextUtils.isEmpty(sp)) {
                                try {
                                    // Parse errors from fastjson land in the catch below, which
                                    // falls back to the permissions map.
                                    val allPermissionLists =  JSON.parseArray(sp, AppPermission::class.java)
                                    if (!CollectionUtils.isEmpty(allPermissionLists)) {
                                        var name: String? = null
                                        // There is no break, so when percodes are duplicated the
                                        // last matching entry's name is used.
                                        for (item in allPermissionLists) {
                                            if (item.percode == permission) {
                                                name = item.name
                                            }
                                        }
                                        // Reached when the cached list has no entry for this
                                        // percode. For example, news_search then takes its name
                                        // from the map, and a code absent from both passes null to
                                        // the dialog.
                                        if (name == null) {
                                            CheckPermissionDialogFragment.newInstance(permissions[permission], result.vipCode).show(activity.supportFragmentManager, "checkPermission")
                                        } else {
                                            CheckPermissionDialogFragment.newInstance(name, result.vipCode).show(activity.supportFragmentManager, "checkPermission")
                                        }
                                    } else {
                                        CheckPermissionDialogFragment.newInstance(permissions[permission], result.vipCode).show(activity.supportFragmentManager, "checkPermission")

                                    }
                                } catch (e: Exception) {
                                    CheckPermissionDialogFragment.newInstance(permissions[permission], result.vipCode).show(activity.supportFragmentManager, "checkPermission")

                                }
                            } else {
                                // No cached list is stored yet, or it is an empty string, so only
                                // the map can name the action.
                                CheckPermissionDialogFragment.newInstance(permissions.get(permission), result.vipCode).show(activity.supportFragmentManager, "checkPermission")
                            }
                        } else {
                            // Granted. Only this branch notifies the caller, so a denied check
                            // never calls back.
                            onAppPermissionListener?.onCompleted()
                        }
                    }

                }
            })
    }

    /**
     * Runs once, on first use of the object; permissions is declared above, so it already exists
     * here.
     */
    init {
        //帮助
        permissions[cooperation_help] = "帮助"
        permissions[cooperation_help_reply] = "回复帮助"
        permissions[cooperation_publish] = "发布"
        permissions[cooperation_search] = "搜索"

        //需求
        permissions[requirement_publish] = "发布"

        //活动
        permissions[activity_apply] = "活动申请"
        permissions[activity_enter] = "报名"
        permissions[activity_search] = "搜索"


        //资讯
        permissions[news_msgs_reply] = "回复"
        // This key has no constant above, so callers must pass the literal string to get this
        // name.
        permissions["news_publish"] = "发布"
        permissions[news_msgs] = "评论"
        permissions[news_search] = "搜索"

        //专家
        permissions[expert_msgs_reply] = "回复"
        permissions[expert_publish] = "发布"
        permissions[expert_msgs] = "评论"
        permissions[expert_search] = "搜索"

        //融资
        permissions[captial_msgs_reply] = "回复"
        permissions[captial_publish] = "发布"
        permissions[captial_msgs] = "评论"
        permissions[captial_search] = "搜索"

        //客户
        permissions[customer_msgs_reply] = "回复"
        permissions["customer_publish"] = "发布"
        permissions[customer_msgs] = "评论"
        permissions[customer_search] = "搜索"

        //资源
        permissions[resources_msgs_reply] = "回复"
        permissions[resources_publish] = "发布"
        permissions[resources_msgs] = "评论"
        permissions[resources_search] = "搜索"

        //个人
        permissions[getHomeSearch] = "全局搜索"
        permissions[setExclusiveService] = "专属服务"
        permissions[getVipInfoDesc] = "会员升级"
        permissions[businessCardMsg] = "评论"
        permissions[activity_publish] = "发布活动"
        permissions[activity_sponsor] = "活动赞助"
        permissions[setUserImpression] = "印象标签"
    }
}
