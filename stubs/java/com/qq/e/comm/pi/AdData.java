package com.qq.e.comm.pi;

// Stand-in for the GDT ad SDK's ad data (the SDK is served by no registry): the placeholder ad's texts and pattern.
public class AdData {
    private final String title;
    private final String desc;
    private final int patternType;

    public AdData(String title, String desc, int patternType) {
        this.title = title;
        this.desc = desc;
        this.patternType = patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdPatternType() {
        return patternType;
    }
}
