package com.valvitor.guoko.shared.bean.api;

/**
 * The server's envelope around every answer: code 0 is success, anything else a failure whose
 * message is shown.
 */
public class RequestResult<T> {
    public int code;
    public String message;
    public T data;

    public boolean isFail() {
        return code != 0;
    }
}
