/*
 * Retrofit interface for the single form-encoded POST endpoint, with three base URLs that
 * MobileApi chooses between when it builds its Retrofit instances.
 */
package com.valvalio.http;

import rx.Observable;

import java.util.LinkedHashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Core Api
 */
public interface MobileService {

    String PRODUCT_URL = "https://api.mobile.example/";
    String BATE_URL = "https://pre.mobile.example/";
    String DEVELOP_URL = "https://test.mobile.example/";

    @FormUrlEncoded
    @POST("/app/index/")
    Observable<ResponseInfo> request(@FieldMap LinkedHashMap<String, String> params);
}
