package com.valvalio.http;

import rx.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Core Api
 */
public interface MobileUploadApi {
    // -------------------- 图片 -----------------------------

    @Multipart
    @POST("/app/index/")
    Observable<ResponseInfo> uploadImage(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * Multiple files upload
     */
    @Multipart
    @POST("/app/index/")
    Observable<ResponseInfo> uploadImages(@QueryMap Map<String, String> params, @PartMap Map<String, RequestBody> map);


}
