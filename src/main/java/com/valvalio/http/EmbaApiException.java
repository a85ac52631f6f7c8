package com.valvalio.http;

/**
 * A reply whose code is not success, with the server's code, message and data.
 */
public class EmbaApiException extends RuntimeException {
    private final String code;
    private final String msg;
    private final Object data;

    public EmbaApiException(String code, String msg, Object data) {
        // msg also becomes the exception message, so getMessage and getMsg agree.
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the reply's data field, which may be null.
     */
    public Object getDate() {
        return data;
    }
}
