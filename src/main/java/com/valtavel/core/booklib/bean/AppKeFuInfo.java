/*
 * Serializable set of eight strings: KefuQQ, KefuQQGroup, KefuQQGroupKey, KefuTel, KefuWeixin,
 * WorkTime, HolidayWorkTime and KefuMessage. All start as null, and the setters assign without
 * checks. No serialVersionUID is declared, so Java computes one from the class shape, and adding
 * or renaming a member makes earlier serialized copies unreadable.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class AppKeFuInfo implements Serializable {
	private String KefuQQ;
	private String KefuQQGroup;
	private String KefuQQGroupKey;
	private String KefuTel;
	private String KefuWeixin;
	private String WorkTime;
	private String HolidayWorkTime;
	private String KefuMessage;

	public String getKefuQQ() {
		return KefuQQ;
	}

	/**
	 * The field names are capitalised and the parameters are not, so the unqualified assignment
	 * reaches the field without a this prefix.
	 */
	public void setKefuQQ(String kefuQQ) {
		KefuQQ = kefuQQ;
	}

	public String getKefuQQGroup() {
		return KefuQQGroup;
	}

	public void setKefuQQGroup(String kefuQQGroup) {
		KefuQQGroup = kefuQQGroup;
	}

	public String getKefuQQGroupKey() {
		return KefuQQGroupKey;
	}

	public void setKefuQQGroupKey(String kefuQQGroupKey) {
		KefuQQGroupKey = kefuQQGroupKey;
	}

	public String getKefuTel() {
		return KefuTel;
	}

	public void setKefuTel(String kefuTel) {
		KefuTel = kefuTel;
	}

	public String getKefuWeixin() {
		return KefuWeixin;
	}

	public void setKefuWeixin(String kefuWeixin) {
		KefuWeixin = kefuWeixin;
	}

	public String getWorkTime() {
		return WorkTime;
	}

	public void setWorkTime(String workTime) {
		WorkTime = workTime;
	}

	public String getHolidayWorkTime() {
		return HolidayWorkTime;
	}

	public void setHolidayWorkTime(String holidayWorkTime) {
		HolidayWorkTime = holidayWorkTime;
	}

	public String getKefuMessage() {
		return KefuMessage;
	}

	public void setKefuMessage(String kefuMessage) {
		KefuMessage = kefuMessage;
	}

}
