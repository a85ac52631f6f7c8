package com.valvalio.http;

/**
 * A server reply: {"code", "msg", "data"}; code "1" is success.
 */
public class ResponseInfo {
    /**
     * A String, so success means the text "1", not a number.
     */
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
