/*
 * Holds one log entry as six String fields with plain accessors and no defaults, so each field
 * reads null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class RefererUserGiftLog implements Serializable {

	private String headimg;//用户头像
	private String nickname;//用户昵称
	private String giftreason;//奖励原因
	private String giftunit;//金币
	private String giftnum;//数量
	private String logtime;//时间


	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGiftreason() {
		return giftreason;
	}

	public void setGiftreason(String giftreason) {
		this.giftreason = giftreason;
	}

	public String getGiftunit() {
		return giftunit;
	}

	public void setGiftunit(String giftunit) {
		this.giftunit = giftunit;
	}

	/**
	 * giftnum is kept as a String, so counts must be parsed before summing; no number format is
	 * checked here.
	 */
	public String getGiftnum() {
		return giftnum;
	}

	public void setGiftnum(String giftnum) {
		this.giftnum = giftnum;
	}

	/**
	 * logtime is also plain text, and this class neither parses nor validates it.
	 */
	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
}
