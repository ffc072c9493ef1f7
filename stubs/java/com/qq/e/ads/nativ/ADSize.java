package com.qq.e.ads.nativ;

// Stand-in for the GDT ad SDK's ad size (the SDK is served by no registry); the placeholder takes its container's size.
public class ADSize {
    public ADSize(int width, int height) {
    }
}
