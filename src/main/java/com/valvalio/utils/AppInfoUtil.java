/*
 * Reads the app's version name and code from its own package entry, falling back to "" and "0"
 * when the package manager cannot find it. The device's ANDROID_ID is read through the application
 * context, so that call needs no caller context.
 */
package com.valvalio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.valvalio.EMApplication;

/**
 * The app's version, as the request headers and parameters send it.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * The device's identifier (Settings.Secure.ANDROID_ID).
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(EMApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null here is what makes the two version getters return their fallbacks.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
