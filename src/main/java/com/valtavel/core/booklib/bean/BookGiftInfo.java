/*
 * Serializable pair of the strings giftcnt and rankvalue, both null until set; the same two fields
 * also appear in BookGiftDataInfo.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class BookGiftInfo implements Serializable {
	private String giftcnt;
	private String rankvalue;

	public String getGiftcnt() {
		return giftcnt;
	}

	public void setGiftcnt(String giftcnt) {
		this.giftcnt = giftcnt;
	}

	public String getRankvalue() {
		return rankvalue;
	}

	public void setRankvalue(String rankvalue) {
		this.rankvalue = rankvalue;
	}
}
