/*
 * Serializable snapshot with bookname and bookimg, giftcnt and rankvalue, three lists and the
 * strings paygate, usermoney and userdaibi. The lists hold top user image strings, GiftListInfo
 * entries and SendDataInfo entries. giftcnt and rankvalue repeat the two fields of BookGiftInfo,
 * but the classes are unrelated types, so values must be copied across by hand. Lists are stored
 * and returned by reference, so a caller that modifies a returned list changes this object. No
 * field, list or otherwise, is initialised, so any getter may return null.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

public class BookGiftDataInfo implements Serializable {

	private String bookname;
	private String bookimg;
	private String giftcnt;
	private String rankvalue;
	/**
	 * Plain strings, unlike the other two lists, which hold typed entries.
	 */
	private List<String> topuserimage;
	private List<GiftListInfo> giftlist;
	private List<SendDataInfo> senddata;
	private String paygate;
	private String usermoney;
	private String userdaibi;

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookimg() {
		return bookimg;
	}

	public void setBookimg(String bookimg) {
		this.bookimg = bookimg;
	}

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

	public List<String> getTopuserimage() {
		return topuserimage;
	}

	public void setTopuserimage(List<String> topuserimage) {
		this.topuserimage = topuserimage;
	}

	public List<GiftListInfo> getGiftlist() {
		return giftlist;
	}

	public void setGiftlist(List<GiftListInfo> giftlist) {
		this.giftlist = giftlist;
	}

	public String getUsermoney() {
		return usermoney;
	}

	public void setUsermoney(String usermoney) {
		this.usermoney = usermoney;
	}

	public String getUserdaibi() {
		return userdaibi;
	}

	public void setUserdaibi(String userdaibi) {
		this.userdaibi = userdaibi;
	}

	public List<SendDataInfo> getSenddata() {
		return senddata;
	}

	public void setSenddata(List<SendDataInfo> senddata) {
		this.senddata = senddata;
	}

	public String getPaygate() {
		return paygate;
	}

	public void setPaygate(String paygate) {
		this.paygate = paygate;
	}

}
