package com.qq.e.ads.nativ;

// Stand-in for the GDT ad SDK's ad size (the SDK is served by no registry): the express view's size in dp; -1 is the
// full width, -2 an automatic height.
public class ADSize {
    final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
