/*
 * Collects a request's form fields through a Builder. In params() it adds the method name, the
 * token, the app version, fixed device fields and a signature computed over all of them. The
 * Builder writes straight into one RequestParams, and MobileApi reads params() and responseType()
 * from that object when it sends the call.
 */
package com.valvalio.http;

import com.valvalio.EMApplication;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.utils.SignUtils;
import com.valvalio.utils.AppInfoUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

//api接口请求参数存储

public class RequestParams implements ApiParam {
    /**
     * Keeps insertion order: fields from putParams come first, and a key that params() writes
     * again keeps its first position.
     */
    private LinkedHashMap<String, String> paramsHaps = new LinkedHashMap<>();
    /*
        请求方法名
     */
    private String method;
    /*
        是否需要Token验证
     */
    private String hasToken = "1";

    private Type responseType;

    @Override
    public LinkedHashMap<String, String> params() {
        // Changes and returns the map itself, so each call re-stamps the same instance. A caller
        // key named method, token, versionCode, mediaType, deviceType or hasToken is overwritten
        // here.
        paramsHaps.put(PARAMS_METHOD, method);
        if ("1".equals(hasToken)) {
            // With hasToken "1", a missing token is sent as an empty string; with "0", no token
            // key is added.
            if (TokenDaoManager.getInstance().getToken() == null) {
                paramsHaps.put(PARAMS_TOKEN, "");
            } else {
                paramsHaps.put(PARAMS_TOKEN, TokenDaoManager.getInstance().getToken());
            }
        }
        paramsHaps.put("versionCode", AppInfoUtil.getVersionCode(EMApplication.getAppContext()));
        paramsHaps.put(PARAMS_MEDIA_TYPE, DEFAULT_MEDIA_TYPE);
        paramsHaps.put("deviceType", "1");
        paramsHaps.put(PARAMS_HAS_TOKEN, hasToken);
        // The old sign is removed before signing so that it is not part of its own input, and
        // putting it back places it last in iteration order.
        if (paramsHaps.containsKey(PARAMS_SIGN)) paramsHaps.remove(PARAMS_SIGN);
        paramsHaps.put(PARAMS_SIGN, SignUtils.sign(paramsHaps));
        return paramsHaps;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    private static final String DEFAULT_MEDIA_TYPE = "app";
    private static final String PARAMS_MEDIA_TYPE = "mediaType";
    private static final String PARAMS_SIGN = "sign";
    private static final String PARAMS_METHOD = "method";
    private static final String PARAMS_TOKEN = "token";
    private static final String PARAMS_HAS_TOKEN = "hasToken"; //判断是否为需要Token接口


    public static class Builder {

        /**
         * One instance per Builder: build() returns that same object, so later builder calls still
         * change it.
         */
        private RequestParams requestParams = new RequestParams();

        public Builder hasToken(boolean boo) {
            requestParams.hasToken = boo ? "1" : "0";
            return this;
        }

        public Builder setResponseType(Type responseType) {
            requestParams.responseType = responseType;
            return this;
        }

        public Builder putMethod(String method) {
            requestParams.method = method;
            return this;
        }


        public Builder putParams(String key, String value) {
            requestParams.paramsHaps.put(key, value);
            return this;
        }

        public RequestParams build() {
            return requestParams;
        }
    }
}
