/*
 * Stores the app's settings and small cached server data as key-value pairs in one private
 * SharedPreferences file, reached through a lazily created singleton. Each setter writes through
 * commit, which saves to disk before returning, and each getter reads back with a fixed default
 * when the key is absent. Compound values are split across several keys, such as the user's three
 * fields or the splash screen and its recommendation, or serialised to JSON text with fastjson, as
 * for the ad, category and top-book data in PlusData. Several methods catch and print exceptions
 * and then return their default result.
 */
package com.valtavel.core.booklib.utility.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.SplashInfo;
import com.valtavel.core.booklib.bean.account.PlusData;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.utility.StringUtility;

public class LocalData {

    private static final String IS_FIRST_OPEN = "isfirstopen";

    /**
     * Created on the first getInstance call; the Context given then is the only one whose
     * preferences file is opened.
     */
    private static LocalData accessor;

    /**
     * Public and shared by every accessor here, so other code can read or edit the same keys
     * directly.
     */
    public final SharedPreferences RES_TYPE_LIST;

    private final static String RESOURCE = "ledu";


    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private LocalData(Context context) {
        RES_TYPE_LIST = context.getSharedPreferences(RESOURCE,
                Context.MODE_PRIVATE);
    }

    public static LocalData getInstance(Context context) {
        if (accessor == null) {
            accessor = new LocalData(context);
        }
        return accessor;
    }

    /**
     * The three progress slots are independent int keys, each read back as 0 until first set.
     */
    public void setProgress1(int pro1) {
        this.RES_TYPE_LIST.edit()
                .putInt("pro1", pro1).commit();
    }

    public int getProgress1() {
        return this.RES_TYPE_LIST.getInt("pro1", 0);
    }

    public void setProgress2(int pro2) {
        this.RES_TYPE_LIST.edit()
                .putInt("pro2", pro2).commit();
    }

    public int getProgress2() {
        return this.RES_TYPE_LIST.getInt("pro2", 0);
    }

    public void setProgress3(int pro3) {
        this.RES_TYPE_LIST.edit()
                .putInt("pro3", pro3).commit();
    }

    public int getProgress3() {
        return this.RES_TYPE_LIST.getInt("pro3", 0);
    }

    /**
     * Returns commit's result, which is false when the write to disk failed.
     */
    public boolean setCreateShortCut(boolean flag) {
        SharedPreferences.Editor editor = RES_TYPE_LIST.edit();
        editor.putBoolean("CreateShortCut", flag);
        return editor.commit();
    }

    public boolean getIsCreateShortCut() {
        return this.RES_TYPE_LIST.getBoolean("CreateShortCut", false);
    }

    /*************************************用户信息*************************************/
    /**
     * 设置用户数据
     *
     * @param user
     */
    public boolean setUser(UserInfo user) {
        // Stays false if any getter on user throws, for example when user is null, since the
        // exception is caught before commit.
        Boolean result = false;
        try {
            SharedPreferences.Editor editor = RES_TYPE_LIST.edit();
            editor.putString("UserID", user.getUserid());
            editor.putString("UserPWD", user.getUserpass());
            editor.putString("NickName", user.getNickname());
            result = editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 获取用户数据
     */
    public UserInfo getUser() {
        // A missing user reads back as id "0" with empty password and nickname, and the returned
        // object is never null.
        UserInfo user = new UserInfo();
        try {
            user.setUserid(this.RES_TYPE_LIST.getString("UserID", "0"));
            user.setUserpass(this.RES_TYPE_LIST.getString("UserPWD", ""));
            user.setNickname(this.RES_TYPE_LIST.getString("NickName", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return user;
    }

    /**
     * All five keys go out in one commit, so they are saved together; the result stays false if
     * any getter on data throws before commit.
     */
    public boolean setPlusData(PlusData data) {
        boolean bresule = false;
        try {
            SharedPreferences.Editor editor = RES_TYPE_LIST.edit();
            editor.putString("todaysign", data.getTodaysign());
            // The ad, category and top-book objects are stored as JSON text and decoded again by
            // getPlusData with the matching classes.
            editor.putString("adjson", JSONObject.toJSONString(data.getAdinfo()));
            // adfreetime is the same key setFreeAdTime and getFreeAdTime use, so either writer
            // replaces the other's value.
            editor.putString("adfreetime", data.getAdfreetime());
            editor.putString("categoryjson", JSONObject.toJSONString(data.getCategory()));
            editor.putString("topbookjson", JSONObject.toJSONString(data.getTopbook()));
            bresule = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bresule;
    }

    public PlusData getPlusData() {
        PlusData data = new PlusData();
        try {
            data.setTodaysign(this.RES_TYPE_LIST.getString("todaysign", ""));
            // The JSON strings are read first and parsed below only when StringUtility.isNotNull
            // accepts them; any other field keeps the value a new PlusData starts with.
            String adjson = this.RES_TYPE_LIST.getString("adjson", "");
            data.setAdfreetime(this.RES_TYPE_LIST.getString("adfreetime", ""));
            String categoryjson = this.RES_TYPE_LIST.getString("categoryjson", "");
            String topbookjson = this.RES_TYPE_LIST.getString("topbookjson", "");
            if (StringUtility.isNotNull(adjson)) {
                data.setAdinfo(JSONObject.parseObject(adjson, AdInfo.class));
            }
            if (StringUtility.isNotNull(categoryjson)) {
                data.setCategory(JSONArray.parseArray(categoryjson, CategoryBean.class));
            }
            if (StringUtility.isNotNull(topbookjson)) {
                data.setTopbook(JSONArray.parseObject(topbookjson, BookInfo.class));
            }
        } catch (Exception ex) {
            // A parse error skips the fields not yet filled, but the partly filled object is still
            // returned.
            ex.printStackTrace();
        }
        return data;
    }

    public void setStarttag(String tag){
        this.RES_TYPE_LIST.edit().putString("starttag", tag).commit();
    }
    public String getStarttag(){
        return this.RES_TYPE_LIST.getString("starttag","");
    }


    /**
     * 通过key获取对应的bool值
     * @param key  key键
     * @param defaultvalue 未获取到，返回的默认值
     */
    public boolean GetBoolData(String key,boolean defaultvalue)
    {
        // The default comes back both when the key is absent and, through the catch, when the
        // stored value under that key is not a boolean.
        boolean result = defaultvalue;
        try
        {
            result =this.RES_TYPE_LIST.getBoolean(key,result);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     *
     * @param key 键名
     * @param value 传入的布尔值
     */
    public void SetBoolData(String key,boolean value)
    {
        try
        {
            SharedPreferences.Editor editor =this.RES_TYPE_LIST.edit();
            editor.putBoolean(key,value);
            editor.commit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void setIsAudit(String isaudit){
        this.RES_TYPE_LIST.edit().putString("isaudit", isaudit).commit();
    }
    public String getIsAudit(){
        return this.RES_TYPE_LIST.getString("isaudit","");
    }


    /*********************************各种开关和属性********************************************/
    /**
     * 获取启动页，图片，开始结束时间，持续时间
     */
    public SplashInfo GetSplashInfo()
    {
        // Both stay null unless at least one of their own keys has a value, so the caller gets
        // null when none of the four splash keys is stored.
        SplashInfo splashinfo=null;
        BookShelfTopRecom splashRecom=null;
        try
        {
            String splashstr =this.RES_TYPE_LIST.getString("SplashImg","");
            String beginTime =this.RES_TYPE_LIST.getString("BeginTime","");
            String endtime= this.RES_TYPE_LIST.getString("EndTime","");
            String displaytime=this.RES_TYPE_LIST.getString("DisplayTime","");
            String recomText =this.RES_TYPE_LIST.getString("SplashRecomRecomText","");
            String opPara =this.RES_TYPE_LIST.getString("SplashRecomOpPara","");
            String recomOp=this.RES_TYPE_LIST.getString("SplashRecomRecomOp","");
            // A SplashInfo is created when any of the four splash keys has a value; each field is
            // then set only if its own key has one.
            if(StringUtility.isNotNull(splashstr)||StringUtility.isNotNull(beginTime)||
                    StringUtility.isNotNull(endtime)||StringUtility.isNotNull(displaytime))
            {
                splashinfo =new SplashInfo();
            }
            // The recommendation is built the same way from its three keys and attached to the
            // splash object at the end.
            if(StringUtility.isNotNull(recomText)||StringUtility.isNotNull(opPara)||
                    StringUtility.isNotNull(recomOp))
            {
                splashRecom =new BookShelfTopRecom();
            }
            if(StringUtility.isNotNull(splashstr))
            {
                splashinfo.setSplashImg(splashstr);
            }
            if(StringUtility.isNotNull(beginTime))
            {
                splashinfo.setBeginTime(beginTime);
            }
            if(StringUtility.isNotNull(endtime))
            {
                splashinfo.setEndTime(endtime);
            }
            if(StringUtility.isNotNull(displaytime))
            {
                splashinfo.setDisplayTime(displaytime);
            }
            if(StringUtility.isNotNull(recomText))
            {
                splashRecom.setRecomText(recomText);
            }
            if(StringUtility.isNotNull(opPara))
            {
                splashRecom.setOpPara(opPara);
            }
            if(StringUtility.isNotNull(recomOp))
            {
                splashRecom.setRecomOp(recomOp);
            }
            if(splashRecom!=null)
            {
                splashinfo.setSplashRecom(splashRecom);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return splashinfo;
    }

    /**
     * 设置闪屏广告
     * @param sif
     */
    public Boolean SetSplashInfo(SplashInfo sif)
    {
        // A null SplashRecom clears the stored recommendation fields. Any other exception is
        // swallowed, nothing is written, and false is returned.
        boolean result=false;
        try
        {
            SharedPreferences.Editor editor =this.RES_TYPE_LIST.edit();
            // Passing null to putString removes the key rather than storing null, so a null splash
            // field reads back as the empty default.
            editor.putString("SplashImg",sif.getSplashImg());
            editor.putString("BeginTime",sif.getBeginTime());
            editor.putString("EndTime",sif.getEndTime());
            editor.putString("DisplayTime",sif.getDisplayTime());
            BookShelfTopRecom recom =sif.getSplashRecom();
            editor.putString("SplashRecomRecomText",recom==null?null:recom.getRecomText());
            editor.putString("SplashRecomOpPara",recom==null?null:recom.getOpPara());
            editor.putString("SplashRecomRecomOp",recom==null?null:recom.getRecomOp());
            result =editor.commit();
        }
        catch(Exception ex)
        {
        }
        return result;
    }

    /**
     * 设置读者性别
     */
    public void setReadSex(String readsex) {
        this.RES_TYPE_LIST.edit().putString("readsex", readsex)
                .commit();
    }

    /**
     * 获取读者性别
     */
    public String getReadSex() {
        return this.RES_TYPE_LIST.getString("readsex", "");
    }


    /**设置是否是首次打开标志*/
    public void setIsFirstOpen(Boolean isfirstopen){
        this.RES_TYPE_LIST.edit().putBoolean(IS_FIRST_OPEN, isfirstopen).commit();
    }
    /**获取是否首次打开标志*/
    public Boolean getIsFirstOpen(){
        // Reads true on a fresh install, because the key is absent until setIsFirstOpen writes it.
        return this.RES_TYPE_LIST.getBoolean(IS_FIRST_OPEN, true);
    }

    /**设置是否进入过书架*/
    public void setOpenBookShelf(boolean openbookshelf){
        this.RES_TYPE_LIST.edit().putBoolean("openbookshelf", openbookshelf).commit();
    }
    /** 是否进入过书架*/
    public Boolean getOpenBookShelf(){
        return this.RES_TYPE_LIST.getBoolean("openbookshelf", false);
    }

    /**  设置是否同意协议 */
    public void setAgreementAgree(boolean agree){
        this.RES_TYPE_LIST.edit().putBoolean("agree", agree).commit();
    }
    /** 获取是否同意协议 */
    public Boolean getAgreementAgree(){
        return this.RES_TYPE_LIST.getBoolean("agree", false);
    }

    /** 设置各个阅读界面自由广告时长 */
    public void setFreeAdTime(String adtime){
        try
        {
            this.RES_TYPE_LIST.edit().putString("adfreetime", adtime).commit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /** 获取各个阅读界面自由广告时长 */
    public String getFreeAdTime(){
        return this.RES_TYPE_LIST.getString("adfreetime", "");
    }


    /**   阅读提示开关        */
    public void setReadNoticeOpen(Boolean open){
        this.RES_TYPE_LIST.edit().putBoolean("readnotice", open).commit();
    }
    /**    获取阅读提示开关 */
    public Boolean getReadNoticeOpen(){
        // Defaults to true, so the reading notice stays on until it is turned off.
        return this.RES_TYPE_LIST.getBoolean("readnotice", true);
    }

    /**
     * 设置推荐位置
     * @param  ref
     */
    public void setRecommend(int ref) {
        this.RES_TYPE_LIST.edit().putInt("recommend", ref).commit();
    }
    /**
     * 获取推荐位置
     */
    public Integer getRecommend() {

        // Read as an int with default 0 and boxed to Integer, so it is never null.
        return this.RES_TYPE_LIST.getInt("recommend",0);
    }

    /**设置阅读页横坐标信息*/
    public void setReadProgressX(int readpositionx){
        this.RES_TYPE_LIST.edit().putInt("readpositionx", readpositionx).commit();
    }
    /** 获取阅读页横坐标信息*/
    public Integer getReadProgressX(){
        return this.RES_TYPE_LIST.getInt("readpositionx",0);
    }

    /**设置阅读页纵坐标信息*/
    public void setReadProgressY(int readpositiony){
        this.RES_TYPE_LIST.edit().putInt("readpositiony", readpositiony).commit();
    }
    /** 获取阅读页纵坐标信息*/
    public Integer getReadProgressY(){
        return this.RES_TYPE_LIST.getInt("readpositiony",0);
    }


    /** 退出弹窗是否显示（当天）*/
    public String getReadExitLuckShowDate() {
        // Holds the last date string the exit dialog was shown on, with an empty default when none
        // is recorded; this class only stores the string and compares no dates.
        return this.RES_TYPE_LIST.getString("readexitlucktodayshowdate", "");
    }
    /** 设置退出弹窗日期（当天） */
    public void setReadExitLuckShowDate(String readexitlucktodayshowdate) {
        this.RES_TYPE_LIST.edit().putString("readexitlucktodayshowdate", readexitlucktodayshowdate).commit();
    }


}
