/*
 * Persists reader settings in the private "config" SharedPreferences file through one process-wide
 * instance. createConfig builds that instance from the application context on its first call, and
 * getInstance only returns it, so getInstance yields null until createConfig has run. Each setter
 * writes its key with a synchronous commit. Each getter reads its key back with a fixed default,
 * and font size and light are also cached in fields.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
	/**
	 * These key strings are the names stored on disk; renaming one leaves values saved under the
	 * old name unread, so its getter falls back to the default.
	 */
	private static final String SP_NAME = "config";
	private static final String PAGE_MODE_KEY = "pagemode";
	private static final String BOOK_BG_KEY = "bookbg";
	private static final String FONT_TYPE_KEY = "fonttype";
	private static final String SYSTEM_VOLUME_KEY = "systemvolume";
	private static final String IS_BRIGHT_WHEN_READ_KEY = "isBrightWhenRead";
	private static final String IS_TURN_PAGE_BYVOLUME_KEY = "IsTurnPageByVolume";
	private static final String DISPLAY_TOP_READ_INFO_KEY = "displayTopReadInfo";
	private static final String DISPLAY_FOOT_READ_INFO_KEY = "displayFootReadInfo";
	private static final String DISPLAY_BLANK_LINE_KEY = "displayblankline";
	private static final String DISPLAY_BATTERY_BY_PERCENT_KEY = "displayBatteryByPercent";
	private static final String FONT_SIZE_KEY = "fontsize";
	private static final String SYSTEM_LIGHT_KEY = "systemlight";
	private static final String LIGHT_KEY = "light";
	private static final String BOOK_LINESPACE_KEY = "linespace";
	/**
	 * Background type ids; getBookBgType defaults to BOOK_BG_1, not BOOK_BG_DEFAULT.
	 */
	public static final int BOOK_BG_DEFAULT = 0,BOOK_BG_1 = 1,BOOK_BG_2 = 2,BOOK_BG_3 = 3,BOOK_BG_4 = 4,BOOK_BG_5 = 5,BOOK_BG_6 = 6,
			BOOK_BG_7 = 7,BOOK_BG_8 = 8,BOOK_BG_9 = 9,BOOK_BG_10 = 10,BOOK_BG_11 = 11;
	/**
	 * getFontSize falls back to the default of 20 when no size has been stored.
	 */
	public static final int reading_default_text_size = 20,reading_min_text_size = 10,reading_max_text_size=30;

	public static final int PAGE_MODE_SIMULATION = 0,PAGE_MODE_COVER = 1,PAGE_MODE_SLIDE= 2,PAGE_MODE_NONE = 3;

	public static final String FONTTYPE_DEFAULT = "default";
	private static final int BOOK_LINESPACE_DEFAULT = 10;

	private SharedPreferences sp;
	private static Config config;
	private Context mContext;
	/**
	 * Cached values where 0 means not yet loaded; see getFontSize and getLight.
	 */
	private float mFontSize = 0;
	private float light = 0;
	private Config (Context context){
		// The singleton is static, so it keeps the application context rather than the caller's,
		// which may be short-lived.
		mContext = context.getApplicationContext();
		sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

	public synchronized static Config getInstance(){
		return config;
	}

	public synchronized static Config createConfig(Context context){
		// The method is synchronized on the class, so two first-time callers cannot create two
		// instances; contexts passed on later calls are ignored.
		if(config == null)config = new Config(context);
		return config;
	}

	public int getPageMode(){
		return sp.getInt(PAGE_MODE_KEY, PAGE_MODE_SIMULATION);
	}

	public void setPageMode(int pageMode){
		// commit writes to disk on the calling thread before returning; its success flag is
		// ignored here and in every other setter.
		sp.edit().putInt(PAGE_MODE_KEY, pageMode).commit();
	}


	public int getBookBgType(){
		return sp.getInt(BOOK_BG_KEY, BOOK_BG_1);
	}
	public void setBookBg(int bookBgType){
		sp.edit().putInt(BOOK_BG_KEY, bookBgType).commit();
	}

	public void setTypefacePath(String typefacePath){
		sp.edit().putString(FONT_TYPE_KEY, typefacePath).commit();
	}

	public String getTypefacePath(){
		return sp.getString(FONT_TYPE_KEY, FONTTYPE_DEFAULT);
	}

	public void setSystemVolume(int systemVolume){
		sp.edit().putInt(SYSTEM_VOLUME_KEY, systemVolume).commit();
	}

	public int getSystemVolume(){
		return sp.getInt(SYSTEM_VOLUME_KEY, 0);
	}

	public void setIsBrightWhenRead(Boolean isBrightWhenRead){
		sp.edit().putBoolean(IS_BRIGHT_WHEN_READ_KEY, isBrightWhenRead).commit();
		LogUtility.e("bright", "保存设置完成"+isBrightWhenRead.toString());
	}

	public Boolean getIsBrightWhenRead(){
		Boolean isBrightWhenRead = sp.getBoolean(IS_BRIGHT_WHEN_READ_KEY, true);
		LogUtility.e("bright", "读取设置"+isBrightWhenRead.toString());
		return  isBrightWhenRead;
	}

	public void setIsTurnPageByVolume(Boolean isTurnPageByVolume){
		sp.edit().putBoolean(IS_TURN_PAGE_BYVOLUME_KEY, isTurnPageByVolume).commit();
	}

	public Boolean getIsTurnPageByVolume(){
		return  sp.getBoolean(IS_TURN_PAGE_BYVOLUME_KEY, true);
	}

	public void setDisplayTopReadInfo(Boolean displayTopReadInfo){
		sp.edit().putBoolean(DISPLAY_TOP_READ_INFO_KEY, displayTopReadInfo).commit();
	}

	public Boolean getDisplayTopReadInfo(){
		return sp.getBoolean(DISPLAY_TOP_READ_INFO_KEY, true);
	}

	public void setDisplayFootReadInfo(Boolean displayFootReadInfo){
		sp.edit().putBoolean(DISPLAY_FOOT_READ_INFO_KEY, displayFootReadInfo).commit();
	}

	public Boolean getDisplayFootReadInfo(){
		return sp.getBoolean(DISPLAY_FOOT_READ_INFO_KEY, true);
	}

	public void setDisplayblankline(boolean displayblankline){
		sp.edit().putBoolean(DISPLAY_BLANK_LINE_KEY, displayblankline).commit();
	}

	public boolean isDisplayblankline(){
		return  sp.getBoolean(DISPLAY_BLANK_LINE_KEY, true);
	}

	public void setDisplayBatteryByPercent(Boolean displayBatteryByPercent){
		sp.edit().putBoolean(DISPLAY_BATTERY_BY_PERCENT_KEY, displayBatteryByPercent).commit();
	}

	public Boolean getDisplayBatteryByPercent(){
		return  sp.getBoolean(DISPLAY_BATTERY_BY_PERCENT_KEY, false);
	}

	public float getFontSize(){
		if(mFontSize == 0){
			// The value is read once and then cached. Because 0 doubles as "not loaded", a stored
			// 0 keeps this check true and is re-read from storage on each call. Example: with
			// nothing stored, the first call caches and returns 20f.
			mFontSize = sp.getFloat(FONT_SIZE_KEY, reading_default_text_size);
		}
		return mFontSize;
	}

	public void setFontSize(float fontSize){
		// The field is updated first, so later getFontSize calls return the new size without
		// reading storage.
		mFontSize = fontSize;
		sp.edit().putFloat(FONT_SIZE_KEY, fontSize).commit();
	}

	public Boolean isSystemLight(){	
		return sp.getBoolean(SYSTEM_LIGHT_KEY, true);
	}

	public void setSystemLight(Boolean systemLight){
		sp.edit().putBoolean(SYSTEM_LIGHT_KEY, systemLight).commit();
	}

	public float getLight(){
		// This uses the same 0-means-unloaded cache as getFontSize; with nothing stored, 0.1f is
		// cached and returned.
		if(light == 0)light = sp.getFloat(LIGHT_KEY, 0.1f);
		return light;
	}

	public void setLight(float light){
		this.light = light;
		sp.edit().putFloat(LIGHT_KEY, light).commit();
	}

	public void setLinespace(int linespace){
		sp.edit().putInt(BOOK_LINESPACE_KEY, linespace).commit();
	}

	public int getLinespace(){
		// When the key is unset, the default is BOOK_LINESPACE_DEFAULT (10) passed through
		// DisplayUtility.dip2px. That conversion runs again on every call.
		return sp.getInt(BOOK_LINESPACE_KEY, DisplayUtility.dip2px(BOOK_LINESPACE_DEFAULT));
	}
	public void ClearReadSetting(Context ctx){
		try{
			// All seven keys go in one commit, and their getters then return defaults again:
			// volume 0, battery-by-percent false, the other five true. Page mode, background,
			// typeface, font size, light, system light and line spacing are kept.
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(SYSTEM_VOLUME_KEY);
			editor.remove(IS_BRIGHT_WHEN_READ_KEY);
			editor.remove(IS_TURN_PAGE_BYVOLUME_KEY);
			editor.remove(DISPLAY_TOP_READ_INFO_KEY);
			editor.remove(DISPLAY_FOOT_READ_INFO_KEY);
			editor.remove(DISPLAY_BLANK_LINE_KEY);
			editor.remove(DISPLAY_BATTERY_BY_PERCENT_KEY);
			editor.commit();
		}catch (Exception e){

		}
	}
}
