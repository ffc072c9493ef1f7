package com.bytedance.msdk.api;

// Stand-in for the GroMore mediation SDK's error value (the SDK is served by no registry).
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
