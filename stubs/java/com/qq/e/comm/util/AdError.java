package com.qq.e.comm.util;

// Stand-in for the GDT ad SDK's error (the SDK is served by no registry): a code and a message.
public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
