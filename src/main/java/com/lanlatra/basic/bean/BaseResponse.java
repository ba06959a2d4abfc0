package com.lanlatra.basic.bean;

/**
 * Envelope of every API answer: a code, a message and the data.
 */
public class BaseResponse<T> {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only code 200 counts; other 2xx codes are failures.
        return code == CODE_SUCCESS;
    }
}
