/*
 * Holds a result as four Strings plus a BookShelfTopRecom reference, each with a plain getter and
 * setter. Nothing is initialised, so every field reads null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class QianDaoResultInfo implements Serializable {

	private String qiandaoresult;//本次结果
	private String tomorrowgift;//下次奖励
	private String usermoney;//用户余额
	private String goldname;//金币名称
	private BookShelfTopRecom recom; //弹层信息

	public String getQiandaoresult() {
		return qiandaoresult;
	}

	public void setQiandaoresult(String qiandaoresult) {
		this.qiandaoresult = qiandaoresult;
	}

	public String getTomorrowgift() {
		return tomorrowgift;
	}

	public void setTomorrowgift(String tomorrowgift) {
		this.tomorrowgift = tomorrowgift;
	}

	/**
	 * The balance is kept as text, so any arithmetic on it needs the caller to parse it first.
	 */
	public String getUsermoney() {
		return usermoney;
	}

	public void setUsermoney(String usermoney) {
		this.usermoney = usermoney;
	}

	public String getGoldname() {
		return goldname;
	}

	public void setGoldname(String goldname) {
		this.goldname = goldname;
	}

	public BookShelfTopRecom getRecom() {
		return recom;
	}

	public void setRecom(BookShelfTopRecom recom) {
		this.recom = recom;
	}
}
