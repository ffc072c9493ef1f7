/*
 * Holds one payment option as String fields plus a selection flag, each exposed by a getter and
 * setter with no validation or conversion.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class PayListInfoModel implements Serializable {

	//支付方式
	private String PayName;
	//福利
	private String SendInfo;
	//支付金额
	private String PayMoney;
	//是否周期订阅:1单次，2周期
	private String Specialpaytype;
	//周期订阅：是否周期订阅
	private String isCycleOrder;
	//周期订阅：首期金额
	private String FirstCycleMoney;
	//周期订阅：原来应付金额
	private String OriginMoney;

	//是否选择
	private boolean isselect=false;

	/**
	 * The fields keep a leading capital letter while the accessors use names like getPayName, so
	 * property names seen through accessors differ from the field names.
	 */
	public String getPayName() {
		return PayName;
	}

	public void setPayName(String payName) {
		PayName = payName;
	}

	public String getSendInfo() {
		return SendInfo;
	}

	public void setSendInfo(String sendInfo) {
		SendInfo = sendInfo;
	}

	public String getPayMoney() {
		return PayMoney;
	}

	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}

	/**
	 * Specialpaytype is kept as a String, so callers checking for 1 or 2 must compare against "1"
	 * or "2", not ints.
	 */
	public String getSpecialpaytype() {
		return Specialpaytype;
	}

	public void setSpecialpaytype(String specialpaytype) {
		Specialpaytype = specialpaytype;
	}

	public String getIsCycleOrder() {
		return isCycleOrder;
	}

	public void setIsCycleOrder(String isCycleOrder) {
		this.isCycleOrder = isCycleOrder;
	}

	public String getFirstCycleMoney() {
		return FirstCycleMoney;
	}

	public void setFirstCycleMoney(String firstCycleMoney) {
		FirstCycleMoney = firstCycleMoney;
	}

	public String getOriginMoney() {
		return OriginMoney;
	}

	public void setOriginMoney(String originMoney) {
		OriginMoney = originMoney;
	}

	/**
	 * isselect starts false and changes only through setIsselect; nothing here keeps just one
	 * option in a list selected.
	 */
	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
}
