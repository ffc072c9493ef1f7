/*
 * Gathers every ad setting of the app in one object: string switches and modes, int counters, a
 * free-form reading-page setting object and four nested ad unit groups. It has no logic, and each
 * getter returns what was last set. Int fields read 0 when never set, while String and object
 * fields read null. So a missing counter looks the same as a counter of 0, but a missing mode can
 * be told apart.
 */
package com.valtavel.core.booklib.bean.ad;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Ad settings of the app. Modes, seconds and groups the code parses are kept as text; the
 * counters it compares are ints. showad "0" turns ads off.
 */
public class AdInfo implements Serializable {
    private String apphotsplashmode;
    private String openappinterstitial;
    private String openreadInterstitial;
    /**
     * Cache and interstitial times are seconds held as text, so a reader must parse them and
     * decide what null or non-numeric text means.
     */
    private String readadcacheseconds;
    private String readadpagesplashmode;
    private String readbanneradgroup;
    private String readfullpageadgroup;
    private String readinterstitialseconds;
    private String readexitluckmode;
    private String showad;
    private String chapterinterstitialmode;
    private String readadpagehalfinterstitialmode;
    private int adrecylemode;
    private int adrecyclemax;
    /**
     * bannerinterval is an int with no unit stated here, and the class does not check it, so 0 or
     * a negative value is stored as given.
     */
    private int bannerinterval;
    private int adeventreportmode;
    private int adpolicymode;
    /**
     * readadpagesetting keeps the reading-page ad settings as a raw JSONObject instead of typed
     * fields. New keys need no change here, but each reader must look up keys itself and handle
     * missing ones.
     */
    private JSONObject readadpagesetting;
    /**
     * The four nested groups, union, under, bid and step, are separate objects. Any of them may be
     * null, so each must be checked before reading into it.
     */
    private AdUnionInfo adunioninfo;
    private AdUnderInfo adunderinfo;
    private AdBidInfo adbidinfo;
    private AdStepInfo adstepinfo;

    public String getApphotsplashmode() { return apphotsplashmode; }
    public void setApphotsplashmode(String apphotsplashmode) { this.apphotsplashmode = apphotsplashmode; }
    public String getOpenappinterstitial() { return openappinterstitial; }
    public void setOpenappinterstitial(String openappinterstitial) { this.openappinterstitial = openappinterstitial; }
    public String getOpenreadInterstitial() { return openreadInterstitial; }
    public void setOpenreadInterstitial(String openreadInterstitial) { this.openreadInterstitial = openreadInterstitial; }
    public String getReadadcacheseconds() { return readadcacheseconds; }
    public void setReadadcacheseconds(String readadcacheseconds) { this.readadcacheseconds = readadcacheseconds; }
    public String getReadadpagesplashmode() { return readadpagesplashmode; }
    public void setReadadpagesplashmode(String readadpagesplashmode) { this.readadpagesplashmode = readadpagesplashmode; }
    public String getReadbanneradgroup() { return readbanneradgroup; }
    public void setReadbanneradgroup(String readbanneradgroup) { this.readbanneradgroup = readbanneradgroup; }
    public String getReadfullpageadgroup() { return readfullpageadgroup; }
    public void setReadfullpageadgroup(String readfullpageadgroup) { this.readfullpageadgroup = readfullpageadgroup; }
    public String getReadinterstitialseconds() { return readinterstitialseconds; }
    public void setReadinterstitialseconds(String readinterstitialseconds) { this.readinterstitialseconds = readinterstitialseconds; }
    public String getReadexitluckmode() { return readexitluckmode; }
    public void setReadexitluckmode(String readexitluckmode) { this.readexitluckmode = readexitluckmode; }
    public String getShowad() { return showad; }
    public void setShowad(String showad) { this.showad = showad; }
    public String getChapterinterstitialmode() { return chapterinterstitialmode; }
    public void setChapterinterstitialmode(String chapterinterstitialmode) { this.chapterinterstitialmode = chapterinterstitialmode; }
    public String getReadadpagehalfinterstitialmode() { return readadpagehalfinterstitialmode; }
    public void setReadadpagehalfinterstitialmode(String readadpagehalfinterstitialmode) { this.readadpagehalfinterstitialmode = readadpagehalfinterstitialmode; }
    public int getAdrecylemode() { return adrecylemode; }
    public void setAdrecylemode(int adrecylemode) { this.adrecylemode = adrecylemode; }
    public int getAdrecyclemax() { return adrecyclemax; }
    public void setAdrecyclemax(int adrecyclemax) { this.adrecyclemax = adrecyclemax; }
    public int getBannerinterval() { return bannerinterval; }
    public void setBannerinterval(int bannerinterval) { this.bannerinterval = bannerinterval; }
    public int getAdeventreportmode() { return adeventreportmode; }
    public void setAdeventreportmode(int adeventreportmode) { this.adeventreportmode = adeventreportmode; }
    public int getAdpolicymode() { return adpolicymode; }
    public void setAdpolicymode(int adpolicymode) { this.adpolicymode = adpolicymode; }
    public JSONObject getReadadpagesetting() { return readadpagesetting; }
    public void setReadadpagesetting(JSONObject readadpagesetting) { this.readadpagesetting = readadpagesetting; }
    public AdUnionInfo getAdunioninfo() { return adunioninfo; }
    public void setAdunioninfo(AdUnionInfo adunioninfo) { this.adunioninfo = adunioninfo; }
    public AdUnderInfo getAdunderinfo() { return adunderinfo; }
    public void setAdunderinfo(AdUnderInfo adunderinfo) { this.adunderinfo = adunderinfo; }
    public AdBidInfo getAdbidinfo() { return adbidinfo; }
    public void setAdbidinfo(AdBidInfo adbidinfo) { this.adbidinfo = adbidinfo; }
    public AdStepInfo getAdstepinfo() { return adstepinfo; }
    public void setAdstepinfo(AdStepInfo adstepinfo) { this.adstepinfo = adstepinfo; }
}
