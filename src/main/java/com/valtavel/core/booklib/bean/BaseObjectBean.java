package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Envelope of every answer: code 0 is success, message is shown to the user, data holds the
 * payload.
 */
public class BaseObjectBean<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
