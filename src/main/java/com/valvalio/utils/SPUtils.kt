/*
 * Reads and writes single values in one private SharedPreferences file through the application
 * context from EMApplication, and names the keys used with it. Every call fetches the preferences
 * again, so no state is held here.
 */
package com.valvalio.utils

import android.content.Context
import com.valvalio.EMApplication

object SPUtils {
    /**
     * Name of the one preferences file that every method here uses.
     */
    private const val SETTING_KEY = "sp_setting"

    /**
     * apply writes to disk in the background, and a null value removes the key, so getString then
     * returns null.
     */
    fun putString(key: String, value: String?) {
        EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply()
    }

    fun getString(key: String): String? {
        return EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .getString(key, null)
    }

    fun putBoolean(key: String, value: Boolean) {
        EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply()
    }

    /**
     * Returns false when the key was never stored.
     */
    fun getBoolean(key: String): Boolean {
        return EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .getBoolean(key, false)
    }

    fun putLong(key: String, value: Long) {
        EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply()
    }

    /**
     * Returns -1 for a missing key, so a stored -1 can't be told apart from an absent one.
     */
    fun getLong(key: String): Long {
        return EMApplication.getAppContext()
                .getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE)
                .getLong(key, -1)
    }


    const val KEY_RISK_WARNING = "risk_warning"
    /**
     * Holds the JSON array of AppPermission entries that AppPermissionConfig reads for display
     * names.
     */
    const val KEY_PERMISSION = "permission"
    const val KEY_COLLECTION_TIP = "collection_tip"
    const val KEY_SCHOOL_INFO = "school_message"
    const val KEY_PROVINCE_CITY_INFO = "province_city"
    const val KEY_PROVINCE_CITY_REFRESH_TOKEN_DATE = "province_city_refresh_token_date"
    const val KEY_VERIFY_CODE_VOICE = "verify_code_voice"
    const val KEY_VERIFY_CODE_IMAGE = "verify_code_image"
    const val KEY_PUBLISH_FIRST_HELP = "first_help"
    const val KEY_PUBLISH_FIRST_RESOUREC = "first_resource"
    const val KEY_PUBLISH_FIRST_PROJECT = "first_project"
    const val KEY_PUBLISH_FIRST_DESIRED = "first_desired"
    const val KEY_PUBLISH_FIRST_CAPITAL = "first_capital"
    const val KEY_ACTION_ADD_DETAIL = "action_detail"
    const val KEY_ACTION_ADD_BASIC = "action_basic"

}
