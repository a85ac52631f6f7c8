/*
 * Wraps two Retrofit services behind static methods that send API calls and turn each ResponseInfo
 * envelope into an Rx Observable. The private constructor runs once, through a lazy holder. It
 * builds two separately configured OkHttp clients that share the same headers, timeouts and
 * base-URL rule: one backs form posts, the other multipart image uploads. Each do* method sends an
 * ApiParam's params() and checks the envelope code against HTTP_OK. On success the data is turned
 * into JSON by fastjson and parsed by Gson into params.responseType(). A failure becomes an
 * EmbaApiException, except in the merge variant, which emits a value instead.
 */
package com.valvalio.http;

import com.valvalio.EMApplication;
import com.valvalio.utils.AppInfoUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MobileApi {
    /**
     * Proxy for the form-encoded endpoint, assigned once in the constructor and read by
     * doOnRequest and doOnRequestForMerge.
     */
    private MobileService mobileService;
    private MobileUploadApi mobileUploadApi;

    /**
     * Only SingletonHolder calls this, so both clients and both proxies exist once per process.
     * The two halves of the body are alike line for line, so a change to headers, timeouts or the
     * base URL has to be made in both.
     */
    private MobileApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Every request gets these four headers, re-read from the app context on each
                // call; versionNum and versionName both carry the version name. addHeader appends,
                // so a header that a service method already set would be sent twice. Passing the
                // original method and body keeps the verb and payload on the rebuilt request.
                request = request.newBuilder()
                        .addHeader("User-Agent", "Android")
                        .addHeader("versionNum", AppInfoUtil.getVersionName(EMApplication.getAppContext()))
                        .addHeader("versionCode", AppInfoUtil.getVersionCode(EMApplication.getAppContext()))
                        .addHeader("versionName", AppInfoUtil.getVersionName(EMApplication.getAppContext()))
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            }
        });
        // The test compares two fixed strings and depends on nothing at run time; with these
        // literals it is false, so neither the Stetho network interceptor nor body-level logging
        // is installed.
        if ("debug".equalsIgnoreCase("product") || "release".equalsIgnoreCase("product")) {
            builder.addNetworkInterceptor(new StethoInterceptor());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // Caps concurrent asynchronous calls on this client at 10, and further enqueued calls wait
        // in the dispatcher. The upload client has its own dispatcher, so up to 10 calls of each
        // kind can run together.
        client.dispatcher().setMaxRequests(10);
        Retrofit.Builder retrofitBuilder = new
                Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // The base URL is chosen by the same kind of literal comparison; as written, both tests
        // fail and the else branch uses productUrl().
        if ("debug".equalsIgnoreCase("product") || "release".equalsIgnoreCase("product")) {
            retrofitBuilder.baseUrl(MobileService.DEVELOP_URL);
        } else if ("bate".equalsIgnoreCase("product")) {
            retrofitBuilder.baseUrl(MobileService.BATE_URL);
        } else {
            retrofitBuilder.baseUrl(productUrl());
        }
        mobileService = retrofitBuilder.build().create(MobileService.class);


        // Second, independent client for uploads, with its own dispatcher and connection pool but
        // the same interceptors, timeouts, request cap and base-URL rule as above.
        OkHttpClient.Builder _builder = new OkHttpClient.Builder();
        _builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .addHeader("User-Agent", "Android")
                        .addHeader("versionNum", AppInfoUtil.getVersionName(EMApplication.getAppContext()))
                        .addHeader("versionCode", AppInfoUtil.getVersionCode(EMApplication.getAppContext()))
                        .addHeader("versionName", AppInfoUtil.getVersionName(EMApplication.getAppContext()))
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            }
        });
        if ("debug".equalsIgnoreCase("product") || "release".equalsIgnoreCase("product")) {
            _builder.addNetworkInterceptor(new StethoInterceptor());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            _builder.addInterceptor(loggingInterceptor);
        }
        _builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        _builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient _client = _builder.build();
        _client.dispatcher().setMaxRequests(10);
        Retrofit.Builder _retrofitBuilder = new
                Retrofit.Builder()
                .client(_client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        if ("debug".equalsIgnoreCase("product") || "release".equalsIgnoreCase("product")) {
            _retrofitBuilder.baseUrl(MobileService.DEVELOP_URL);
        } else if ("bate".equalsIgnoreCase("product")) {
            _retrofitBuilder.baseUrl(MobileService.BATE_URL);
        } else {
            _retrofitBuilder.baseUrl(productUrl());
        }
        mobileUploadApi = _retrofitBuilder.build().create(MobileUploadApi.class);
    }

    /**
     * The product host, unless the setting "api.base.url" (a system property) points the app at
     * another one, such as a stand-in on this machine.
     */
    private static String productUrl() {
        return System.getProperty("api.base.url", MobileService.PRODUCT_URL);
    }

    private static MobileApi getInstance() {
        // The holder class is loaded, and the constructor run, on the first call here; JVM class
        // initialization makes that happen once even when several threads call at the same time.
        return MobileApi.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MobileApi INSTANCE = new MobileApi();
    }

    public static Observable doOnRequest(ApiParam params) {
        // HTTP_OK.equals(...) treats a null code as a failure, which becomes an EmbaApiException
        // carrying code, message and data. With non-null data, fastjson writes the data back to
        // JSON text and Gson parses it again into responseType. With null data the ResponseInfo
        // itself is emitted, so a subscriber can receive either type.
        return getInstance().mobileService.request(params.params()).flatMap((ResponseInfo info) -> {
                    if (!HTTP_OK.equals(info.getCode())) {
                        return Observable.error(new EmbaApiException(info.getCode(), info.getMsg(), info.getData()));
                    } else {
                        if (info.getData() != null) {
                            String json = JSON.toJSONString(info.getData());
                            Gson gson = new Gson();
                            // the Object cast picks the value overload, not the error one
                            return Observable.just((Object) gson.fromJson(json, params.responseType()));
                        }
                        return Observable.just(info);
                    }
                }
        );
    }

    /**
     * 合并接口统一返回
     */
    public static Observable doOnRequestForMerge(ApiParam params) {
        // Same flow as doOnRequest except for the failure branch. A non-success code does not end
        // the stream with an error; it emits whatever Gson builds from fastjson's text for an
        // empty org.json JSONObject, so a merged stream keeps going.
        return getInstance().mobileService.request(params.params()).flatMap((ResponseInfo info) -> {
                    if (!HTTP_OK.equals(info.getCode())) {
                        String json = JSON.toJSONString(new JSONObject());
                        Gson gson = new Gson();
                        return Observable.just((Object) gson.fromJson(json, params.responseType()));
                    } else {
                        if (info.getData() != null) {
                            String json = JSON.toJSONString(info.getData());
                            Gson gson = new Gson();
                            return Observable.just((Object) gson.fromJson(json, params.responseType()));
                        }
                        return Observable.just(info);
                    }
                }
        );
    }

    /**
     * 上传单张图片
     */
    public static Observable doUploadImage(ApiParam params, File file) {
        // The part's content type is the fixed multipart/form-data string, not the image's own
        // type; the file is read from disk when the request body is written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as form field upfile, with the file's own name as filename; the params travel in
        // the query string through MobileUploadApi's @QueryMap.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upfile", file.getName(), requestFile);
        return getInstance().mobileUploadApi.uploadImage(params.params(), body).flatMap((ResponseInfo info) -> {
            if (!HTTP_OK.equals(info.getCode())) {
                return Observable.error(new EmbaApiException(info.getCode(), info.getMsg(), info.getData()));
            } else {
                if (info.getData() != null) {
                    String json = JSON.toJSONString(info.getData());
                    Gson gson = new Gson();
                    return Observable.just((Object) gson.fromJson(json, params.responseType()));
                }
                return Observable.just(info);
            }
        });
    }

    /**
     * 上传多张图片
     */
    public static Observable doMultiUploadImage(ApiParam params, List<File> files) {
        // Keys carry the file name; a repeated name gets a numeric prefix so every file is sent.
        Map<String, RequestBody> partMap = new HashMap<String, RequestBody>();
        // HashMap keeps no order, so the parts can go out in a different order from the files
        // list.
        for (File file : files) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            String name = file.getName();
            // Retrofit writes each PartMap key into Content-Disposition as name="KEY", so this
            // quoted key produces the field name upfile plus a filename. Example: three files
            // named a.jpg become a.jpg, then 1_a.jpg, then 2_a.jpg, because both a.jpg and 1_a.jpg
            // are already taken.
            for (int n = 1; partMap.containsKey("upfile\"; filename=\"" + name); n++) {
                name = n + "_" + file.getName();
            }
            partMap.put("upfile\"; filename=\"" + name, requestFile);
        }
        return getInstance().mobileUploadApi.uploadImages(params.params(), partMap).flatMap((ResponseInfo info) -> {
                    if (!HTTP_OK.equals(info.getCode())) {
                        return Observable.error(new EmbaApiException(info.getCode(), info.getMsg(), info.getData()));
                    } else {
                        if (info.getData() != null) {
                            String json = JSON.toJSONString(info.getData());
                            Gson gson = new Gson();
                            return Observable.just((Object) gson.fromJson(json, params.responseType()));
                        }
                        return Observable.just(info);
                    }
                }
        );
    }

    /*
        30s 链接超时
        8s 读取超时
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 8;

    /**
     * 请求成功
     */
    public static final String HTTP_OK = "1";
    /**
     * http请求报错
     */
    public static final String HTTP_ERROR = "0";
    /**
     * token无效
     */
    public static final String TOKEN_INVALID = "1001";
    /**
     * token验证失败
     */
    public static final String TOKEN_ERROE = "1002";
    /**
     * 请求参数
     */
    public static final String PARAMS_ERROR = "1003";
    /**
     * 验证码验证失败
     */
    public static final String PARAMS_VERIFY_CODE = "1004";
    /**
     * 用户未登录
     */
    public static final String USER_NO_SIGNIN = "1005";
    /**
     * 用户已报名
     */
    public static final String USER_SIGN_ED = "1026";

}
