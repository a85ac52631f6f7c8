/*
 * Opens a map location in an installed map app, or in a browser when neither app is installed.
 * openMapNavigation checks two map packages. If both are present, it shows an ActionSheet whose
 * first item launches the Amap intent and whose other items launch the Baidu intent. If only one
 * is present, it launches that app directly; if neither is, it opens the Amap web marker page.
 * Each map uses its own coordinate pair, so callers pass the Baidu and Amap latitude and longitude
 * separately.
 */
package com.valvalio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.weight.ActionSheet;

public class MapLauncher {
    private static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    public static void openMapNavigation(Activity activity, String poiName,
                                         String baiduLat, String baiduLon,
                                         String amapLat, String amapLon) {
        if (isMapAppInstalled(activity)) {
            if (isPackageInstalled(activity, AMAP_PACKAGE_NAME)
                    && isPackageInstalled(activity, BAIDU_PACKAGE_NAME)) {
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setItems("", "");
                actionSheet.build();

                actionSheet.setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(int i, View view, ViewGroup viewGroup, Object o) {
                        actionSheet.dismiss();
                        if (i == 0) {
                            startAmapNavigation(activity, poiName, amapLat, amapLon);
                        } else {
                            //baidu
                            startBaiduNavigation(activity, poiName, baiduLat, baiduLon);
                        }
                    }

                    @Override
                    public void onCancel() {
                        actionSheet.dismiss();
                    }
                });
                actionSheet.show();
            } else {
                if (isPackageInstalled(activity, AMAP_PACKAGE_NAME)) {
                    startAmapNavigation(activity, poiName, amapLat, amapLon);
                } else if (isPackageInstalled(activity, BAIDU_PACKAGE_NAME)) {
                    startBaiduNavigation(activity, poiName, baiduLat, baiduLon);
                }
            }
        } else {
            startWebNavigation(activity, poiName, amapLat, amapLon);
        }
    }

    /**
     * 判断手机里面地图应用是否安装（百度地图或者高德地图）
     * 没有安装的话选择网页做导航
     *
     * @return
     */
    private static boolean isMapAppInstalled(Context context) {
        // Decides between app and web navigation; true if either package resolves.
        return isPackageInstalled(context, AMAP_PACKAGE_NAME) || isPackageInstalled(context, BAIDU_PACKAGE_NAME);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            // getPackageInfo throws when the package is absent; the catch leaves packageInfo null,
            // which is reported as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private static void startAmapNavigation(Context context, String poiName, String amapLat, String amapLon) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("androidamap://viewMap?" + "sourceApplication=" + "com.valvalio"
                + "&poiname=" + poiName
                + "&lat=" +amapLat
                + "&lon=" + amapLon
                + "&dev=0"));
        // setPackage limits resolution to the Amap app, so only that app receives the androidamap
        // URI.
        intent.setPackage(AMAP_PACKAGE_NAME);
        context.startActivity(intent);
    }

    private static void startWebNavigation(Context context, String poiName, String amapLat, String amapLon) {
        // The web marker takes position as longitude then latitude, the reverse of the app URIs;
        // lon 116.39 and lat 39.9 give position=116.39,39.9.
        Uri uri = Uri.parse("http://uri.amap.com/marker?position=" + amapLon + "," + amapLat
                + "&name=" + poiName + "&src=" + "com.valvalio" + "&coordinate=gaode&callnative=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);
    }

    private static void startBaiduNavigation(Context context, String positionName, String baiduLat, String baiduLon) {
        Intent intent = new Intent();
        // Baidu's location is latitude then longitude, and the point name fills both title and
        // content.
        intent.setData(Uri.parse("baidumap://map/marker?"
                + "location=" + baiduLat + "," + baiduLon
                + "&title=" + positionName
                + "&content=" + positionName
                + "&traffic=on"));
        // No package is set, so any app registered for the baidumap scheme may handle the intent.
        context.startActivity(intent);
    }
}
