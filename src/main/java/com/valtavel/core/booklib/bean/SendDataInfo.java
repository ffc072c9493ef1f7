/*
 * Holds six String fields with plain getters and setters and no defaults, so each reads null until
 * set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class SendDataInfo implements Serializable {

	private String nickname;
	private String headimg;
	private String giftname;
	private String iconurl;
	private String sendwords;
	private String rankvalue;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getSendwords() {
		return sendwords;
	}

	public void setSendwords(String sendwords) {
		this.sendwords = sendwords;
	}

	/**
	 * rankvalue is text, so numeric ordering needs parsing by the caller; as Strings, "10" sorts
	 * before "9".
	 */
	public String getRankvalue() {
		return rankvalue;
	}

	public void setRankvalue(String rankvalue) {
		this.rankvalue = rankvalue;
	}
}
