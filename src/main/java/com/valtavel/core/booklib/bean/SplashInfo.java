/*
 * Holds display data as four Strings and a BookShelfTopRecom, with a constructor that presets two
 * of them.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class SplashInfo implements Serializable {
	private String SplashImg;
	private String BeginTime;
	private String EndTime;
	private String DisplayTime;
	private BookShelfTopRecom SplashRecom;

	/**
	 * DisplayTime becomes "" while SplashImg, BeginTime and EndTime stay null; setting SplashRecom
	 * to null only repeats its default.
	 */
	public SplashInfo(){
		DisplayTime = "";
		SplashRecom = null;
	}

	public String getSplashImg() {
		return SplashImg;
	}

	public void setSplashImg(String splashImg) {
		SplashImg = splashImg;
	}

	/**
	 * BeginTime and EndTime are plain Strings; this class does no date parsing or range checking.
	 */
	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getDisplayTime() {
		return DisplayTime;
	}

	public void setDisplayTime(String displayTime) {
		DisplayTime = displayTime;
	}

	public BookShelfTopRecom getSplashRecom() {
		return SplashRecom;
	}

	public void setSplashRecom(BookShelfTopRecom splashRecom) {
		SplashRecom = splashRecom;
	}

	
	
}
