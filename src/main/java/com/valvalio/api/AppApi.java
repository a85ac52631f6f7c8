/*
 * Wraps the server calls the app makes for configuration, usage statistics, device registration,
 * province and city data, version checks, QR scans and image uploads. Each public method pairs a
 * private builder with EmbaRequest.with().setObservable. It passes on the caller's EmbaSubscriber
 * and returns the Subscription, which the caller can unsubscribe. Builders name the remote method
 * with putMethod, add string parameters, and supply a Gson TypeToken so the response is parsed
 * into the matching bean type. Plain calls go through MobileApi.doOnRequest, while the two uploads
 * hand their files to MobileApi's upload methods.
 */
package com.valvalio.api;

import com.valvalio.EMApplication;
import com.valvalio.beans.AppConfigurationBean;
import com.valvalio.beans.CheckVersionBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.ProvinceCityLinkBean;
import com.valvalio.beans.ScanQrCodeResultBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.MobileApi;
import com.valvalio.http.RequestParams;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.AppInfoUtil;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.util.List;

/**
 * 应用 Api 行为
 */

public class AppApi {

    /**
     * 获取应用配置
     */
    public static Subscription fetchAppConfig(String parentId, EmbaSubscriber<AppConfigurationBean> subscriber) {
        // The parentId argument is sent as the server parameter named type, not under its own
        // name.
        return EmbaRequest.with().setObservable(buildAppConfigRequest(parentId), subscriber);
    }

    private static Observable<AppConfigurationBean> buildAppConfigRequest(String type) {
        // This builder calls hasToken(false), as do the version check and both uploads; the other
        // builders never call hasToken and keep whatever default RequestParams.Builder has.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("getAppConfigure")
                .putParams("type", type)
                .hasToken(false)
                .setResponseType(new TypeToken<AppConfigurationBean>() {
                }.getType())
                .build());
    }

    //----------------------------------------
    // App 统计发送
    /**
     * 进入移动端信息上报
     */
    public static Subscription reportStatistics(EmbaSubscriber<ResponseInfo> subscriber) {
        return EmbaRequest.with().setObservable(buildStatisticsRequest(), subscriber);
    }


    private static Observable<ResponseInfo> buildStatisticsRequest() {
        // deviceType is the fixed string "1" here and in the registration and version-check
        // requests; it is the only parameter this request sends.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("saveUserInfoForDataStatistics")//saveUserInfoForDataStatistics
                .putParams("deviceType", "1")//deviceType	String	设备类型
                .setResponseType(new TypeToken<ResponseInfo>() {
                }.getType())
                .build());
    }

    //-----------------------------------------
    //注册设备

    /**
     * 注册客户端
     */
    public static Subscription registerDevice(String registrationId, EmbaSubscriber<ResponseInfo> subscriber) {
        return EmbaRequest.with().setObservable(buildRegisterDeviceRequest(registrationId), subscriber);
    }

    private static Observable<ResponseInfo> buildRegisterDeviceRequest(String registrationId) {
        // deviceId is read from AppInfoUtil each time the request is built, while registrationId
        // comes from the caller; the key registionId is sent exactly as written, so changing its
        // spelling changes what the server receives.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("addDeviceInfo")
                .putParams("deviceType", "1")//deviceType	String	设备类型
                .putParams("deviceId", AppInfoUtil.getDeviceId())//deviceId	String	设备标识
                .putParams("registionId", registrationId)//registionId	String	注册 id
                .setResponseType(new TypeToken<ResponseInfo>() {
                }.getType())
                .build());
    }


    /**
     * 获取省份城市联动信息
     */
    public static Subscription fetchAreas(EmbaSubscriber<List<ProvinceCityLinkBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildAreasRequest(), subscriber);
    }

    private static Observable<List<ProvinceCityLinkBean>> buildAreasRequest() {
        // The anonymous TypeToken subclass keeps the generic argument, so the response is typed as
        // List<ProvinceCityLinkBean> despite erasure; a plain List.class would lose the element
        // type.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("getAreas")
                .setResponseType(new TypeToken<List<ProvinceCityLinkBean>>() {
                }.getType())
                .build());
    }

    /**
     * 检查安装版本
     */
    public static Subscription checkVersion(EmbaSubscriber<CheckVersionBean> subscriber) {
        return EmbaRequest.with().setObservable(buildCheckVersionRequest(), subscriber);
    }

    private static Observable<CheckVersionBean> buildCheckVersionRequest() {
        // versionNum is the installed version name, looked up through the application context each
        // time checkVersion is called.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("checkAppVersion")
                .putParams("deviceType", "1")
                .putParams("versionNum", AppInfoUtil.getVersionName(EMApplication.getAppContext()))
                .hasToken(false)
                .setResponseType(new TypeToken<CheckVersionBean>() {
                }.getType())
                .build());
    }

    /**
     * 扫描二维码
     *
     * @param qrJson key 为 qrJson 的 值
     */
    public static Subscription scanQrCode(String qrJson, EmbaSubscriber<ScanQrCodeResultBean> subscriber) {
        return EmbaRequest.with().setObservable(buildScanQrRequest(qrJson), subscriber);
    }

    private static Observable<ScanQrCodeResultBean> buildScanQrRequest(String qrJson) {
        // qrJson is forwarded unchanged as the only parameter.
        return MobileApi.doOnRequest(new RequestParams.Builder()
                .putMethod("checkScanQRCode")
                .putParams("qrJson", qrJson)
                .setResponseType(new TypeToken<ScanQrCodeResultBean>() {
                }.getType())
                .build());
    }

    /**
     * 上传多个图片
     */
    public static Subscription uploadImages(List<File> files, EmbaSubscriber<List<ImageUrlBean>> subscriber) {
        return EmbaRequest.with().setObservable(buildUploadImagesRequest(files), subscriber);
    }

    private static Observable<List<ImageUrlBean>> buildUploadImagesRequest(List<File> files) {
        // doMultiUploadImage takes the built params and the file list as separate arguments, and
        // the response is typed as a list of ImageUrlBean.
        return MobileApi.doMultiUploadImage(
                new RequestParams.Builder()
                        .putMethod("uploadImageList")
                        .hasToken(false)
                        .setResponseType(new TypeToken<List<ImageUrlBean>>() {
                        }.getType())
                        .build(), files);
    }

    /**
     * 上传单个图片
     */
    public static Subscription uploadImage(File file, EmbaSubscriber<ImageUrlBean> subscriber) {
        return EmbaRequest.with().setObservable(buildUploadImageRequest(file), subscriber);
    }

    private static Observable<ImageUrlBean> buildUploadImageRequest(File file) {
        // Same shape as the multi-file upload, but one File goes to doUploadImage and a single
        // ImageUrlBean is expected back.
        return MobileApi.doUploadImage(new RequestParams.Builder()
                .putMethod("uploadImage")
                .hasToken(false)
                .setResponseType(new TypeToken<ImageUrlBean>() {
                }.getType())
                .build(), file);
    }
}
